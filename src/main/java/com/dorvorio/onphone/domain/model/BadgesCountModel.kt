/*
 * Pairs a count with a from/to number pair and an SMS flag.
 */
package com.dorvorio.onphone.domain.model

data class BadgesCountModel(
    val fromNumber: String,
    val toNumber: String,
    val count: Int,
    val isSms: Boolean
)
