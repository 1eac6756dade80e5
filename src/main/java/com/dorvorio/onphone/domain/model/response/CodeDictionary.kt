/*
 * Three dictionary kinds mapped by Gson from JSON names; value repeats that name as a string, and
 * Parcelable lets instances cross Intents.
 */
package com.dorvorio.onphone.domain.model.response

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class CodeDictionary(val value: String) : Parcelable {
    @SerializedName("digits") @Expose DIGITS("digits"),
    @SerializedName("letters") @Expose LETTERS("letters"),
    @SerializedName("mixed") @Expose MIXED("mixed");
}
