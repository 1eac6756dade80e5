/*
 * Wraps a Kotlin function as a Play services OnSuccessListener and passes each result straight to
 * it.
 */
package com.dorvorio.onphone.ui.fragment.auth

import com.google.android.gms.tasks.OnSuccessListener

class TaskSuccessListener<T>(val callback: (T) -> Unit) : OnSuccessListener<T> {
    override fun onSuccess(result: T) = callback(result)
}
