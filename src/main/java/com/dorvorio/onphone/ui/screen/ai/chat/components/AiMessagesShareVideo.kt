/*
 * Shares a video URL through the held activity; when the activity is null, invoking it does
 * nothing.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import android.app.Activity
import com.dorvorio.onphone.utils.extensions.shareVideo

private class AiMessagesShareVideo(
	private val activity: Activity?
) : (String) -> Unit {
	override fun invoke(url: String) {
        if (activity != null) {
            activity.shareVideo(url)
        }
    }
}
