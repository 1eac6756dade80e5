package com.dorvorio.onphone.ui.utils

/** The settings of the dialogue's message list, which its bubbles receive. */
class MessageListConfig
