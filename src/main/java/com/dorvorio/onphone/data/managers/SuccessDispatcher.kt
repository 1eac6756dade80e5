package com.dorvorio.onphone.data.managers

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Adapts a Kotlin lambda to a Play Services success listener and passes the task result through
 * unchanged.
 */
class SuccessDispatcher(
    private val handler: (Any?) -> Unit,
) : OnSuccessListener<Any?> {
    override fun onSuccess(success: Any?) {
        handler.invoke(success)
    }
}
