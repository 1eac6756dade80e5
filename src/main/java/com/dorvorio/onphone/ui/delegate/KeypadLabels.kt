package com.dorvorio.onphone.ui.delegate

import android.util.TypedValue
import android.widget.TextView
import com.dorvorio.onphone.utils.LetterGroup

class KeypadLabels {

    /**
     * Digit 0 is last, so index 9 labels the zero key.
     */
    private val numberLabels = listOf(
        LetterGroup.Digit1Key,
        LetterGroup.Digit2Key,
        LetterGroup.Digit3Key,
        LetterGroup.Digit4Key,
        LetterGroup.Digit5Key,
        LetterGroup.Digit6Key,
        LetterGroup.Digit7Key,
        LetterGroup.Digit8Key,
        LetterGroup.Digit9Key,
        LetterGroup.Digit0Key
    )
    /**
     * Only eight groups, starting at ABC, so the first letter view must belong to key 2.
     */
    private val letterLabels = listOf(
        LetterGroup.AbcKeys,
        LetterGroup.DefKeys,
        LetterGroup.GhiKeys,
        LetterGroup.JklKeys,
        LetterGroup.MnoKeys,
        LetterGroup.PqrsKeys,
        LetterGroup.TuvKeys,
        LetterGroup.WxyzKeys
    )

    fun bindLabels(
        numberViewList: List<TextView>, letterViewList: List<TextView>
    ) {
        // Views past the end of the label list get an empty label; extra labels are ignored.
        numberViewList.forEachIndexed { index, textView ->
            val label =
                numberLabels.getOrNull(index)?.getLabel() ?: ""
            textView.text = label
        }
        letterViewList.forEachIndexed { index, textView ->
            val label =
                letterLabels.getOrNull(index)?.getLabel() ?: ""
            textView.text = label
        }
        // Only letter labels shrink to 11sp, and only when b.v() returns true.
        if (com.facebook.internal.security.b.v()) {
            letterViewList.forEach { textView ->
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            }
        }
    }
}
