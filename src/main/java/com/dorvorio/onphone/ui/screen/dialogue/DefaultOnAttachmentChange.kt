/*
 * No-op attachment callback that accepts any MediaFile, or null, and ignores it.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import com.dorvorio.onphone.domain.model.MediaFile

private object DefaultOnAttachmentChange : Function1<MediaFile?, Unit> {
    override fun invoke(mediaFile: MediaFile?) = Unit
}
