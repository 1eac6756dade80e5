package com.dorvorio.onphone.ui.fragment.profile

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Adapts a Kotlin lambda to the Play services OnSuccessListener interface.
 */
class SuccessCallback<T>(private val listener: (T) -> Unit) : OnSuccessListener<T> {

    override fun onSuccess(response: T) {
        // Invoke the provided listener function with the result.
        listener.invoke(response)
    }
}
