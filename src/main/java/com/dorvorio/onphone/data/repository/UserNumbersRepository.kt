/*
 * Keeps the user's phone numbers in a local cache behind the remote numbers API, and tracks which
 * one is selected. Reads of numbers and the selection come from the cache and are converted to
 * response models. Network reads throw UnknownNetworkErrorException when the response carries no
 * value. The selection lives in the isSelected flag of the cached rows, and several lookups fall
 * back to the first purchasable number when no row is flagged. saveUserNumbers replaces the whole
 * cache and then re-applies a selection, so fresh API results reach observers only after being
 * saved.
 */
package com.dorvorio.onphone.data.repository

import android.app.Application
import com.dorvorio.onphone.data.database.dao.NumbersDao
import com.dorvorio.onphone.data.database.model.NumberEntity
import com.dorvorio.onphone.data.database.model.toUserNumberResponse
import com.dorvorio.onphone.data.network.AutoReplyType
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.NumberPurchaseRequest
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.model.VoicemailType
import com.dorvorio.onphone.domain.model.request.AutoReplyTextRequest
import com.dorvorio.onphone.domain.model.request.UserNumberRequest
import com.dorvorio.onphone.domain.model.response.AutoReplyTextsResponse
import com.dorvorio.onphone.domain.model.response.Tariffs
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.transformers.NumberPurchaseRequestTransformer
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UserNumbersRepository(
    private val application: Application,
    private val api: NumbersApi,
    private val dao: NumbersDao,
    private val numberPurchaseRequestTransformer: NumberPurchaseRequestTransformer
) : IUserNumbersRepository {
    /**
     * Re-emits on every change to the numbers table. It emits null when no row is flagged; if
     * several are flagged, the first in list order wins. The map also runs on IO because flowOn
     * follows it.
     */
    override fun flowSelectedNumber(): Flow<UserNumberResponse?> {
        return dao.observeAllNumbers().map { numbers ->
            numbers.find { it.isSelected }?.toUserNumberResponse()
        }.flowOn(IO)
    }

    override suspend fun getUserNumbersFromApi(): List<UserNumberResponse> {
        return withContext(IO) {
            // Only a null value throws; an empty list from the server is returned as is.
            api.getNumbers().value ?: throw UnknownNetworkErrorException()
        }
    }

    override suspend fun getUserNumbersFromCache(): List<UserNumberResponse> {
        return withContext(IO) {
            dao.getAllNumbers().map { it.toUserNumberResponse() }
        }
    }

    override suspend fun getSelectedNumber(): UserNumberResponse? {
        return withContext(IO) {
            dao.getAllNumbers().find { it.isSelected }?.toUserNumberResponse()
        }
    }

    override suspend fun getNumberCanVoice(): Boolean {
        return withContext(IO) {
            // first() takes a single snapshot of the observed selection instead of collecting it.
            // The first purchasable number is the fallback.
            val number = dao.observeSelectedNumber().first()
                ?: dao.getFirstPurchasable()
            // Provider names are compared case-insensitively. When no number exists,
            // number?.provider is null, so this only matches a provider whose providerName is
            // null.
            val isSupportedProvider = Provider.entries.any {
                number?.provider.equals(it.providerName, ignoreCase = true)
            }
            // For a number with a supported provider, a null canVoice counts as voice-capable.
            isSupportedProvider && (number?.canVoice ?: true)
        }
    }

    override suspend fun getFirstNumber(): UserNumberResponse? {
        return withContext(IO) {
            dao.getFirstPurchasable()?.toUserNumberResponse()
        }
    }

    override suspend fun getUserNumberPurchasesRequests(): List<NumberPurchaseRequest> {
        // Each request is passed through the transformer in the order the server returned them.
        val requests = api.getNumberPurchaseRequests().value ?: throw UnknownNetworkErrorException()
        return requests.map {
            numberPurchaseRequestTransformer.transform(it)
        }
    }

    override suspend fun getAutoReplyTexts(): List<AutoReplyTextsResponse> {
        return api.getAutoReplyTexts().value ?: throw UnknownNetworkErrorException()
    }

    override suspend fun getPurchasesRequestsTariffs(countryCode: String): List<Tariffs> {
        return api.getPurchasesRequestsTariffs(countryCode).value
            ?: throw UnknownNetworkErrorException()
    }

    override suspend fun getGreetingsLangs(number: String): List<String> {
        return api.getVoiceLanguages(number).value ?: throw UnknownNetworkErrorException()
    }

    /**
     * Uses the same selection-or-first-purchasable lookup as getNumberCanVoice. The id is read
     * after leaving the IO context.
     */
    override suspend fun getSelectedNumberForRecentsId(): String? {
        return withContext(IO) {
            dao.observeSelectedNumber().first()
                ?: dao.getFirstPurchasable()
        }?.id
    }

    /**
     * Identical lookup to getSelectedNumberForRecentsId; both read the same single isSelected
     * flag.
     */
    override suspend fun getSelectedNumberForSmsId(): String? {
        return withContext(IO) {
            dao.observeSelectedNumber().first()
                ?: dao.getFirstPurchasable()
        }?.id
    }

    override fun flowUserNumbers(): Flow<List<UserNumberResponse>> {
        // flowOn sits before map here, so only the DAO emission runs on IO and the conversion runs
        // in the collector's context.
        return dao.observeAllNumbers().flowOn(IO).map { numbers ->
            numbers.map {
                it.toUserNumberResponse()
            }
        }
    }

    override fun flowUserNumber(numberId: String): Flow<UserNumberResponse?> {
        return dao.observeNumber(numberId).map {
            it?.toUserNumberResponse()
        }.flowOn(IO)
    }

    override suspend fun saveUserNumbers(numbers: List<UserNumberResponse>) {
        withContext(IO) {
            // The selected id must be read before deleteAll, because deleting the rows loses the
            // flag.
            val preSelectedNumber = dao.getSelectedNumberId()

            dao.deleteAll()

            // Every response is copied field by field. A null forwardingNumber is stored as an
            // empty string, and the incoming isSelected value is stored before the selection logic
            // below runs.
            dao.insertNumbers(ArrayList(numbers.map {
                NumberEntity(
                    it.id, it.provider, it.number, it.numberType, it.isExpired, it.countryCode,
                    it.token, it.addressId, it.capabilities.canVoice, it.capabilities.canSms,
                    it.expiresAt, it.isSubscriptional, it.purchasedAt, it.name, it.canPurchase,
                    it.isRecordingEnabled, it.isAutoRenewalEnabled, it.isVoiceMailEnabled,
                    it.voiceMailTypeId, it.voiceMailLanguage, it.voiceMailText, it.voiceMailAudio,
                    it.isBusinessHoursEnabled, it.businessHours, it.isForwardingEnabled,
                    it.forwardingNumber ?: "", it.isSelected, it.callsAutoReplyTextId,
                    it.messagesAutoReplyTextId
                )
            }))

            // Restore the previous selection unless it is gone or expired
            if (preSelectedNumber == null) {
                selectNotExpiredNumber()
            } else {
                // A one-shot read checks whether the previously selected id survived the refresh.
                // For example, if "A" was selected and is still present and unexpired, it is
                // reselected; if it was removed or has expired, the first unexpired number is
                // picked instead.
                val selectedNumber = dao.observeNumber(preSelectedNumber).first()
                if (selectedNumber == null || selectedNumber.isExpired) {
                    selectNotExpiredNumber()
                } else {
                    dao.selectNumber(preSelectedNumber)
                }
            }
        }
    }

    /**
     * Picks the first unexpired number in getAllNumbers order. If the list is empty or every
     * number has expired, nothing is selected.
     */
    private suspend fun selectNotExpiredNumber() = withContext(IO) {
        dao.getAllNumbers().firstOrNull { !it.isExpired }?.let {
            dao.selectNumber(it.id)
        }
    }

    override suspend fun setSelectedNumberForRecentsId(number: String?) {
        // A null id returns early and leaves the current selection unchanged.
        updateSelection(number ?: return)
    }

    override suspend fun setSelectedNumberForSmsId(number: String?) {
        updateSelection(number ?: return)
    }

    override suspend fun deleteNumber(number: String) {
        // Only the server is called; deleteNumberCache removes the local row separately.
        api.deleteNumber(number)
    }

    override suspend fun deleteNumberCache(number: String) {
        withContext(IO) {
            dao.deleteNumber(number)
        }
    }

    override suspend fun deleteUserAutoReply(phone: String, replyType: AutoReplyType) {
        api.deleteAutoReply(id = phone, type = replyType.typeName)
    }

    override suspend fun deletePurchasesRequest(number: String) {
        api.deletePurchasesRequest(number)
    }

    override suspend fun deleteAutoReplyTexts(number: String) {
        api.deleteAutoReplyTexts(number)
    }

    override suspend fun createAutoReplyTexts(textRequest: AutoReplyTextRequest) {
        api.createAutoReplyTexts(textRequest)
    }

    override suspend fun updateAutoReplyTexts(id: Int, textRequest: AutoReplyTextRequest) {
        api.updateAutoReplyTexts(id, textRequest)
    }

    override suspend fun updateCallRecord(phone: String, userNumber: UserNumberRequest) {
        // The API call comes first, so if it throws, the cached recording flag is left unchanged.
        api.updateNumber(phone, userNumber)
        withContext(IO) {
            // A null isRecordingEnabled is stored as false.
            dao.setRecordingEnabled(phone, userNumber.isRecordingEnabled == true)
        }
    }

    override suspend fun updateNumber(phone: String, userNumber: UserNumberRequest) {
        api.updateNumber(phone, userNumber)
    }

    override suspend fun uploadGreetings(phone: String, voiceFile: File) {
        // The copy is named by the current time and always given an .mp3 extension, whatever the
        // source file's format. It is then uploaded from the cache directory.
        val newFile = File(application.cacheDir, "${System.currentTimeMillis()}.mp3")
        try {
            FileInputStream(voiceFile).use { input ->
                FileOutputStream(newFile).use { output ->
                    input.copyTo(output)
                }
            }
            val audioType = "audio/mp3".toMediaType()
            // The file is sent as the multipart part "voiceMailAudio" with the audio/mp3 media
            // type.
            val voiceMailMultipartBody = MultipartBody.Part.createFormData(
                name = "voiceMailAudio",
                filename = newFile.name,
                body = newFile.asRequestBody(audioType)
            )
            // Uploading a greeting also turns voicemail on and sets its type to Custom.
            api.updateVoiceMail(
                id = phone,
                audio = voiceMailMultipartBody,
                isVoiceMailEnabled = 1,
                voiceMailType = VoicemailType.Custom.id
            )
        } finally {
            // The temporary copy is deleted whether or not the upload succeeds; the caller's
            // original file is never touched.
            newFile.delete()
        }
    }

    override suspend fun updateSelection(number: String) {
        withContext(IO) {
            // Selection changes go only to the cache, so observers of the selection flows see
            // them, but the server is not told.
            dao.updateSelection(number)
        }
    }

}
