/*
 * Gson model for a send-SMS error body whose six keys are nullable strings, with a helper that
 * picks one of them to report.
 */
package com.dorvorio.onphone.domain.model.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SendSmsError(
    @SerializedName("message")
    @Expose
    val message: String?,
    @SerializedName("to")
    @Expose
    val to: String?,
    @SerializedName("from")
    @Expose
    val from: String?,
    @SerializedName("user")
    @Expose
    val user: String?,
    @SerializedName("number")
    @Expose
    val number: String?,
    @SerializedName("file")
    @Expose
    val file: String?,
) {
    /**
     * Returns the first non-null field in declaration order, so if message is null and to is set,
     * to is returned; the result is null only when all six fields are null.
     */
    fun getErrorMessage(): String? {
        return message ?: to ?: from ?: user ?: number ?: file
    }
}
