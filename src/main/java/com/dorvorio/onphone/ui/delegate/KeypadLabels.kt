/*
 * Fills keypad TextViews with LetterGroup labels, matched by list position. Number views take N1
 * to N9 and then N0, and letter views take Abc through Wxyz. In right-to-left locales the letter
 * views also get a fixed text size.
 */
package com.dorvorio.onphone.ui.delegate

import android.util.TypedValue
import android.widget.TextView
import com.dorvorio.onphone.utils.LetterGroup

class KeypadLabels {

    /**
     * Keypad order puts N0 last, so the view at index 9 shows N0.
     */
    private val numberLabels = listOf(
        LetterGroup.N1,
        LetterGroup.N2,
        LetterGroup.N3,
        LetterGroup.N4,
        LetterGroup.N5,
        LetterGroup.N6,
        LetterGroup.N7,
        LetterGroup.N8,
        LetterGroup.N9,
        LetterGroup.N0
    )
    /**
     * There are only eight groups, so a letter view past index 7 gets empty text.
     */
    private val letterLabels = listOf(
        LetterGroup.Abc,
        LetterGroup.Def,
        LetterGroup.Ghi,
        LetterGroup.Jkl,
        LetterGroup.Mno,
        LetterGroup.Pqrs,
        LetterGroup.Tuv,
        LetterGroup.Wxyz
    )

    fun bindLabels(
        numberViewList: List<TextView>, letterViewList: List<TextView>
    ) {
        numberViewList.forEachIndexed { index, textView ->
            val label =
                numberLabels.getOrNull(index)?.label ?: ""
            textView.text = label
        }
        letterViewList.forEachIndexed { index, textView ->
            val label =
                letterLabels.getOrNull(index)?.label ?: ""
            textView.text = label
        }
        // Only letter labels shrink to 11sp, and only when LocaleDirection.isRightToLeft().
        if (com.facebook.internal.security.LocaleDirection.isRightToLeft()) {
            letterViewList.forEach { textView ->
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            }
        }
    }
}
