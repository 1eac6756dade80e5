/*
 * Sets the view model's playback state once a message update completes, choosing the state by
 * whether a throwable was passed.
 */
package com.dorvorio.onphone.viewmodel

class UpdateMessageErrorHandler(private val viewModel: DialogueViewModelV2) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        viewModel.setPlayback(
            true,
            if (it != null) DialogueViewModelV2.Playback.Done else DialogueViewModelV2.Playback.ErrorState(
                false
            )
        )
    }
}
