/*
 * Gson-mapped reply carrying only a string id.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateDocResponse(@Expose @SerializedName("id") val id: String)
