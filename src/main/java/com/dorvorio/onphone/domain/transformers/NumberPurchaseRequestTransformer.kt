/*
 * Maps a network purchase-request response into the domain NumberPurchaseRequest, turning raw
 * string keys into RegulationField keys. Missing end user, address, documents or provider become
 * defaults rather than nulls, so consumers get a fully filled model.
 */
package com.dorvorio.onphone.domain.transformers

import com.dorvorio.onphone.domain.model.NumberPurchaseRequest
import com.dorvorio.onphone.domain.model.NumberPurchaseRequest.DocumentField
import com.dorvorio.onphone.domain.model.RegulationField
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.response.UserNumberRequestResponse
import java.util.Date
import timber.log.Timber

class NumberPurchaseRequestTransformer : Transformer<UserNumberRequestResponse, NumberPurchaseRequest> {

    override fun transform(input: UserNumberRequestResponse): NumberPurchaseRequest {
        // A null documents list maps to null here and becomes an empty list in the final result.
        val documents = input.documents?.map { document ->
            val fields = mutableMapOf<RegulationField, DocumentField>()

            // The try wraps the whole loop, so the first cast that fails ends it for this
            // document: fields added before it are kept, later ones dropped, and the document is
            // still built.
            try {
                document.fields.forEach { (key, value) ->
                    val field = RegulationField.getRegulationFieldBy(key)
                    // AddressSids holds a list of strings; every other key is cast to a single
                    // String.
                    if (field == RegulationField.AddressSids)
                        fields[field] =
                            DocumentField.FieldStringList(value as List<String>) //todo safenullcall
                    else fields[field] =
                        DocumentField.FieldString(value as String) //todo safenullcall
                }
            } catch (e: Exception) {
                Timber.e(e)
            }

            NumberPurchaseRequest.Document(
                id = document.id,
                type = document.type,
                status = document.status,
                failureReason = document.failureReason,
                fields = fields
            )
        }

        // End-user values are already strings, so no cast or try is needed; two keys mapping to
        // the same RegulationField leave the later value.
        val endUserFields = mutableMapOf<RegulationField, String>()
        input.endUser?.fields?.forEach { (key, value) ->
            endUserFields[RegulationField.getRegulationFieldBy(key)] = value
        }

        // Without an end user, the id is empty and the type falls back to INDIVIDUAL.
        val endUser = NumberPurchaseRequest.EndUser(
            id = input.endUser?.id ?: "",
            type = input.endUser?.type ?: EndUserType.INDIVIDUAL,
            fields = endUserFields
        )

        // A missing address yields empty strings, with both timestamps set to the moment of
        // transformation.
        val address = NumberPurchaseRequest.Address(
            id = input.address?.id ?: "",
            name = input.address?.name ?: "",
            city = input.address?.city ?: "",
            customerName = input.address?.customerName ?: "",
            isoCountry = input.address?.isoCountry ?: "",
            postalCode = input.address?.postalCode ?: "",
            region = input.address?.region ?: "",
            street = input.address?.street ?: "",
            createdAt = input.address?.createdAt ?: Date(),
            updatedAt = input.address?.updatedAt ?: Date()
        )

        // Top-level values pass through unchanged, except documents, which default to empty, and
        // provider, which defaults to an empty string.
        return NumberPurchaseRequest(
            number = input.number,
            numberType = input.numberType,
            countryCode = input.countryCode,
            period = input.period,
            state = input.state,
            createdAt = input.createdAt,
            addressRequirements = input.addressRequirements,
            documents = documents ?: emptyList(),
            endUser = endUser,
            address = address,
            failureReason = input.failureReason,
            provider = input.provider ?: ""
        )
    }
}
