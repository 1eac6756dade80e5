/*
 * Invoked with a URL, hands it and the captured context to the shareImage extension.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import android.content.Context
import com.dorvorio.onphone.utils.extensions.shareImage

private class AiMessagesShareImage(
	private val context: Context
) : (String) -> Unit {
	override fun invoke(url: String) {
        shareImage(context, url);
    }
}
