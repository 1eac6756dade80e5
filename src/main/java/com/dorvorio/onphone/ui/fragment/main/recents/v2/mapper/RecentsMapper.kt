/*
 * Converts paged domain recents entries into UI list rows. Date entries become header rows, and
 * call entries become CallItem rows with a formatted time, a date label, a call type and matching
 * icon and label resources. The two formatters are created once per call and shared by every item
 * mapped from this PagingData. For each call, the type is chosen first and both resource lookups
 * are derived from it.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.mapper

import androidx.paging.PagingData
import androidx.paging.map
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.item.RecentsItem
import com.dorvorio.onphone.ui.fragment.main.recents.v2.RecentsListItem
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallDirection
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallType
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Extension to map Paging data from Domain to UI layer
 */
fun PagingData<RecentsItem>.toUiPagingData(): PagingData<RecentsListItem> {
    // Built once in the default locale, this gives the weekday name, the abbreviated month and the
    // unpadded day of month. It serves both header rows and each call's date field.
    val dateFormatter = SimpleDateFormat("EEEE, MMM d", Locale.getDefault())
    // The SHORT style follows the locale, so 12- or 24-hour output depends on the device locale.
    val timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())

    // The when is the lambda's result, so it must cover every RecentsItem subtype; a new subtype
    // needs its own branch here.
    return this.map { item ->
        when (item) {
            is RecentsItem.DateItem -> {
                RecentsListItem.HeaderItem(date = dateFormatter.format(item.date))
            }

            is RecentsItem.CallItem -> {
                val recentCall = item.model
                val isBlacklisted = item.isBlacklisted

                val callDirection =
                    if (recentCall.isIncoming) CallDirection.INCOMING else CallDirection.OUTGOING
                val status = recentCall.status

                // Branch order decides ties: any call with a recordUrl becomes VOICEMAIL or
                // CALL_RECORD before status is looked at. A voicemail flag without a URL falls
                // through to the status checks.
                val callType = when {
                    recentCall.isVoiceMail && recentCall.recordUrl != null -> CallType.VOICEMAIL
                    recentCall.recordUrl != null -> CallType.CALL_RECORD
                    // The comparisons ignore case, so "Busy" or "NO-ANSWER" count as missed. A
                    // null status makes each check false, giving NORMAL.
                    status?.equals(
                        "no-answer",
                        ignoreCase = true
                    ) == true || status?.equals(
                        "busy",
                        ignoreCase = true
                    ) == true || status?.equals(
                        "missed",
                        ignoreCase = true
                    ) == true -> CallType.MISSED

                    else -> CallType.NORMAL
                }

                // Only NORMAL maps to null, so typeImageResId is null for plain calls.
                val typeResId = when (callType) {
                    CallType.MISSED -> R.drawable.ic_baseline_call_missed_24
                    CallType.VOICEMAIL -> R.drawable.ic_call_voicemail
                    CallType.CALL_RECORD -> R.drawable.ic_call_record
                    CallType.NORMAL -> null
                }

                val typeStringResId = when (callType) {
                    // Only NORMAL calls pick their label by direction. Missed, voicemail and
                    // recorded calls get one label whatever their direction, while callDirection
                    // still records it.
                    CallType.NORMAL -> if (recentCall.isIncoming) R.string.incoming_call else R.string.outgoing_call
                    CallType.VOICEMAIL -> R.string.voicemail
                    CallType.MISSED -> R.string.missed_call
                    CallType.CALL_RECORD -> R.string.call_record
                }

                // time keeps the raw createdAt, while timeFormatted and date are derived from it.
                // The date uses the same formatter as header rows, so both show the same pattern.
                RecentsListItem.CallItem(
                    recentItem = RecentItem(
                        id = recentCall.id,
                        number = recentCall.getMateNumber(),
                        time = recentCall.createdAt,
                        timeFormatted = timeFormatter.format(recentCall.createdAt),
                        type = callType,
                        recordUrl = recentCall.recordUrl,
                        duration = recentCall.duration,
                        callDirection = callDirection,
                        title = recentCall.contactName,
                        isBlacklisted = isBlacklisted,
                        typeStringResId = typeStringResId,
                        imageUri = recentCall.contactPhotoUri,
                        typeImageResId = typeResId,
                        date = dateFormatter.format(recentCall.createdAt),
                        isInAppContacts = recentCall.isInAppContacts
                    )
                )
            }
        }
    }
}
