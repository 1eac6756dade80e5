package com.dorvorio.onphone.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Re-invokes the composable with the captured arguments when its scope is recomposed.
internal class SectionSpacer12Lambda(private val modifier: Modifier, private val changed: Int) : Function2<Composer, Int, Unit> {
    /**
     * Bit 0 forces the restarted call to run; the passed-in flags are never used.
     */
    override operator fun invoke(composer: Composer, flags: Int) = SectionSpacer12(modifier, composer, updateChangedFlags(changed or 1))
}
