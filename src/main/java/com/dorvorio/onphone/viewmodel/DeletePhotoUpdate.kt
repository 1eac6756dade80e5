/*
 * Removes the list entry at the given index when invoked.
 */
package com.dorvorio.onphone.viewmodel

import android.net.Uri

class DeletePhotoUpdate(
    private val index: Int
) : (MutableList<Uri>) -> Unit {

    override fun invoke(list: MutableList<Uri>) {
        list.removeAt(index)
    }

}
