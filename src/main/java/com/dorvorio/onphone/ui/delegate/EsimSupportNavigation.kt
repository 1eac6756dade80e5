package com.dorvorio.onphone.ui.delegate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

private suspend fun LifecycleOwner.collectEsimSupportNavigation(
    flow: Flow<EsimSupportNavigation>,
    bt: EsimSupportBottomSheet
) {
    // Collection is cancelled below RESUMED and restarted on each resume.
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        flow.collectEsimSupportNavigationInner(bt)
    }
}
