package com.dorvorio.onphone.ui.fragment.main.recents.v2.model

import android.net.Uri
import java.util.Date

/** A call of the recents list as the list shows it. */
data class RecentItem(
    val id: String,
    val number: String,
    val time: Date,
    val timeFormatted: String,
    val type: CallType,
    val recordUrl: String?,
    val duration: Long,
    val callDirection: CallDirection,
    val title: String?,
    val isBlacklisted: Boolean,
    val typeStringResId: Int,
    val imageUri: Uri?,
    val typeImageResId: Int?,
    val date: String,
    val isInAppContacts: Boolean,
)
