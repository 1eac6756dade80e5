package com.dorvorio.onphone.service

/** Where a video call service stands, as the video call screen's view model reads it. */
enum class ServiceState { IDLE, INITIALIZING, RUNNING, BINDING }
