/*
 * Edits a mutable list of page URIs: index -1 appends the URI, any other index replaces that slot.
 */
package com.dorvorio.onphone.viewmodel

import android.net.Uri

class AddPhotoUpdate(
    private val uri: Uri,
    private val index: Int
) : (MutableList<Uri>) -> Unit {

    override fun invoke(list: MutableList<Uri>) {
        when {
            index == -1 -> list.add(uri)
            else -> list[index] = uri
        }
    }

}
