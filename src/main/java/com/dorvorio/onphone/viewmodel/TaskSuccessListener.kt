/*
 * Adapts a Kotlin lambda to the Play services OnSuccessListener, passing each result to it.
 */
package com.dorvorio.onphone.viewmodel

import com.google.android.gms.tasks.OnSuccessListener

class TaskSuccessListener<TResult>(
    private val callback: (TResult) -> Unit,
) : OnSuccessListener<TResult> {

    override fun onSuccess(result: TResult) {
        callback(result)
    }
}
