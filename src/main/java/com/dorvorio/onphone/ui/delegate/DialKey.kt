package com.dorvorio.onphone.ui.delegate

import androidx.compose.ui.text.AnnotatedString

/** What a press on the calls screen's dial pad asks for. */
sealed interface DialKey {
    /** [value] is typed on a press, [secondary] on a long press. */
    data class Digit(val value: AnnotatedString, val secondary: Secondary? = null) : DialKey

    data class Secondary(val label: String)

    data object Backspace : DialKey
    data object Clear : DialKey
    data object Dial : DialKey
    data object Voicemail : DialKey
}
