/*
 * Wraps the repository's e call as a one-argument function; an argument that is not a List fails
 * the cast with ClassCastException.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.EsimPlanRepository

internal class CompletePendingAuthEsimInvokeReference(private val repository: EsimPlanRepository) : (Any) -> Any {
    override fun invoke(list: Any): Any = repository.e(list as List<*>)
}
