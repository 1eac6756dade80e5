/*
 * Parcelize-generated Parcelable Gson model holding the end user ID, optional address ID, document
 * IDs, number type and country code, so it can travel in Android bundles between components.
 */
package com.dorvorio.onphone.domain.model.response

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RegulatoryBundlesResponse(
    @Expose @SerializedName("endUserId") val endUserId: String,
    @Expose @SerializedName("addressId") val addressId: String?,
    @Expose @SerializedName("documents") val documents: List<String>,
    @Expose @SerializedName("numberType") val numberType: String,
    @Expose @SerializedName("countryCode") val countryCode: String,
) : Parcelable
