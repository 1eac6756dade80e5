/*
 * Callback that takes a chosen number and navigates from a bottom-sheet dialog to the dialogue
 * destination.
 */
package com.dorvorio.onphone.ui.fragment.main

import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.utils.extensions.navigateSafely

internal class NumberSelectedLambda(
    private val dialog: BottomSheetOptionsDialog,
    private val label: String
) : (String) -> Unit {
    /**
     * The dialog's nav controller carries both the fixed label and the chosen number into
     * DialogueAction.
     */
    override operator fun invoke(number: String) {
        dialog.findNavController().navigateSafely(
            AppNavDirections.DialogueAction(label, number)
        )
    }
}
