package com.dorvorio.onphone.service.utils

import android.content.Context
import com.dorvorio.onphone.domain.model.response.MessageResponse
import com.dorvorio.onphone.utils.extensions.toFileLabelRes

object MessageTextUtils {
    /** The message's text, else the label of its file ("Photo", ...). */
    fun getMessageTitle(message: MessageResponse, context: Context): String =
        message.message.ifEmpty { message.fileUrl?.takeIf { it.isNotEmpty() }?.let { context.getString(it.toFileLabelRes()) }.orEmpty() }
}
