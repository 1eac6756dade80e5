/*
 * Sends text, media or combined messages and deletes messages through IMessageRepository. Each
 * send maps its arguments to the named parameters of sendSms and passes the date through
 * normalizeDate first.
 */
package com.dorvorio.onphone.domain.usecase

import android.net.Uri
import com.dorvorio.onphone.domain.model.MediaFileType
import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import java.util.Date

class Sms(private val messagesRepository: IMessageRepository) {

    suspend fun text(message: String, to: String, from: String, date: Date?) {
        messagesRepository.sendSms(
            numberId = from,
            receiver = to,
            text = message,
            date = date.normalizeDate()
        )
    }

    /**
     * The parameter order here is to then from; in textWithMedia it is from then to.
     */
    suspend fun media(
        to: String,
        from: String,
        file: Uri,
        mediaType: MediaFileType,
        date: Date?
    ) {
        messagesRepository.sendSms(
            numberId = from,
            receiver = to,
            file = file,
            mediaType = mediaType,
            date = date.normalizeDate()
        )
    }

    suspend fun textWithMedia(
        from: String,
        to: String,
        message: String,
        file: Uri,
        mediaType: MediaFileType,
        date: Date?
    ) {
        messagesRepository.sendSms(
            numberId = from,
            receiver = to,
            text = message,
            file = file,
            mediaType = mediaType,
            date = date.normalizeDate()
        )
    }

    /**
     * Passes the id straight to the repository.
     */
    suspend fun delete(id: String) {
        messagesRepository.deleteSms(id)
    }

    /**
     * Keeps only dates after the current time. For example, a date one hour ahead is kept, while a
     * past date or null becomes null.
     */
    private fun Date?.normalizeDate(): Date? = this?.takeIf { it.after(Date()) }
}
