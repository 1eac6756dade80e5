/*
 * Defines the toast event for the eSIM support sheet and collects such events only while the
 * lifecycle owner is resumed.
 */
package com.dorvorio.onphone.ui.delegate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.dorvorio.onphone.ui.fragment.esim.EsimSupport
import kotlinx.coroutines.flow.Flow

/** What the eSIM support sheet is told to show. */
sealed interface EsimSupportNavigation {
    /**
     * Either field may be null; the collector uses messageResId only when message is null.
     */
    data class ToastMessage(val message: String? = null, val messageResId: Int? = null) : EsimSupportNavigation
}

private suspend fun LifecycleOwner.collectEsimSupportNavigation(
    flow: Flow<EsimSupportNavigation>,
    bt: EsimSupport
) {
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        flow.collectEsimSupportNavigationInner(bt)
    }
}
