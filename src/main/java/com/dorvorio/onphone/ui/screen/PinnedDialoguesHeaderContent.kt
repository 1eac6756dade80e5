/*
 * Stores a modifier and changed flags so PinnedDialoguesHeader can be called again with a given
 * Composer.
 */
package com.dorvorio.onphone.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

private class PinnedDialoguesHeaderContent(private val modifier: Modifier, private val changed: Int) :
  Function2<Composer?, Int, Unit> {
  override fun invoke(composer: Composer?, recomposeFlags: Int) {
    // Only the saved flags, with bit 0 forced on, reach the header; recomposeFlags is ignored.
    PinnedDialoguesHeader(
      this@PinnedDialoguesHeaderContent.modifier,
      composer,
      updateChangedFlags(this@PinnedDialoguesHeaderContent.changed or 1),
    )
  }
}
