/*
 * Bundles a call-log row's data and handlers so the row can be stored and drawn later. Calling the
 * object inside a composition forwards every field, in order, to CallItemComponent.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class CallListItemContent(
    val name: String,
    val number: String,
    val label: String,
    val type: String,
    val callType: Int,
    val duration: Int,
    val photoUri: Uri,
    val isMissed: Boolean,
    val isNew: Boolean,
    val onClick: () -> Unit,
    val onLongClick: () -> Unit,
    val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        CallItemComponent(
            name, number, label, type, callType, duration, photoUri, isMissed, isNew,
            onClick, onLongClick, modifier
        )
    }
}
