/*
 * An invokable use case that forwards an end-user update, together with its provider and id, to
 * the regulations repository and returns that call's result.
 */
package com.dorvorio.onphone.domain.usecase

import androidx.compose.runtime.internal.StabilityInferred

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.model.request.EndUserRequest

@StabilityInferred(parameters = 0)
class UpdateEndUser(
    private val repo: RegulationsRepository
) {
    suspend operator fun invoke(
        request: EndUserRequest,
        provider: String,
        id: String
    ) = repo.updateEndUser(request, provider, id)
}
