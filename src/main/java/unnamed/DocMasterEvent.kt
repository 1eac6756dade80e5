package unnamed

import android.net.Uri

/** What the document chat screen asks of DocMasterViewModel.onEvent. */
sealed interface DocMasterEvent {
    data class SelectFile(val uri: Uri) : DocMasterEvent

    /** Open the chat on the picked file with [question]. */
    data class Confirm(val question: String) : DocMasterEvent

    data object Reset : DocMasterEvent
}
