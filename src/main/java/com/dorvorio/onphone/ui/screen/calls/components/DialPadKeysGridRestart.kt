/*
 * Captures the six DialPadKeysGrid arguments and calls DialPadKeysGrid with them whenever invoke
 * composes.
 */
package com.dorvorio.onphone.ui.screen.calls.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dorvorio.onphone.ui.delegate.DialPadKey

import kotlinx.collections.immutable.ImmutableList

internal class DialPadKeysGridRestart(
    private val keys: ImmutableList<DialPadKey>,
    private val showLetters: Boolean,
    private val onItemClick: (DialPadKey) -> Unit,
    private val onDelete: () -> Unit,
    private val onLongClickItem: (DialPadKey.Digit) -> Unit,
    private val modifier: Modifier
) {
    @Composable
    fun invoke() {
        // Arguments are passed by position, so this constructor's order must track
        // DialPadKeysGrid's parameters. Here onItemClick comes before onDelete, unlike the order
        // in DialPadKeysGridContent's constructor.
        DialPadKeysGrid(keys, showLetters, onItemClick, onDelete, onLongClickItem, modifier)
    }
}
