/*
 * Shows the dialogues screen's primary floating button for starting a new message.
 */
package com.dorvorio.onphone.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.PrimaryFab
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2

@Composable
fun newMessageFab(onEvent: (DialoguesViewModelV2.UiEvent) -> Unit) {
    // A tap only reports NewMessageClicked through onEvent, and the caller's handler decides what
    // opens.
    PrimaryFab(
        iconRes = R.drawable.ic_message,
        label = stringResource(R.string.new_message),
        shadowColor = AppColors.fabContainerColor,
        onClick = { onEvent(DialoguesViewModelV2.UiEvent.NewMessageClicked) }
    )
}
