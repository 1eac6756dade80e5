/*
 * Parcelable Gson model of a provider's requirements, so one instance can travel in an Android
 * Bundle or Intent between components.
 */
package com.dorvorio.onphone.domain.model.response

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * addressRequirements is declared non-null, but isBundleRequired may be null.
 */
@Parcelize
data class ProviderParams(
    @Expose
    @SerializedName("addressRequirements")
    val addressRequirements: AddressRequirements,

    @Expose
    @SerializedName("isBundleRequired")
    val isBundleRequired: Boolean?
) : Parcelable
