package com.dorvorio.onphone.viewmodel

// No-op callback for the video call result
private object OnStartVideoCallHandler : (Boolean) -> Unit {
    /**
     * The Boolean result is ignored.
     */
    override fun invoke(value: Boolean) = Unit
}
