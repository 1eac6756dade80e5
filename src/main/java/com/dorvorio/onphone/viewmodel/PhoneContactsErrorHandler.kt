/*
 * Sends failures from the phone contacts stream to the view model's handleException.
 */
package com.dorvorio.onphone.viewmodel

internal suspend fun ContactsViewModelV2.phoneContactsErrorHandler(e: Throwable) {
    handleException(e)
}
