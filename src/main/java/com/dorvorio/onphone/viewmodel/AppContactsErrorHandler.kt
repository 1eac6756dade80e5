/*
 * Sends failures from the app contacts stream to the view model's handleException.
 */
package com.dorvorio.onphone.viewmodel

internal suspend fun ContactsViewModelV2.appContactsErrorHandler(e: Throwable) {
    handleException(e)
}
