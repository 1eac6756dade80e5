/*
 * Holds one end user parsed by Gson from JSON: a string id, its EndUserType, and a map of named
 * string fields.
 */
package com.dorvorio.onphone.domain.model.response

import com.dorvorio.onphone.domain.model.EndUserType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EndUserResponse(@Expose @SerializedName("id") val id: String,
                           @Expose @SerializedName("type") val type: EndUserType,
                           @Expose @SerializedName("fields") val fields: Map<String, String>)
