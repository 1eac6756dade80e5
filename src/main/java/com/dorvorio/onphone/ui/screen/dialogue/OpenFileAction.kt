/*
 * Click action that opens the attachment file at its stored path through the given context.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import android.content.Context
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.utils.extensions.openFile

private class OpenFileAction(val context: Context, val content: MessageListItem.Attachment.FileContent): () -> Unit {
    override fun invoke() {
        context.openFile(content.path)
    }
}
