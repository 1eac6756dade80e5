/*
 * Creates a fresh array of nulls, one slot per flow, for combining.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.Flow

class ArrayFactory(private val flows: Array<out Flow<*>>): () -> Array<Any?> {
    override fun invoke(): Array<Any?> {
        return arrayOfNulls(flows.size)
    }
}
