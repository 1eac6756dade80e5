package com.dorvorio.onphone.data.state

/** Whether the numbers badge is switched on ([isEnabled]) and is to be shown ([visible]). */
data class NumbersBadgeState(
    val visible: Boolean = false,
    val isEnabled: Boolean = false,
)
