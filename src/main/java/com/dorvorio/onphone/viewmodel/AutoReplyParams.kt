/*
 * Bundles an auto-reply's number id, type and mode with an optional id, name and text into one
 * Parcelable value.
 */
package com.dorvorio.onphone.viewmodel

import android.os.Parcelable

import com.dorvorio.onphone.data.network.AutoReplyMode
import com.dorvorio.onphone.data.network.AutoReplyType

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parceling code from these constructor properties.
 */
@Parcelize
data class AutoReplyParams(
    val numberId: String,
    val autoReplyId: String? = null,
    val autoReplyType: AutoReplyType,
    val autoReplyMode: AutoReplyMode,
    val autoReplyName: String? = null,
    val autoReplyText: String? = null
) : Parcelable
