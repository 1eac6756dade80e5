/*
 * Hands the image string and activity to shareImage; a null activity means shareImage is not
 * called.
 */
package com.dorvorio.onphone.ui.screen.message

import android.app.Activity
import com.dorvorio.onphone.utils.extensions.shareImage

private class ShareImageFunction(
    private val activity: Activity?,
) : (String) -> Unit {
    override fun invoke(image: String) {
        activity?.let { safeActivity -> shareImage(safeActivity, image) }
    }
}
