/*
 * Renders the recents screen body. It shows a header, then either an empty state when no phone
 * number is selected, or the content for the current tab: a paged call list on tab 0 or a paged
 * dialogue list on tab 1. A filter menu is layered on top while menuExpanded is true. The tab
 * index lives in a shared Ref.IntRef, which the header's tab callback writes and the branches
 * below read. Context-menu callbacks write into MutableState objects owned by the caller. A second
 * class wraps the screen's flows and hands them to RecentsScreen.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.dialogue.isNotEmptyFilter
import com.dorvorio.onphone.ui.components.animation.AnimatedAppearance
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.AppTypography
import com.dorvorio.onphone.ui.fragment.main.recents.v2.messages.DialoguesFilterMenu
import com.dorvorio.onphone.ui.fragment.main.recents.v2.messages.labelResId
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallItemState
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem
import com.dorvorio.onphone.ui.list.item.DialogueListItem
import com.dorvorio.onphone.ui.model.DialogueCategory
import com.dorvorio.onphone.ui.screen.DialogueSupportChatMessage
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds every input as a field, so the composable call only needs the scaffold's inner padding.
 * Several fields are MutableState objects that this class writes and the caller reads.
 */
internal class RecentsScreenContent(
    private val tab: Ref.IntRef,
    private val filter: RecentsVersionTwoViewModel.RecentsFilter,
    private val menuExpanded: MutableState<Boolean>,
    private val onEvent: (DialoguesViewModelV2.UiEvent) -> Unit,
    private val hasSelectedNumber: Boolean,
    private val showBanner: Boolean,
    private val recentsFlow: StateFlow<PagingData<RecentItem>>,
    private val expandedItems: Map<String, Boolean>,
    private val playbackSpeeds: Map<String, Float>,
    private val playbackProgress: Map<String, Float>,
    private val holder: RecentsScreenHolder,
    private val dialoguesPagingData: Flow<PagingData<DialogueListItem>>,
    private val recentsState: State<RecentsVersionTwoViewModel.UiState>,
    private val dialoguesState: State<DialoguesViewModelV2.UiState>,
    private val searchQuery: State<String>,
    private val extraContent: (@Composable () -> Unit)?,
    private val callItemState: State<CallItemState>,
    private val bounds: MutableState<Rect?>,
    private val selectedItem: MutableState<RecentItem?>,
    private val overlayVisible: MutableState<Boolean>,
    private val menuVisible: MutableState<Boolean>,
    private val isLoading: State<Boolean>,
    private val selectedContact: MutableState<DialogueListItem.ContactItem?>,
) {
  /**
   * Start and end padding are resolved as left-to-right regardless of locale. Bottom padding is
   * forced to 0 dp, so the content runs to the bottom edge.
   */
  @Composable
  operator fun invoke(innerPadding: PaddingValues) {
    // imePadding shrinks the box above the keyboard. The filter menu below is placed in this same
    // Box, after the Column, so it is drawn over the content.
    Box(Modifier.fillMaxSize().imePadding().background(AppColors.screenBackground)) {
      Column(
          Modifier.fillMaxSize().padding(
              start = innerPadding.calculateStartPadding(LayoutDirection.Ltr),
              top = innerPadding.calculateTopPadding(),
              end = innerPadding.calculateEndPadding(LayoutDirection.Ltr),
              bottom = 0.dp,
          )
      ) {
        // Label of the active filter, or null when nothing is filtered
        val currentFilter: Int? = when (tab.element) {
          // On tab 0, the AllRecents filter counts as no filter and gives null. Any other recents
          // filter gives its labelRes.
          0 -> recentsState.value.recentsFilter
              .takeIf { it != RecentsVersionTwoViewModel.RecentsFilter.AllRecents }
              ?.labelRes
          // On tab 1, a filter only counts if isNotEmptyFilter() holds, and its label comes from
          // labelResId.
          1 -> dialoguesState.value.inputState.filter
              .takeIf { it.isNotEmptyFilter() }
              ?.let { labelResId(it) }
          else -> null
        }
        // Keyed on the state object, so the same lambda is reused across recompositions.
        val openMenu = remember(menuExpanded) { { menuExpanded.value = true } }
        // The tab callback stores the new position in the shared IntRef before telling the holder.
        // The IntRef is a plain field, so writing it does not schedule recomposition by itself.
        RecentsHeader(
            recentsState.value,
            searchQuery.value,
            tab.element,
            holder::selectPhoneNumber,
            { position ->
              tab.element = position
              holder.onChangeTabPosition(position)
            },
            holder::changeSearchQuery,
            openMenu,
            holder::onEnableBalanceField,
            holder::onCreditsRequested,
            currentFilter,
            hasSelectedNumber,
        )
        // With no selected number, only the extra content, a support message on tab 1, and the
        // empty state are shown. The balance banner, the filter label and the lists are all
        // skipped.
        if (!hasSelectedNumber) {
          Box(Modifier) {
            Column(Modifier.fillMaxWidth()) {
              extraContent?.invoke()
              if (tab.element == 1) {
                // A null support message adds nothing to the column.
                val message = dialoguesState.value.supportMessageForEmptyNumber
                if (message != null) {
                  Spacer(Modifier.height(8.dp))
                  // The support message is repacked into a SupportChatItem so it can be drawn with
                  // the dialogue list's support-chat row.
                  DialogueSupportChatMessage(
                      DialogueListItem.SupportChatItem(
                          title = message.name,
                          description = message.message,
                          photoUri = message.avatar,
                          createdAt = message.createdAt,
                      ),
                      onEvent,
                  )
                }
              }
            }
            // This sits in the same Box as the Column, so it overlaps it, pushed 100 dp down from
            // the top.
            NoSelectedNumberState(Modifier.padding(top = 100.dp))
          }
        } else {
          if (showBanner) {
            // BalanceCardContent is built and then invoked at once, inside the appearance
            // animation.
            AnimatedAppearance(null, null, null) {
              BalanceCardContent(recentsState, holder)()
            }
          }
          // The "currently showing" line appears only when the header also gets a non-null filter
          // label, so the two always agree.
          if (currentFilter != null) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.currently_showing, stringResource(currentFilter)),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = AppColors.textSecondary,
                fontSize = 12.sp,
                style = AppTypography.bodyMedium,
            )
          }
          when (tab.element) {
            0 -> {
              // Paging items are collected only while tab 0 is composed.
              val items = recentsFlow.collectAsLazyPagingItems()
              // Created once with no keys. A long press stores the item's bounds and item, then
              // turns on both the overlay and the menu.
              val onRecentsContextMenu: (Rect, RecentItem) -> Unit = remember {
                { rect, item ->
                  bounds.value = rect
                  selectedItem.value = item
                  overlayVisible.value = true
                  menuVisible.value = true
                }
              }
              // The filter label is passed even for AllRecents, unlike currentFilter, which is
              // null in that case.
              RecentsCallsList(
                  items,
                  callItemState.value,
                  expandedItems,
                  playbackSpeeds,
                  playbackProgress,
                  holder::dismissAction,
                  onRecentsContextMenu,
                  stringResource(recentsState.value.recentsFilter.labelRes),
                  holder,
              )
            }
            1 -> {
              val selectedNumber = recentsState.value.selectedNumber.selectedPhoneNumberId
              val categoryRegistry = dialoguesState.value.inputState.scrollState
              // Example: if number "n1" is selected and scrollStates has an entry for "n1", that
              // category is used. If there is no entry, or no number is selected,
              // DialogueCategory.EMPTY is used.
              val category = if (selectedNumber != null) {
                categoryRegistry.scrollStates[selectedNumber] ?: DialogueCategory.EMPTY
              } else {
                DialogueCategory.EMPTY
              }
              // Keyed on selectedNumber, so the list's scroll position is saved under the number
              // shown now. With no number nothing is saved.
              val onSaveScroll: (DialogueCategory) -> Unit = remember(selectedNumber, onEvent) {
                SaveScrollOnCategory(selectedNumber, onEvent)
              }
              // Unlike the recents callback, this only stores the bounds and the contact. It does
              // not change the overlay or menu flags.
              val onDialogueContextMenu: (Rect, DialogueListItem.ContactItem) -> Unit = remember {
                { rect, contact ->
                  bounds.value = rect
                  selectedContact.value = contact
                }
              }
              // weight(1f) makes the dialogue list take the height left in the Column after the
              // header and label.
              RecentsDialoguesTab(
                  dialoguesPagingData,
                  dialoguesState.value,
                  isLoading.value,
                  category,
                  Modifier.fillMaxWidth().weight(1f),
                  onEvent,
                  onSaveScroll,
                  onDialogueContextMenu,
              )
            }
            else -> {}
          }
        }
      }
      // While menuExpanded is true, the menu shown depends on the tab: a recents filter menu or a
      // dialogues filter menu.
      if (menuExpanded.value) {
        when (tab.element) {
          0 -> {
            val closeMenu = remember(menuExpanded) { { menuExpanded.value = false } }
            // The menu is given the constructor's filter, not recentsState's current one. Choosing
            // an item updates the holder first and closes the menu after.
            RecentsFilterMenu(
                filter,
                closeMenu,
                { selected ->
                  holder.selectRecentsFilter(selected)
                  menuExpanded.value = false
                },
                innerPadding,
            )
          }
          1 -> {
            // The current dialogue filter is read fresh from state each time the menu is composed.
            val selectedFilter = dialoguesState.value.inputState.filter
            val onClose = remember(menuExpanded) { { menuExpanded.value = false } }
            // Forwards the chosen event, then closes the menu, so a selection always dismisses it.
            val onFilterSelect = remember(menuExpanded, onEvent) {
              { event: DialoguesViewModelV2.UiEvent ->
                onEvent(event)
                menuExpanded.value = false
              }
            }
            DialoguesFilterMenu(selectedFilter, onClose, onFilterSelect, innerPadding)
          }
          else -> {}
        }
      }
    }
  }
}

/**
 * The other form of [RecentsScreenContent]: holds the screen's flows and callbacks as fields so the composable call needs no arguments.
 * Every field goes unchanged to RecentsScreen, and the holder is passed as its actions.
 */
private class RecentsScreenFlowsContent(
    private val loadingState: StateFlow<PagingData<RecentItem>>,
    private val searchQuery: StateFlow<String>,
    private val pagedItems: Flow<PagingData<DialogueListItem>>,
    private val filtersState: StateFlow<RecentsVersionTwoViewModel.UiState>,
    private val dialogueState: StateFlow<DialoguesViewModelV2.UiState>,
    private val recentsUiState: StateFlow<CallItemState>,
    private val onDialogueEvent: (DialoguesViewModelV2.UiEvent) -> Unit,
    private val actions: RecentsScreenHolder,
) {
    @Composable
    operator fun invoke() {
        // The arguments go through in RecentsScreen's parameter order. loadingState carries the
        // recents PagingData flow, and actions is the holder.
        RecentsScreen(
            loadingState,
            searchQuery,
            pagedItems,
            filtersState,
            dialogueState,
            recentsUiState,
            onDialogueEvent,
            actions
        )
    }
}
