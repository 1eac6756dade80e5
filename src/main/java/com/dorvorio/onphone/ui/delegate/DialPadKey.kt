/*
 * Models the dial pad's keys as a sealed type and builds their fixed list from LetterGroup labels
 * in the companion.
 */
package com.dorvorio.onphone.ui.delegate

import com.dorvorio.onphone.utils.LetterGroup
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** A key of the compose dial pad grid, in the order the grid shows them. */
sealed interface DialPadKey {
    data class Digit(
        val digit: Symbol,
        val letters: Letters? = null,
        val isLongClickable: Boolean = false,
    ) : DialPadKey

    data class Symbol(val symbol: String)

    data class Letters(val main: String, val extra: String? = null)

    data object Call : DialPadKey
    data object Delete : DialPadKey
    data object Voicemail : DialPadKey
    data object Record : DialPadKey

    companion object {
        /**
         * The second group's label becomes the main letters; extra stays null for every key built
         * here.
         */
        private fun digit(group: LetterGroup, letters: LetterGroup? = null) =
            Digit(Symbol(group.label), letters?.let { Letters(it.label) })

        /**
         * Fifteen keys: nine digit keys, a row of star, zero and hash, then Voicemail, Call and
         * Delete. Only zero is long-clickable, with plus as its letters.
         */
        val keys: ImmutableList<DialPadKey> = persistentListOf(
            digit(LetterGroup.N1), digit(LetterGroup.N2, LetterGroup.Abc), digit(LetterGroup.N3, LetterGroup.Def),
            digit(LetterGroup.N4, LetterGroup.Ghi), digit(LetterGroup.N5, LetterGroup.Jkl), digit(LetterGroup.N6, LetterGroup.Mno),
            digit(LetterGroup.N7, LetterGroup.Pqrs), digit(LetterGroup.N8, LetterGroup.Tuv), digit(LetterGroup.N9, LetterGroup.Wxyz),
            Digit(Symbol("*")), Digit(Symbol(LetterGroup.N0.label), Letters("+"), isLongClickable = true), Digit(Symbol("#")),
            Voicemail, Call, Delete,
        )
    }
}
