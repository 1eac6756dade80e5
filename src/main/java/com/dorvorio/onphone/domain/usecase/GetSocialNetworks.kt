/*
 * Returns the list of social networks straight from the repository, with no filtering or mapping.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.SocialNetworksRepository
import com.dorvorio.onphone.domain.model.response.SocialNetwork

class GetSocialNetworks(
    private val repository: SocialNetworksRepository
) {

    suspend operator fun invoke(): List<SocialNetwork> {
        return repository.getSocialNetworks()
    }
}
