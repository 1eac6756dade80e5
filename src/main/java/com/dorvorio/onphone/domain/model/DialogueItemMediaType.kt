/*
 * Kinds of attachment a dialogue can have; DOCUMENT is the fallback.
 */
package com.dorvorio.onphone.domain.model

enum class DialogueItemMediaType {
    IMAGE, AUDIO, VIDEO, DOCUMENT
}
