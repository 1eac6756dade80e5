/*
 * Builds a BuyNumberArguments where only countryCode, number, numberType, provider and regulations
 * are required, and every other setting has a default.
 */
@file:JvmName("BuyNumberArgumentsKt")

package com.dorvorio.onphone.domain.model.routing

import android.annotation.SuppressLint
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.PurchaseType
import com.dorvorio.onphone.domain.model.RegulationParams
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.Tariffs

/**
 * isRegulatedWithDoc comes before continueFillingDocuments here, the reverse of the constructor,
 * so positional callers must follow this order. Defaults differ from the constructor: isVip,
 * isRegulated and isBundleRequired become false, the nullable fields become null, and period
 * becomes -1.
 */
@SuppressLint("LongParameterList")
fun buildBuyNumberArgumentsWithDefaults(
    isVip: Boolean = false,
    countryCode: String,
    number: String,
    numberType: NumberType,
    provider: String,
    purchaseType: PurchaseType? = null,
    endUserType: EndUserType? = null,
    period: Int = -1,
    regulations: Regulations,
    addressRequirements: AddressRequirements? = null,
    regulationParams: RegulationParams? = null,
    countryNumberTypes: List<CountryNumberType>? = null,
    isRegulatedWithDoc: Boolean? = null,
    continueFillingDocuments: Boolean = false,
    isFailedDocumentVerification: Boolean = false,
    isRegulated: Boolean = false,
    isBundleRequired: Boolean = false,
    extendNumber: Boolean = false,
    tariffs: List<Tariffs> = emptyList()
) = BuyNumberArguments(
    isVip,
    countryCode,
    number,
    numberType,
    provider,
    purchaseType,
    endUserType,
    period,
    regulations,
    addressRequirements,
    regulationParams,
    countryNumberTypes,
    continueFillingDocuments,
    isRegulatedWithDoc,
    isFailedDocumentVerification,
    isRegulated,
    isBundleRequired,
    extendNumber,
    tariffs
)
