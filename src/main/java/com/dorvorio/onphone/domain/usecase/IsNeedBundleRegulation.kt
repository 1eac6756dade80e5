/*
 * Tells whether document bundles are required, by asking the regulations repository.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.RegulationsRepository

class IsNeedBundleRegulation(
    private val repo: RegulationsRepository
) {

    suspend operator fun invoke(): Boolean {
        return repo.isDocsBundlesRequires()
    }
}
