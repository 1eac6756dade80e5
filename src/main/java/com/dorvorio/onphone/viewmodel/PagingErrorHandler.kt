/*
 * Both the handler class and the extension pass paging errors straight to the view model's
 * handleError.
 */
package com.dorvorio.onphone.viewmodel

internal class PagingErrorHandler(private val viewModel: DialogueViewModelV2) {
    fun handle(e: Throwable) {
        viewModel.handleError(e)
    }
}

/**
 * Forwards a paging-load [cause] to [handleError].
 */
public fun DialogueViewModelV2.handlePagingError(cause: Throwable) {
    handleError(cause)
}
