/*
 * Immutable record pairing an id and a code with an integer sortIndex.
 */
package com.dorvorio.onphone.data.database.model.ai

data class VoiceLanguageEntity(

    val id: String,

    val code: String,

    val sortIndex: Int
)
