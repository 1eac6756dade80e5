/*
 * Groups a translation request with its result and a language list that defaults to empty.
 */
package com.dorvorio.onphone.domain.model

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class TranslateModel(
    val request: TranslateRequest,
    val result: TranslateResult,
    val languages: ImmutableList<LanguageItem> = persistentListOf()
)
