/*
 * Enumerates the two actions of the dialogue menu, SMS and call.
 */
package com.dorvorio.onphone.ui.screen.dialogues

enum class DialogueMenuAction {
    SMS,
    CALL,
}
