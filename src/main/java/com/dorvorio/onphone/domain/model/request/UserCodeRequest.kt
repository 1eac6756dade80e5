/*
 * Wraps one code string as the body field code.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserCodeRequest(@Expose @SerializedName("code") val code: String)
