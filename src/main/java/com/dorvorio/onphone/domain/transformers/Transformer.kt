/*
 * Generic one-way conversion from an input type T to an output R.
 */
package com.dorvorio.onphone.domain.transformers

interface Transformer<T, R> {
    fun transform(input: T): R
}
