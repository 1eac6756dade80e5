/*
 * Mirrors the eSIM UI state onto the install overlay: the frame shows only while installing, and
 * the title reads the update message for reinstalls, otherwise the installation message.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.viewmodel.esim.EsimViewModel
import kotlinx.coroutines.flow.FlowCollector

class EsimStatusCollector(private val fragment: EsimFragment) : FlowCollector<EsimViewModel.UiState> {
    override suspend fun emit(state: EsimViewModel.UiState) {
        fragment.binding?.rootFrame?.visibility = if (state.isInstalling) View.VISIBLE else View.GONE

        fragment.binding?.titleText?.text =
            fragment.getString(if (state.isReinstall) R.string.update_message else R.string.installation_message)
    }
}
