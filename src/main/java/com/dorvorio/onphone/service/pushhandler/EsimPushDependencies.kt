package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.data.repository.EsimRepository

/**
 * What the eSIM handlers of the resolver pipeline work with.
 */
class EsimPushDependencies(
    val esimRepository: EsimRepository,
)
