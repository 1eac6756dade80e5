/*
 * Keeps the header text, modifier and changed flags so HeaderDateItem can be called again with
 * whatever Composer is supplied.
 */
package com.dorvorio.onphone.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

private class HeaderDateItemContent(
  private val text: String,
  private val modifier: Modifier,
  private val changed: Int,
) :
  Function2<Composer?, Int, Unit> {
  override fun invoke(composer: Composer?, recomposeFlags: Int) {
    // Ignores recomposeFlags and forwards the stored flags with the lowest bit set via or 1.
    HeaderDateItem(
      this@HeaderDateItemContent.text,
      this@HeaderDateItemContent.modifier,
      composer,
      updateChangedFlags(this@HeaderDateItemContent.changed or 1),
    )
  }
}
