/*
 * Holds the same constructor parameters as ContactScreenContent and, when invoked as a composable,
 * forwards each one by name to ContactScreen.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import android.net.Uri
import androidx.compose.runtime.Composable

/**
 * The inputs are fixed per instance; new data means building a new instance.
 */
class ContactScreenRestart(
    private val isFavorite: Boolean,
    private val contactName: String,
    private val showMenu: Boolean,
    private val photoUri: Uri?,
    private val items: List<ContactItem>,
    private val onBack: () -> Unit,
    private val onSheetFirstAction: () -> Unit,
    private val onCallClick: () -> Unit,
    private val onMessageClick: () -> Unit,
    private val onVideoClick: () -> Unit,
    private val onSheetSecondAction: () -> Unit,
    private val onEditField: (titlePref: String, currentValue: String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Every argument is passed unchanged, including both sheet callbacks and onEditField.
        ContactScreen(
            isFavorite = isFavorite,
            contactName = contactName,
            showMenu = showMenu,
            photoUri = photoUri,
            items = items,
            onBack = onBack,
            onSheetFirstAction = onSheetFirstAction,
            onCallClick = onCallClick,
            onMessageClick = onMessageClick,
            onVideoClick = onVideoClick,
            onSheetSecondAction = onSheetSecondAction,
            onEditField = onEditField
        )
    }
}
