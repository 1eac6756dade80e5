/*
 * Gson-mapped contact record whose properties are all mutable vars; avatarUrl defaults to null and
 * phoneNumbers to an empty list when built from Kotlin.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ContactResponse(
    @Expose @SerializedName("avatarUrl") var avatarUrl: String? = null,
    @Expose @SerializedName("id") var id: Int,
    @Expose @SerializedName("lastname") var lastname: String,
    @Expose @SerializedName("phoneNumbers") var phoneNumbers: ArrayList<PhoneNumbers> = arrayListOf(),
    @Expose @SerializedName("firstname") var firstname: String
)
