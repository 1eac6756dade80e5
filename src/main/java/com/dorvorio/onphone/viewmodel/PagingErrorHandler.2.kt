package com.dorvorio.onphone.viewmodel

/**
 * Forwards a paging-load [cause] to [handleError].
 */
public fun DialogueViewModelV2.handlePagingError(cause: Throwable) {
    // Paging failures take the same path as every other error.
    handleError(cause)
}
