package com.dorvorio.onphone.ui.model

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf

/** Where the dialogues list of each own number was scrolled to, by the number's id. */
data class CategoryRegistry(
    val scrollStates: ImmutableMap<String, DialogueCategory> = persistentMapOf(),
)
