/*
 * Immutable set of purchase details (number, type, country, period, provider, regulations, address
 * requirements and tariffs) that can be put into an Intent or Bundle; @Parcelize generates the
 * Parcelable code, so every property type must be parcelable too.
 */
package com.dorvorio.onphone.domain.model

import android.os.Parcelable

import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.Tariffs

import kotlinx.parcelize.Parcelize

/**
 * isFailedDocumentVerification and isBundleRequired default to false, so callers may leave them
 * out, but tariffs comes after them and must then be passed by name.
 */
@Parcelize
data class RegulationsSharedParams(
    val purchaseType: PurchaseType,
    val endUserType: EndUserType?,
    val period: Int,
    val number: String,
    val type: NumberType,
    val countryCode: String,
    val regulations: Regulations,
    val req: AddressRequirements?,
    val provider: String,
    val isFailedDocumentVerification: Boolean = false,
    val isBundleRequired: Boolean = false,
    val tariffs: List<Tariffs>
    ) : Parcelable {}
