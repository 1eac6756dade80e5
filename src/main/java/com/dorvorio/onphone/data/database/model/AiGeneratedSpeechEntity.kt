/*
 * Describes one generated speech item with its text, voice, audio URLs and a CharactersTiming
 * value; only id, createdAt and alreadyOpened are required.
 */
package com.dorvorio.onphone.data.database.model

import unnamed.CharactersTiming

data class AiGeneratedSpeechEntity(
    val id: Long,
    val type: String?,
    val status: String?,
    val name: String?,
    val text: String?,
    val voice: String?,
    val language: String?,
    val baseAudioUrl: String?,
    val audioUrl: String?,
    val charactersTiming: CharactersTiming?,
    val isFavorite: Boolean?,
    val createdAt: Long,
    val alreadyOpened: Boolean,
)
