/*
 * Builds the body of the dialogue list from paged items and turns each row's taps, swipes and
 * measured bounds into view-model events. DialoguesColumnContent is handed to a lazy list as its
 * content lambda. For every index paging reports, it picks a row by item subtype, and after all
 * rows it may append one empty-state entry. Swipe offsets come from a map keyed by the same
 * dialogue id used as the list key, so an offset follows its dialogue rather than its position.
 * DialoguesColumnRestart keeps every argument of DialoguesColumn so that composable can be called
 * again with the same inputs.
 */
package com.dorvorio.onphone.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey

import com.dorvorio.onphone.domain.model.StringValue
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.swipeableCallItem
import com.dorvorio.onphone.ui.list.item.DialogueIds
import com.dorvorio.onphone.ui.list.item.DialogueListItem
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2

import kotlinx.collections.immutable.ImmutableMap
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorvorio.onphone.domain.model.dialogue.DialoguesFilter
import com.dorvorio.onphone.ui.model.DialogueCategory

/**
 * Only loading, hasError and showEmpty decide the trailing empty-state entry. The modifier is
 * applied to the dividers, not to the rows, and threshold is passed to each contact row as its
 * pixel threshold.
 */
internal class DialoguesColumnContent(
    private val items: LazyPagingItems<DialogueListItem>,
    private val loading: Boolean,
    private val hasError: Boolean,
    private val showEmpty: Boolean,
    private val swipeOffsets: ImmutableMap<String, Float>,
    private val modifier: Modifier,
    private val dividerThickness: Dp,
    private val onEvent: (DialoguesViewModelV2.UiEvent) -> Unit,
    private val threshold: Dp,
    private val onBounds: (Rect, DialogueListItem.ContactItem) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Runs with the lazy list scope as receiver, so items, item and animateItem resolve against
     * it. The count is items.itemCount, and items[index] is null for an entry that is not loaded
     * yet, so such an index draws nothing.
     */
    override fun invoke(scope: LazyListScope) = with(scope) {
        // Loaded entries are keyed by dialogue id, while paging's itemKey supplies its own key for
        // entries not loaded yet. Two items with the same dialogue id would give duplicate keys,
        // which the lazy list does not accept.
        val itemKeyProvider = items.itemKey { DialogueIds.dialogueId(it) }

        items(
            count = items.itemCount,
            key = itemKeyProvider
        ) { index ->
            items[index]?.let { item ->
                val context = LocalContext.current

                // Contact and support rows are each followed by a divider; date-separator and
                // end-of-list rows are not.
                when (item) {
                    is DialogueListItem.ContactItem -> {
                        // The placement-animation modifier is created in the lazy item scope and
                        // given to the swipeable wrapper, so the whole row animates when it moves.
                        val animateItemModifier = Modifier.animateItem()

                        // Offsets are held outside the row. A dialogue with no entry in the map
                        // starts at 0f, and any change is reported through SwipeOffsetChanged
                        // instead of being stored here.
                        val offset = swipeOffsets[DialogueIds.dialogueId(item)] ?: 0f
                        // Swipeable contact item
                        swipeableCallItem(
                            item = {
                                val description = item.dialogue.description
                                val subTitle = when (description) {
                                    is StringValue.DynamicString -> description.value
                                    is StringValue.StringResource -> {
                                        val args = description.args
                                        // Formatting arguments are spread into getString only when
                                        // present. For example, args ["3"] gives getString(id,
                                        // "3"), while null or empty args give getString(id).
                                        if (!args.isNullOrEmpty()) {
                                            context.getString(description.id, *args.toTypedArray())
                                        } else {
                                            context.getString(description.id)
                                        }
                                    }
                                }
                                dialogueItem(
                                    image = item.photoUri,
                                    title = item.title,
                                    subTitle = subTitle,
                                    uiLinkType = item.dialogue.linkMediaType,
                                    isRead = item.dialogue.isRead,
                                    network = item.subtitle,
                                    isPinned = item.dialogue.isPinned,
                                    canSwipe = item.canSwipe,
                                    badge = item.badgeCount,
                                    clicked = {
                                        onEvent(
                                            DialoguesViewModelV2.UiEvent.DialogueClicked(
                                                item
                                            )
                                        )
                                    },
                                    onBoundsComputed = { bounds ->
                                        onBounds(bounds, item)
                                    },
                                    pixelThreshold = threshold,
                                    onEvent = onEvent
                                )
                            },
                            canSwipe = item.canSwipe,
                            offset = offset,
                            onSwipeOffsetChanged = {
                                onEvent(
                                    DialoguesViewModelV2.UiEvent.SwipeOffsetChanged(
                                        item,
                                        it
                                    )
                                )
                            },
                            onBlockClick = {
                                onEvent(
                                    DialoguesViewModelV2.UiEvent.UpdateBlocked(
                                        item
                                    )
                                )
                            },
                            onDeleteClick = { onEvent(DialoguesViewModelV2.UiEvent.Delete(item)) },
                            modifier = animateItemModifier
                        )

                        // Divider
                        HorizontalDivider(
                            modifier = modifier,
                            thickness = dividerThickness,
                            color = MaterialTheme.colorScheme.surfaceContainer
                        )
                    }

                    is DialogueListItem.DateSeparatorItem ->
                        headerDateItem(
                            text = item.date,
                            modifier = dateHeaderModifier.animateItem(),
                        )


                    is DialogueListItem.SupportChatItem -> {
                        // A support row has no swipe wrapper, so the animation modifier goes
                        // straight to dialogueItem.
                        val animateItemModifier = Modifier.animateItem()

                        // Support chats are shown as never pinned and never swipeable, with no
                        // link media type, and their description is used as-is. No bounds callback
                        // is passed, so onBounds only ever receives contact items.
                        dialogueItem(
                            image = item.photoUri,
                            title = item.title,
                            subTitle = item.description,
                            uiLinkType = null,
                            isRead = item.isRead,
                            network = item.subtitle,
                            isPinned = false,
                            canSwipe = false,
                            badge = item.badgeCount,
                            modifier = animateItemModifier,
                            clicked = {
                                onEvent(
                                    DialoguesViewModelV2.UiEvent.DialogueClicked(
                                        item
                                    )
                                )
                            },
                            onEvent = onEvent,
                        )

                        // Divider
                        HorizontalDivider(
                            modifier = modifier,
                            thickness = dividerThickness,
                            color = MaterialTheme.colorScheme.surfaceContainer
                        )
                    }


                    // The end-of-list marker is drawn as the pinned-dialogues header, with its own
                    // placement animation.
                    DialogueListItem.EndOfListItem ->
                        pinnedDialoguesHeader(
                            modifier = Modifier.animateItem()
                        )

                    else -> {}
                }
            }
        }

        // The empty-state entry is appended after the rows only when loading is false, hasError is
        // false and showEmpty is true. For example, loading=false with hasError=true leaves only
        // the rows.
        if (!loading && !hasError && showEmpty) {
            item(key = "empty_state", content = paddedSpacerLambda)
        }
    }
}

// Restart block that re-invokes DialoguesColumn when its scope recomposes.
private class DialoguesColumnRestart(
  private val boxScope: BoxScopeInstance,
  private val pagingItems: LazyPagingItems<DialogueListItem>,
  private val floatMap: ImmutableMap<String, Float>,
  private val flag: Boolean,
  private val filter: DialoguesFilter,
  private val uiState: DialogueCategory,
  private val modifier: Modifier,
  private val onViewModelAction: (DialoguesViewModelV2.UiEvent) -> Unit,
  private val onItemAction: (DialogueCategory) -> Unit,
  private val onItemPositioned: (Rect, DialogueListItem.ContactItem) -> Unit,
  private val changed: Int,
) :
  Function2<Composer?, Int, Unit> {
  override fun invoke(composer: Composer?, recomposeFlags: Int) {
    // Passes the captured arguments in their stored order with the given composer. The changed
    // flags are the captured value with its lowest bit set, run through updateChangedFlags.
    DialoguesColumn(
      this@DialoguesColumnRestart.boxScope,
      this@DialoguesColumnRestart.pagingItems,
      this@DialoguesColumnRestart.floatMap,
      this@DialoguesColumnRestart.flag,
      this@DialoguesColumnRestart.filter,
      this@DialoguesColumnRestart.uiState,
      this@DialoguesColumnRestart.modifier,
      this@DialoguesColumnRestart.onViewModelAction,
      this@DialoguesColumnRestart.onItemAction,
      this@DialoguesColumnRestart.onItemPositioned,
      composer,
      updateChangedFlags(this@DialoguesColumnRestart.changed or 1),
    )
  }
}
