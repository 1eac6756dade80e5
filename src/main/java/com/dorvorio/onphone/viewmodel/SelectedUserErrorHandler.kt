package com.dorvorio.onphone.viewmodel

/**
 * Errors while loading the selected user go through the shared handleError path.
 */
internal suspend fun ContactsViewModelV2.selectedUserErrorHandler(e: Throwable) {
    handleError(e)
}
