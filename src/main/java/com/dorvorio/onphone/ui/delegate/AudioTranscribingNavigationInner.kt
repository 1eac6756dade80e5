/*
 * Turns each navigation event into a toast on the fragment's context, either from a string
 * resource id or from text.
 */
package com.dorvorio.onphone.ui.delegate

import androidx.fragment.app.Fragment
import com.dorvorio.onphone.utils.extensions.showToast
import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<AudioTranscribingNavigation>.collectAudioTranscribingNavigationInner(
    fragment: Fragment
) {
    this.collect { navigation ->
        when (navigation) {
            is AudioTranscribingNavigation.ShowToast -> fragment.requireContext()
                .showToast(navigation.messageResId)
            is AudioTranscribingNavigation.ShowToastMessage -> {
                // Prefers the explicit message, then the throwable's localized message, then its
                // plain message; if every one is null, the text is null.
                val message = navigation.message
                    ?: navigation.throwable?.localizedMessage
                    ?: navigation.throwable?.message
                // Null or blank text produces no toast.
                if (!message.isNullOrBlank()) {
                    fragment.requireContext().showToast(message)
                }
            }
        }
    }
}
