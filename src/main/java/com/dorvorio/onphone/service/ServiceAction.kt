package com.dorvorio.onphone.service

/** A command VideoCallService was started with. */
enum class ServiceAction {
    START,
    STOP,
}
