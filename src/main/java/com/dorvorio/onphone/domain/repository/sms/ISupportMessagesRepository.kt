/*
 * Declares a support chat: sending text, a file or both, fetching messages from the API, reading
 * the last message, and saving or clearing a message list that is observed through a Flow.
 */
package com.dorvorio.onphone.domain.repository.sms

import android.net.Uri
import com.dorvorio.onphone.domain.model.MediaFileType
import com.dorvorio.onphone.domain.model.response.SupportMessageResponse
import kotlinx.coroutines.flow.Flow

interface ISupportMessagesRepository {
    suspend fun sendSupportMessage(
        message: String,
        file: Uri?,
        mediaType: MediaFileType
    )

    /**
     * In this file-only overload the file is still nullable, while mediaType is required.
     */
    suspend fun sendSupportMessage(file: Uri?, mediaType: MediaFileType)

    suspend fun sendSupportMessage(message: String)

    suspend fun getSupportMessagesFromApi(): List<SupportMessageResponse>

    suspend fun getLastMessage(): SupportMessageResponse?

    fun flowSupportMessages(): Flow<List<SupportMessageResponse>>

    /**
     * Saving the list also returns a Flow of support messages.
     */
    suspend fun saveSupportMessages(list: List<SupportMessageResponse>): Flow<List<SupportMessageResponse>>

    suspend fun clearSupportMessages()

}
