/*
 * Sets loading and drops the previous file, uploads the chosen uri, and then stores the upload
 * result and ends loading.
 */
package com.dorvorio.onphone.viewmodel.ai.feature

import android.net.Uri
import kotlinx.coroutines.flow.update

internal suspend fun DocMasterViewModel.selectFile(uri: Uri) {
    state.update {
        it.copy(isLoading = true, file = null)
    }
    val file = attachments.repository.upload(uri)
    state.update {
        it.copy(isLoading = false, file = file)
    }
}
