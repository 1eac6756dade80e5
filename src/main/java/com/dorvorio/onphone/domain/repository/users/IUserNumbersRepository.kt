/*
 * Declares the operations on a user's phone numbers: loading them from a remote source, caching
 * them and watching the cache through Flows, and remembering which number is selected for SMS and
 * for recents. It also covers purchase requests and their tariffs, auto-reply texts and greeting
 * uploads. The interface fixes no call order; implementations decide how cache and remote data
 * stay in step.
 */
package com.dorvorio.onphone.domain.repository.users

import com.dorvorio.onphone.data.network.AutoReplyType
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.NumberPurchaseRequest
import com.dorvorio.onphone.domain.model.request.AutoReplyTextRequest
import com.dorvorio.onphone.domain.model.request.UserNumberRequest
import com.dorvorio.onphone.domain.model.response.AutoReplyTextsResponse
import com.dorvorio.onphone.domain.model.response.Tariffs
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import java.io.File
import kotlinx.coroutines.flow.Flow

interface IUserNumbersRepository {
    suspend fun getUserNumbersFromApi(): List<UserNumberResponse>
    /**
     * The id is nullable, so passing null is allowed, and the matching getter can hand back null.
     */
    suspend fun setSelectedNumberForSmsId(id: String?)
    suspend fun getSelectedNumberForSmsId(): String?
    suspend fun setSelectedNumberForRecentsId(id: String?)
    suspend fun getSelectedNumberForRecentsId(): String?
    fun flowSelectedNumber(): Flow<UserNumberResponse?>
    suspend fun getSelectedNumber(): UserNumberResponse?
    fun flowUserNumbers(): Flow<List<UserNumberResponse>>
    suspend fun getFirstNumber(): UserNumberResponse?
    suspend fun getUserNumbersFromCache(): List<UserNumberResponse>
    suspend fun updateSelection(id: String)
    suspend fun updateCallRecord(id: String, params: UserNumberRequest)
    suspend fun updateNumber(id: String, params: UserNumberRequest)
    suspend fun saveUserNumbers(numbers: List<UserNumberResponse>)
    suspend fun deleteNumber(id: String)
    suspend fun deletePurchasesRequest(number: String)
    suspend fun deleteNumberCache(id: String)
    fun flowUserNumber(numberId: String): Flow<UserNumberResponse?>
    suspend fun getNumberCanVoice(): Boolean
    suspend fun deleteAutoReplyTexts(id: String)
    suspend fun getAutoReplyTexts(): List<AutoReplyTextsResponse>
    suspend fun createAutoReplyTexts(request: AutoReplyTextRequest)
    suspend fun updateAutoReplyTexts(id: Int, request: AutoReplyTextRequest)
    suspend fun deleteUserAutoReply(id: String, autoReplyType: AutoReplyType)
    suspend fun getUserNumberPurchasesRequests(): List<NumberPurchaseRequest>
    suspend fun getGreetingsLangs(provider: String): List<String>
    suspend fun uploadGreetings(numberId: String, file: File)

    /**
     * The annotation declares the exception for Java callers; Kotlin callers are not forced to
     * catch it, and the result may also be null.
     */
    @Throws(UnknownNetworkErrorException::class)
    suspend fun getPurchasesRequestsTariffs(phoneNumber: String): List<Tariffs>?
}
