/*
 * Wraps the sheet-closing routine as a zero-argument callback that holds the sheet state,
 * coroutine scope and dismiss callback. Invoking it returns at once without waiting for the close,
 * and the handler built by o4 receives the sheet state and onDismiss.
 */
package com.dorvorio.onphone.ui.screen.ai.history.components

import com.dorvorio.onphone.ui.components.base.`AppModalBottomSheetKt$closeSheet$1`
import unnamed.ah5
import unnamed.f4c
import unnamed.guh
import unnamed.o4
import unnamed.of5
import unnamed.tsd
import unnamed.wm6
import unnamed.yu2

internal class PlaySpeechSheetCloseAction(
    sheetState: f4c,
    scope: yu2,
    onDismiss: of5<Any?>,
) : ah5(
    0, wm6::class.java, "closeSheet",
    "PlaySpeechBottomSheet\$closeSheet(Landroidx/compose/material3/SheetState;Lkotlinx/coroutines/CoroutineScope;Lkotlin/jvm/functions/Function0;)V",
    0,
), of5<Any?> {
    @JvmField
    val scope: yu2 = scope

    @JvmField
    val onDismiss: of5<Any?> = onDismiss

    @JvmField
    val sheetState: f4c = sheetState

    override fun invoke(): Any? {
        val sheetState = this.sheetState
        // Launches the sheet-closing coroutine and attaches a completion handler that involves onDismiss.
        val closeBlock = `AppModalBottomSheetKt$closeSheet$1`(sheetState, null)
        // The launched job is not awaited, so invoke returns tsd.a before the close necessarily
        // finishes.
        guh.d(scope, null, null, closeBlock, 3).n(o4(sheetState, 4, onDismiss))
        return tsd.a
    }
}
