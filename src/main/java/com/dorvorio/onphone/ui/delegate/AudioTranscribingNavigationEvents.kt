package com.dorvorio.onphone.ui.delegate

import androidx.annotation.StringRes

/** What a transcribing screen shows: a toast of a string resource, or of a message or a failure's text. */
sealed interface AudioTranscribingNavigation {
    data class ShowToast(@StringRes val messageResId: Int) : AudioTranscribingNavigation

    data class ShowToastMessage(val message: String?, val throwable: Throwable?) : AudioTranscribingNavigation
}
