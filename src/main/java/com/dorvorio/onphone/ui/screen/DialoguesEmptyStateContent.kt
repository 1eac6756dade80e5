/*
 * Captures a modifier and changed flags so DialoguesEmptyState can be run again later with
 * whatever Composer is supplied.
 */
package com.dorvorio.onphone.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

private class DialoguesEmptyStateContent(private val modifier: Modifier, private val changed: Int) :
  Function2<Composer?, Int, Unit> {
  override fun invoke(composer: Composer?, recomposeFlags: Int) {
    // The recomposeFlags argument goes unused; the saved flags are passed on with bit 0 set by the
    // or 1.
    DialoguesEmptyState(
      this@DialoguesEmptyStateContent.modifier,
      composer,
      updateChangedFlags(this@DialoguesEmptyStateContent.changed or 1),
    )
  }
}
