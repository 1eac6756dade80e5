package com.dorvorio.onphone.data.network

/** Whether the auto-reply editor adds a new text or changes an existing one. */
enum class AutoReplyMode {
    CREATE,
    EDIT,
}
