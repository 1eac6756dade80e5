package com.dorvorio.onphone.viewmodel.delegate

import kotlinx.coroutines.CoroutineExceptionHandler
import unnamed.CallDetailsDelegateContract

/**
 * CallDetailsViewModel's delegate. getPhotoUri is called only after the read-number permission is
 * granted, on an event that nothing in the tree emits, and no caller reads a photo back; it does
 * nothing here.
 */
class CallDetailsDelegate : CallDetailsDelegateContract {
    /** Set by the view model so that errors raised here go through its handler. */
    var exceptionHandler: CoroutineExceptionHandler? = null

    override fun getPhotoUri() = Unit
}
