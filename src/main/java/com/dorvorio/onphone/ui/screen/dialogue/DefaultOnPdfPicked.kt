/*
 * No-op callback that receives a Uri and returns Unit without acting on it.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import android.net.Uri

private object DefaultOnPdfPicked : Function1<Uri, Unit> {
    override fun invoke(uri: Uri) = Unit
}
