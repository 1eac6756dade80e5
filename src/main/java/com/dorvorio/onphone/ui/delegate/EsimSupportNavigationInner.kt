/*
 * Shows a toast for each toast event, taking the text from the event's message or its resource id.
 */
package com.dorvorio.onphone.ui.delegate

import com.dorvorio.onphone.ui.fragment.esim.EsimSupport
import com.dorvorio.onphone.utils.extensions.showToast
import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<EsimSupportNavigation>.collectEsimSupportNavigationInner(bt: EsimSupport) {
    this.collect { navigation ->
        when (navigation) {
            is EsimSupportNavigation.ToastMessage -> {
                // A null message falls back to the resource id, and ids of zero or below are
                // ignored, so an id of 0 yields null text and no toast.
                val message = navigation.message
                    ?: navigation.messageResId
                        ?.takeIf { it > 0 }
                        ?.let { bt.getString(it) }
                if (!message.isNullOrBlank()) {
                    bt.requireContext().showToast(message)
                }
            }
        }
    }
}
