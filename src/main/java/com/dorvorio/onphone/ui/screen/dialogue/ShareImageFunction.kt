/*
 * Adapts shareImage to a (String) -> Unit function, binding the context given at construction.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import android.content.Context
import com.dorvorio.onphone.utils.extensions.shareImage

private class ShareImageFunction(
    private val context: Context
) : (String) -> Unit {

    override fun invoke(image: String) {
        shareImage(context, image)
    }
}
