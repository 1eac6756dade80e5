package unnamed

import android.net.Uri
import com.dorvorio.onphone.ui.fragment.main.recents.v2.details.CallHistoryEntry

/** What the call details screen shows for one number. */
data class CallDetailsUiState(
    val name: String?,
    val number: String,
    val avatar: Uri?,
    val isInContacts: Boolean,
    val isBlocked: Boolean,
    val normalizedName: String?,
    val countryCode: Int?,
    val lastMissedAt: Long?,
    val selectedEntry: CallHistoryEntry?,
    val history: List<CallHistoryEntry>
)
