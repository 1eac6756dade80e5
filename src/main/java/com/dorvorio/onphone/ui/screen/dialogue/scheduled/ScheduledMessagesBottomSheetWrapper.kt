/*
 * Wraps the scheduled-messages bottom sheet as a composable function object: construction fixes
 * all eleven arguments, and each call passes them unchanged and in the same order to
 * ScheduledMessagesBottomSheet. The arguments are stored as fields, so new values such as an
 * updated uiState or paging items reach the sheet only through a new wrapper instance. The sheet
 * state and coroutine scope are handed over as given, so the caller keeps ownership of them.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import android.net.Uri
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.dorvorio.onphone.domain.model.MediaFile
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.ui.model.Attachment
import com.dorvorio.onphone.ui.utils.AudioInputState
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
class ScheduledMessagesBottomSheetWrapper(private val uri: Uri,
                                          private val items: LazyPagingItems<ScheduledListItem>,
                                          private val textState: AudioInputState<String>,
                                          private  val file: MediaFile,
                                          private val attachment: Attachment,
                                          private val uiState: DialogueViewModelV2.Playback,
                                          private val onAction: ((DialogueViewModelV2.UiEvent) -> Unit),
                                          private val onDismiss: (() -> Unit),
                                          private val sheetState: SheetState,
                                          private val modifier: Modifier,
                                          private val scope: CoroutineScope): @Composable () -> Unit {
    @Composable
    override fun invoke() {ScheduledMessagesBottomSheet(uri, items, textState, file, attachment, uiState, onAction, onDismiss,sheetState, modifier, scope )}
}
