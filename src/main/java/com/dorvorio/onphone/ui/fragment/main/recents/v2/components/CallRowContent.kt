/*
 * Bundles every value and callback for one call-log row, and when invoked as a composable passes
 * them all straight through to ExpandableCallItem, so a row can be handed around as one object and
 * drawn later.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallItemState

class CallRowContent(val primaryText: String, val secondaryText: String?, val tertiaryText: String, val badgeText: String?, val duration: Int, val type: Int, val photoUri: Uri, val isExpanded: Boolean, val isPlaying: Boolean, val callItem: CallItemState, val isSelected: Boolean, val progress: Float, val onPlayClick: () -> Unit, val onProgressChanged: (Float) -> Unit, val onCallClick: () -> Unit, val onDeleteClick: () -> Unit, val onSeek: (Int) -> Unit, val onItemClick: () -> Unit, val modifier: Modifier) {
    @Composable
    operator fun invoke() {
        // Arguments are positional, so their order must match ExpandableCallItem's parameter list;
        // reordering fields here or there would silently swap same-typed values such as the three
        // text strings or the several () -> Unit callbacks.
        ExpandableCallItem(primaryText, secondaryText, tertiaryText, badgeText, duration, type, photoUri, isExpanded, isPlaying, callItem, isSelected, progress, onPlayClick, onProgressChanged, onCallClick, onDeleteClick, onSeek, onItemClick, modifier)
    }
}
