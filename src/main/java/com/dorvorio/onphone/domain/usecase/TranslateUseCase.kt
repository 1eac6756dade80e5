/*
 * Passes translation work straight to the translate repository. One call fetches the available
 * languages. The other returns a Flow for a request, so callers only get translation results by
 * collecting it.
 */
package com.dorvorio.onphone.domain.usecase

import androidx.compose.runtime.internal.StabilityInferred

import com.dorvorio.onphone.domain.model.LanguageItem
import com.dorvorio.onphone.domain.model.TranslateModel
import com.dorvorio.onphone.domain.model.TranslateRequest
import com.dorvorio.onphone.domain.repository.ITranslateRepository

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

@StabilityInferred(parameters = 0)
class TranslateUseCase(
    val translateRepository: ITranslateRepository
) {
    suspend fun getLanguages(): ImmutableList<LanguageItem> {
        return translateRepository.getTranslateLanguages()
    }

    suspend fun translate(request: TranslateRequest): Flow<TranslateModel> {
        return translateRepository.translate(request)
    }
}
