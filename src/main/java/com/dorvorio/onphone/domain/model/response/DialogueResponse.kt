/*
 * Gson-mapped summary of a conversation's last message, with some Kotlin names differing from the
 * JSON keys, e.g. numberId maps to id.
 */
package com.dorvorio.onphone.domain.model.response

import android.net.Uri
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class DialogueResponse(
    @Expose @SerializedName("numberId")
    val id: String,
    @Expose @SerializedName("toNumber")
    val number: String,
    @Expose @SerializedName("lastMessage")
    val lastMessage: String,
    @Expose @SerializedName("lastMessageFileUrl")
    val lastMessageFileUrl: String?,
    @Expose @SerializedName("lastMessageIsIncoming")
    val isIncoming: Boolean,
    @Expose @SerializedName("lastMessageIsDetained")
    val isDetained: Boolean,
    @Expose @SerializedName("lastMessageCreatedAt")
    val createdAt: Date,
    val isRead: Boolean = false
) {
    /**
     * These two sit outside the constructor, so equals, hashCode and copy ignore them, and they
     * stay null until assigned.
     */
    var contactName: String? = null
    var contactImageUri: Uri? = null
}
