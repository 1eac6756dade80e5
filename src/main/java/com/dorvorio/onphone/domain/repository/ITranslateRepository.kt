/*
 * Declares the translation contract: one call returns an immutable list of languages, and another
 * takes a request and yields a flow of results.
 */
package com.dorvorio.onphone.domain.repository

import com.dorvorio.onphone.domain.model.LanguageItem
import com.dorvorio.onphone.domain.model.TranslateModel
import com.dorvorio.onphone.domain.model.TranslateRequest
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

interface ITranslateRepository {

    suspend fun getTranslateLanguages(): ImmutableList<LanguageItem>

    /**
     * This call suspends before returning the Flow, so the result stream can only be obtained from
     * a coroutine.
     */
    suspend fun translate(request: TranslateRequest): Flow<TranslateModel>
}
