package com.dorvorio.onphone.viewmodel

/**
 * Errors while loading the selected user go through the view model's handleException.
 */
internal suspend fun ContactsViewModelV2.selectedUserErrorHandler(e: Throwable) {
    handleException(e)
}
