/*
 * Creates an end user through the regulations repository and returns only the identifier of the
 * created record.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.model.request.EndUserRequest

class CreateEndUser(private val repo: RegulationsRepository) {

    suspend operator fun invoke(request: EndUserRequest): String {
        return repo.createEndUser(request).id
    }
}
