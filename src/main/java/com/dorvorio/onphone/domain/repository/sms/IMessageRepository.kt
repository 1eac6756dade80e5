/*
 * Declares access to a conversation, keyed by a number id and the other party's number, as paged
 * data, as a plain Flow, or as a one-off API fetch. Messages can be saved one at a time or in
 * bulk, sent through three overloads, and deleted by id.
 */
package com.dorvorio.onphone.domain.repository.sms

import android.net.Uri
import androidx.paging.PagingData
import com.dorvorio.onphone.domain.model.MediaFileType
import com.dorvorio.onphone.domain.model.response.MessageResponse
import kotlinx.coroutines.flow.Flow
import java.util.Date

interface IMessageRepository {

    fun getMessages(numberId: String, withNumber: String): Flow<PagingData<MessageResponse>>

    fun flowMessages(numberId: String, withNumber: String): Flow<List<MessageResponse>>

    suspend fun getMessagesFromApi(numberId: String, withNumber: String): List<MessageResponse>

    suspend fun saveMessage(messageResponse: MessageResponse)
    suspend fun saveMessages(messages: List<MessageResponse>)

    /**
     * This overload sends text only, and its date is nullable.
     */
    suspend fun sendSms(
        numberId: String,
        receiver: String,
        text: String,
        date: Date?
    )

    /**
     * This overload sends text together with a file Uri whose kind is given by mediaType.
     */
    suspend fun sendSms(
        numberId: String,
        receiver: String,
        text: String,
        file: Uri,
        mediaType: MediaFileType,
        date: Date?
    )

    /**
     * This overload sends a file with no text.
     */
    suspend fun sendSms(
        numberId: String,
        receiver: String,
        file: Uri,
        mediaType: MediaFileType,
        date: Date?
    )

    suspend fun deleteSms(id: String)

}
