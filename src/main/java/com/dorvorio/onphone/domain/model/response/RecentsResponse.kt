/*
 * Gson model of one call history entry, with mutable contact details that are filled in on the
 * client after parsing. Three vars are declared in the class body, so they are left out of equals,
 * hashCode, copy and toString. contactName, contactPhotoUri and isInAppContacts start as null or
 * false until a caller sets them.
 */
package com.dorvorio.onphone.domain.model.response

import android.net.Uri
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class RecentsResponse(
    @Expose
    @SerializedName("id")
    val id: String,

    @Expose
    @SerializedName("from")
    val from: String,

    @Expose
    @SerializedName("to")
    val to: String,

    @Expose
    @SerializedName("isIncoming")
    val isIncoming: Boolean,

    @Expose
    @SerializedName("userNumberId")
    val userNumberId: String,

    @Expose
    @SerializedName("duration")
    val duration: Long = 0,

    @Expose
    @SerializedName("status")
    val status: String?,

    @Expose
    @SerializedName("credits")
    val credits: Int?,

    @Expose
    @SerializedName("isVoiceMail")
    val isVoiceMail: Boolean,

    @Expose
    @SerializedName("recordUrl")
    val recordUrl: String?,

    @Expose
    @SerializedName("recordName")
    val recordName: String?,

    @Expose
    @SerializedName("isListened")
    val isListened: Boolean,

    @Expose
    @SerializedName("createdAt")
    val createdAt: Date,

    @Expose
    @SerializedName("finishedAt")
    val finishedAt: Date?,
) {
    /**
     * Picks the other party by direction: an incoming entry returns from, and an outgoing entry
     * returns to.
     */
    fun getMateNumber(): String = if (isIncoming) from else to

    var contactName: String? = null

    /**
     * It has no Expose or SerializedName annotation and stays null until a caller assigns it.
     */
    var contactPhotoUri: Uri? = null

    /** Whether the matching local contact is one of the app's (set with [contactName]). */
    var isInAppContacts: Boolean = false
}
