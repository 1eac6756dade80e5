/*
 * Packs every choice made for buying or extending a phone number into one Parcelable value that
 * Android components can pass between them. writeToParcel flattens the fields into a Parcel in a
 * fixed sequence. CREATOR.createFromParcel reads them back in that same sequence. Before a
 * nullable field or a list, an int marker or count tells the reader what follows.
 */
package com.dorvorio.onphone.domain.model.routing

import android.os.Parcel
import android.os.Parcelable
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.PurchaseType
import com.dorvorio.onphone.domain.model.RegulationParams
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.Tariffs

/**
 * The defaults on isRegulatedWithDoc, isFailedDocumentVerification, extendNumber and tariffs only
 * help direct constructor calls, because reading a parcel always passes every argument.
 */
data class BuyNumberArguments(
    val isVip: Boolean,
    val countryCode: String,
    val number: String,
    val numberType: NumberType,
    val provider: String,
    val purchaseType: PurchaseType?,
    val endUserType: EndUserType?,
    val period: Int,
    val regulations: Regulations,
    val addressRequirements: AddressRequirements?,
    val regulationParams: RegulationParams?,
    val countryNumberTypes: List<CountryNumberType>?,
    val continueFillingDocuments: Boolean,
    val isRegulatedWithDoc: Boolean? = null,
    val isFailedDocumentVerification: Boolean = false,
    val isRegulated: Boolean,
    val isBundleRequired: Boolean,
    val extendNumber: Boolean = false,
    val tariffs: List<Tariffs> = emptyList()
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * If a field is added, removed or moved here, createFromParcel must change at the same
     * position, or every later read picks up the wrong values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any non-zero
        // value as true.
        writeInt(if (isVip) 1 else 0)
        writeString(countryCode)
        writeString(number)
        numberType.writeToParcel(dest, flags)
        writeString(provider)
        // A nullable field writes 1 and then its value, or writes only 0, so the reader knows
        // whether a value follows.
        if (purchaseType != null) {
            writeInt(1)
            // The enum is stored by its constant name, and reading restores it with valueOf, which
            // throws IllegalArgumentException if no PurchaseType constant has that name.
            writeString(purchaseType.name)
        } else {
            writeInt(0)
        }
        if (endUserType != null) {
            writeInt(1)
            endUserType.writeToParcel(dest, flags)
        } else {
            writeInt(0)
        }
        writeInt(period)
        regulations.writeToParcel(dest, flags)
        if (addressRequirements != null) {
            writeInt(1)
            addressRequirements.writeToParcel(dest, flags)
        } else {
            writeInt(0)
        }
        if (regulationParams != null) {
            writeInt(1)
            regulationParams.writeToParcel(dest, flags)
        } else {
            writeInt(0)
        }
        // A null list writes 0; otherwise it writes 1, the size, then each element, so two types
        // give 1, 2, type, type.
        countryNumberTypes?.let { types ->
            writeInt(1)
            writeInt(types.size)
            types.forEach { it.writeToParcel(dest, flags) }
        } ?: writeInt(0)
        writeInt(if (continueFillingDocuments) 1 else 0)
        // Two ints hold three states: null is 0, true is 1 then 1, and false is 1 then 0.
        if (isRegulatedWithDoc != null) {
            writeInt(1)
            writeInt(if (isRegulatedWithDoc) 1 else 0)
        } else {
            writeInt(0)
        }
        writeInt(if (isFailedDocumentVerification) 1 else 0)
        writeInt(if (isRegulated) 1 else 0)
        writeInt(if (isBundleRequired) 1 else 0)
        writeInt(if (extendNumber) 1 else 0)
        // tariffs is non-null, so only a count comes before the entries and there is no presence
        // marker.
        writeInt(tariffs.size)
        tariffs.forEach { tariff -> tariff.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<BuyNumberArguments> {
        /**
         * Reads values in exactly the writeToParcel sequence; each "as String" cast fails if the
         * stored string is null.
         */
        override fun createFromParcel(parcel: Parcel): BuyNumberArguments = with(parcel) {
            val isVip = readInt() != 0
            val countryCode = readString() as String
            val number = readString() as String
            val numberType = NumberType.CREATOR.createFromParcel(this)
            val provider = readString() as String
            val purchaseType = if (readInt() != 0) {
                PurchaseType.valueOf(readString() as String)
            } else {
                null
            }
            val endUserType = if (readInt() != 0) {
                EndUserType.CREATOR.createFromParcel(this)
            } else {
                null
            }
            val period = readInt()
            val regulations = Regulations.CREATOR.createFromParcel(this)
            val addressRequirements = if (readInt() != 0) {
                AddressRequirements.valueOf(readString()!!)
            } else {
                null
            }
            val regulationParams = if (readInt() != 0) {
                RegulationParams.CREATOR.createFromParcel(this)
            } else {
                null
            }
            // A size of 0 makes the range 1..0, which is empty, so this returns an empty list and
            // not null.
            val countryNumberTypes = if (readInt() != 0) {
                val size = readInt()
                (1..size).map { CountryNumberType.CREATOR.createFromParcel(this) }
            } else {
                null
            }
            val continueFillingDocuments = readInt() != 0
            val isRegulatedWithDoc = if (readInt() != 0) {
                readInt() != 0
            } else {
                null
            }
            val isFailedDocumentVerification = readInt() != 0
            val isRegulated = readInt() != 0
            val isBundleRequired = readInt() != 0
            val extendNumber = readInt() != 0
            // The count is read once, when the range is built: 3 gives 1..3 and three Tariffs
            // reads, and 0 gives an empty list.
            val tariffs = (1..readInt()).map { Tariffs.CREATOR.createFromParcel(this) }

            return BuyNumberArguments(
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
        }

        /**
         * Returns an array of nulls of the requested length for the Parcel machinery to fill.
         */
        override fun newArray(size: Int): Array<BuyNumberArguments?> = arrayOfNulls(size)
    }
}
