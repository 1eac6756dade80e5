/*
 * Shares the video at a given path through the activity; a null activity makes the call do
 * nothing.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import android.app.Activity
import com.dorvorio.onphone.utils.extensions.shareVideo

internal class ShareVideoAction(
    private val activity: Activity?,
) : (String) -> Unit {
    override fun invoke(path: String) { activity?.shareVideo(path) }
}
