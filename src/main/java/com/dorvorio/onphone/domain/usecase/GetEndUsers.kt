/*
 * Hands back the repository's end-user list as it is, null included, with no caching or mapping.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.model.response.EndUserResponse

class GetEndUsers (private val repo: RegulationsRepository) {

    suspend operator fun invoke(): List<EndUserResponse>? {
        return repo.getEndUsers()
    }
}
