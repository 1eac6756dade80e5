/*
 * Pairs a string id with a record path string.
 */
package com.dorvorio.onphone.domain.model.item

data class RecordItem(
    val id: String,
    val recordPath: String
)
