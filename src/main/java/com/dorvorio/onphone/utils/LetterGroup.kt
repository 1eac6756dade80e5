/*
 * Gives each phone keypad key a label in either Latin or Arabic script, choosing the script from
 * the device's default language each time the label is read.
 */
package com.dorvorio.onphone.utils

import java.util.Locale

sealed class LetterGroup(val latinLabel: String, val arabicLabel: String) {

    val label: String
        get() {
            // Locale.ROOT keeps upper-casing free of locale-specific rules, so "ar" reliably
            // becomes "AR" and selects arabicLabel, while any other language such as "en" gets
            // latinLabel.
            val lang = Locale.getDefault().language.uppercase(Locale.ROOT)
            return if (lang == "AR") arabicLabel else latinLabel
        }

    // 0-9 Numbers
    data object N0 : LetterGroup("0", "٠")
    data object N1 : LetterGroup("1", "١")
    data object N2 : LetterGroup("2", "٢")
    data object N3 : LetterGroup("3", "٣")
    data object N4 : LetterGroup("4", "٤")
    data object N5 : LetterGroup("5", "٥")
    data object N6 : LetterGroup("6", "٦")
    data object N7 : LetterGroup("7", "٧")
    data object N8 : LetterGroup("8", "٨")
    data object N9 : LetterGroup("9", "٩")

    /**
     * Letter keys carry the standard keypad letters as their Latin label and a space-separated
     * Arabic letter set as their Arabic label.
     */
    data object Abc : LetterGroup("ABC", "ب ت ة ث")
    data object Def : LetterGroup("DEF", "ا ء")
    data object Ghi : LetterGroup("GHI", "س ش ص ض")
    data object Jkl : LetterGroup("JKL", "د ذ ر ز")
    data object Mno : LetterGroup("MNO", "ج ح خ")
    data object Pqrs : LetterGroup("PQRS", "ن ه و ي")
    data object Tuv : LetterGroup("TUV", "ف ق ك ل م")
    data object Wxyz : LetterGroup("WXYZ", "ط ظ ع غ")
}
