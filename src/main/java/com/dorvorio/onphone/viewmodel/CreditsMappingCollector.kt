/*
 * Adapts an IdentityResponse collector into an Int one: each emitted response is reduced to one
 * Int property and forwarded downstream.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.IdentityResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class CreditsMappingCollector(
    private val collector: FlowCollector<Int>,
    private val property: KProperty1<IdentityResponse, Int>
) : FlowCollector<IdentityResponse> {
    override suspend fun emit(value: IdentityResponse) = collector.emit(property.get(value))
}
