package com.dorvorio.onphone.ui.screen

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.paging.compose.LazyPagingItems
import com.dorvorio.onphone.domain.model.dialogue.DialoguesFilter
import com.dorvorio.onphone.ui.list.item.DialogueListItem
import com.dorvorio.onphone.ui.model.DialogueCategory
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2
import kotlinx.collections.immutable.ImmutableMap

// Restart block that re-invokes DialoguesColumn when its scope recomposes.
private class DialoguesColumnContent(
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
  /**
   * The recomposeFlags argument is ignored. Every re-invocation reuses the flags captured at
   * construction, so those must be the flags from the original call.
   */
  override fun invoke(composer: Composer?, recomposeFlags: Int) {
    // Arguments keep the original call's order. The low bit is always set on the captured flags
    // before updateChangedFlags adjusts them.
    DialoguesColumn(
      this@DialoguesColumnContent.boxScope,
      this@DialoguesColumnContent.pagingItems,
      this@DialoguesColumnContent.floatMap,
      this@DialoguesColumnContent.flag,
      this@DialoguesColumnContent.filter,
      this@DialoguesColumnContent.uiState,
      this@DialoguesColumnContent.modifier,
      this@DialoguesColumnContent.onViewModelAction,
      this@DialoguesColumnContent.onItemAction,
      this@DialoguesColumnContent.onItemPositioned,
      composer,
      updateChangedFlags(this@DialoguesColumnContent.changed or 1),
    )
  }
}
