/*
 * Renders the dialogues tab from a paged flow of dialogue items. The flow is collected into lazy
 * paging items, load errors are forwarded to the parent through onEvent, and a returning internet
 * connection triggers a refresh or a retry. While a mediator-backed first load has produced almost
 * nothing, a full-screen DefaultLoader replaces the list. Otherwise dialoguesColumn draws the list
 * with the swipe offsets and filter from uiState, and a centered indicator overlays it while the
 * input state reports progress.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.dorvorio.onphone.ui.components.base.LoadingIndicator
import com.dorvorio.onphone.ui.components.paging.PagingItemsErrorHandler
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.list.item.DialogueListItem
import com.dorvorio.onphone.ui.model.DialogueCategory
import com.dorvorio.onphone.ui.screen.dialoguesColumn
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2.UiEvent
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2.UiState
import kotlinx.coroutines.flow.Flow

@Composable
fun RecentsDialoguesTab(
    dialoguesPagingData: Flow<PagingData<DialogueListItem>>,
    uiState: UiState,
    showSupportMessage: Boolean,
    scrollState: DialogueCategory,
    modifier: Modifier,
    onEvent: (UiEvent) -> Unit,
    onSaveScrollItemIndex: (DialogueCategory) -> Unit,
    showContextMenu: (Rect, DialogueListItem.ContactItem) -> Unit,
) {
    val items = dialoguesPagingData.collectAsLazyPagingItems()

    com.dorvorio.onphone.ui.components.paging.PagingItemsErrorHandler(items) { error ->
        //уведомляем родительcкий компонент о том, что произошла ошибка
        onEvent(UiEvent.HandleError(error))
    }

    // The effect is keyed on the flag, so it restarts whenever the flag changes. A refresh error
    // reloads from scratch, while append or prepend errors only retry the failed page.
    LaunchedEffect(uiState.internetEnabledEvent) {
        if (uiState.internetEnabledEvent) {
            when {
                items.loadState.refresh is LoadState.Error -> items.refresh()
                items.loadState.append is LoadState.Error || items.loadState.prepend is LoadState.Error -> items.retry()
                else -> {}
            }
            // This is reported after the retry decision, and also when nothing had failed, so the
            // event is acknowledged every time it arrives as true.
            onEvent(UiEvent.InternetEnabledConsumed)
        }
    }
    Box(modifier = modifier) {
        // The state is keyed on items, so a new paging instance gets a new derived state, and
        // derivedStateOf recomputes only when the item count or load state it reads changes.
        // Example: 2 items during a mediator refresh shows the full-screen loader, while 3 items
        // shows the list.
        val isLoadingState = remember(items) {
            derivedStateOf {
                items.loadState.let { loadState ->
                    items.itemCount <= 2 && loadState.refresh is LoadState.Loading
                            && loadState.mediator != null
                }
            }
        }
        when {
            isLoadingState.value -> DefaultLoader()
            else -> {
                with(uiState) {
                    dialoguesColumn(
                        data = items,
                        messageSwipeOffsets = inputState.swipeOffsets,
                        showSupportMessage = showSupportMessage,
                        filter = inputState.filter,
                        onScrollState = scrollState,
                        null,
                        onEvent,
                        onSaveScrollItemIndex = onSaveScrollItemIndex,
                        showContextMenu = showContextMenu
                    )
                }

                // The indicator is drawn after the column inside the same Box, so it sits on top
                // of the list rather than replacing it.
                if (uiState.inputState.progress) {
                    LoadingIndicator(
                        modifier = Modifier.align(
                            Alignment.Center
                        )
                    )
                }
            }
        }
    }
}

@Composable
fun DefaultLoader(
    modifier: Modifier = Modifier,
    indicatorColor: Color = AppColors.ProgressIndicator,
    backgroundColor: Color = AppColors.LoaderBackground
) {
    // fillMaxSize is applied after the caller's modifier, so a size the caller set earlier still
    // limits the box.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = indicatorColor)
    }
}
