/*
 * Callback that holds a context so callers pass only a path to its shareImage extension.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import android.content.Context
import com.dorvorio.onphone.utils.extensions.shareImage

class MessagesColumnShareImage(
    private val context: Context
) : Function1<String, Unit> {
    override fun invoke(path: String) {
        context.shareImage(path)
    }
}
