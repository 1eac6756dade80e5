/*
 * Cold Flow<Int> built from a flow of IdentityResponse: each collect call collects the source and
 * maps every response through the given property.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.IdentityResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class IdentityCreditsFlow(
    private val flow: Flow<IdentityResponse>,
    private val property: KProperty1<IdentityResponse, Int>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(CreditsMappingCollector(collector, property))
    }
}
