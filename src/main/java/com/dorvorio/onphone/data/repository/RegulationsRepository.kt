/*
 * Wraps the service API's regulatory calls (regulations, addresses, end users, bundles, document
 * upload, service settings) as suspend functions for use from coroutines. Most methods unwrap the
 * response's value and throw UnknownNetworkErrorException when it is null, so callers get either a
 * result or an exception. createDoc builds a PDF from the given Uris and uploads it with the form
 * fields as one multipart request. The two settings checks never throw and turn any failure into
 * false.
 */
package com.dorvorio.onphone.data.repository

import android.content.Context
import android.net.Uri
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.NumberPurchaseRequest
import com.dorvorio.onphone.domain.model.RegulationField
import com.dorvorio.onphone.domain.model.request.CreateAddressRequest
import com.dorvorio.onphone.domain.model.request.EndUserRequest
import com.dorvorio.onphone.domain.model.response.AddressResponse
import com.dorvorio.onphone.domain.model.response.CreateAddressResponse
import com.dorvorio.onphone.domain.model.response.CreateDocResponse
import com.dorvorio.onphone.domain.model.response.EndUserResponse
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.RegulationsResponse
import com.dorvorio.onphone.domain.model.response.RegulatoryBundlesResponse
import com.dorvorio.onphone.utils.createPdfDoc
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.CancellationException

class RegulationsRepository(val context: Context, private val api: ServiceApi) {

    /**
     * No method in this class reads or writes this; it is shared mutable state that callers set
     * and read themselves.
     */
    var numberPurchaseRequest: NumberPurchaseRequest? = null

    suspend fun getRegulations(
        type: NumberType, isoCountry: String, regionCode: String
    ): RegulationsResponse {
        // The type is sent as its value string, together with the country and region codes.
        return api.getRegulations(isoCountry, type.value, regionCode).value ?: throw UnknownNetworkErrorException()
    }

    suspend fun getAddresses() : List<AddressResponse>  {
        return api.getAddresses().value ?: throw UnknownNetworkErrorException()
    }

    suspend fun createAddress(createAddressRequest: CreateAddressRequest): CreateAddressResponse {
        return api.createAddress(createAddressRequest).value ?: throw UnknownNetworkErrorException()
    }

    suspend fun getEndUsers(): List<EndUserResponse> {
        return api.getEndUsers().value ?: throw UnknownNetworkErrorException()
    }

    suspend fun createEndUser(endUserRequest: EndUserRequest): EndUserResponse {
        return api.createEndUser(endUserRequest).value
            ?: throw UnknownNetworkErrorException()
    }

    suspend fun getRegulatoryBundles(): List<RegulatoryBundlesResponse> {
        return api.getRegulatoryBundles().value ?: throw UnknownNetworkErrorException()
    }

    suspend fun createDoc(
        type: String, fields: LinkedHashMap<String, Any>, canadaDocuments: List<Uri>, endUserType: String
    ): CreateDocResponse {
        val assetManager = context.applicationContext.assets
        // The PDF is built from the Uris before the form is assembled and becomes the only file
        // part of the upload.
        val document = createPdfDoc(context, canadaDocuments)
        val formData = HashMap<String, RequestBody>()
        formData["type"] = type.toRequestBody("text/plain".toMediaTypeOrNull())
        formData["endUserType"] = endUserType.toRequestBody("text/plain".toMediaTypeOrNull())
        // Each field becomes a text/plain part. Only AddressSids gets an array-style key:
        // "AddressSids" becomes "fields[AddressSids][]", while "Foo" becomes "fields[Foo]". Values
        // are sent as their string form, so a list value is sent as its toString text, such as
        // "[a, b]".
        fields.onEach { mapEntry ->
            if (mapEntry.key == RegulationField.AddressSids.name) {
                formData["fields[${mapEntry.key}][]"] =
                    "${mapEntry.value}".toRequestBody("text/plain".toMediaTypeOrNull())
            } else {
                formData["fields[${mapEntry.key}]"] =
                    "${mapEntry.value}".toRequestBody("text/plain".toMediaTypeOrNull())
            }
        }
        // A random UUID file name gives each upload a distinct name under the part "document".
        val filePart = MultipartBody.Part.createFormData(
            "document", "${UUID.randomUUID()}.pdf", document.toRequestBody(
                "application/pdf".toMediaTypeOrNull()
            )
        )
        return api.createDocument(formData, filePart).value
            ?: throw UnknownNetworkErrorException()
    }

    /**
     * Returns false when the settings value or its flag is null, or when the call throws. Only
     * CancellationException is logged; other errors return false without logging.
     */
    suspend fun isVideoCallsEnabled(): Boolean {
        return try {
            api.getServiceSettings().value?.isVideoCallsEnabled ?: false
        } catch (e: CancellationException) {
            Timber.e(e)
            false
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Each check fetches the service settings again, so calling both checks makes two requests.
     */
    suspend fun isDocsBundlesRequires(): Boolean {
        return try {
            api.getServiceSettings().value?.isRegulatoryBundlesRequired ?: false
        } catch (e: CancellationException) {
            Timber.e(e)
            false
        } catch (e: Throwable) {
            false
        }
    }
}
