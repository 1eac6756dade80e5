package com.dorvorio.onphone.viewmodel

internal class PagingErrorHandler(private val viewModel: DialogueViewModelV2) {
    /**
     * Paging failures go through the view model's shared error handling.
     */
    fun handle(e: Throwable) {
        viewModel.handleError(e)
    }
}
