/*
 * Turns a URI into a local file via the use case's attachment source, then splits that audio with
 * an optional duration.
 */
package com.dorvorio.onphone.domain.usecase.media

import android.net.Uri
import com.dorvorio.onphone.data.repository.ChatAttachmentSource
import java.io.File

internal suspend fun splitAudioFileByUrl(useCase: SplitAudioFileUseCase, uri: Uri, duration: Long?): Any? {
    val tempUri: File = (useCase.attachmentSource as ChatAttachmentSource).getFile(uri)
    val audio = useCase.audioContextHolder
    return audio.split(tempUri, duration)
}
