/*
 * Enumerates the six choices of the add-message menu, from camera to recognition.
 */
package com.dorvorio.onphone.ui.screen.dialogue

enum class AddMessageMenuOption {
    CAMERA,
    PHOTOS,
    AUDIO_MESSAGE,
    VIDEO_MESSAGE,
    PDF,
    RECOGNITION,
}
