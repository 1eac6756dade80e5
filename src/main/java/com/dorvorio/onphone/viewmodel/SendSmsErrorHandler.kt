/*
 * On any send failure, clears the model's loading flag and ignores the throwable.
 */
package com.dorvorio.onphone.viewmodel

class SendSmsErrorHandler(private val model: DialogueViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        model.loadingState.value = false
    }

}
