/*
 * Bundles the sender number id, optional number, search query and filter used to load dialogues.
 */
package com.dorvorio.onphone.domain.model.dialogue

data class GetDialoguesParams(
    val fromNumberId: String,
    val fromNumber: String?,
    val searchQuery: String,
    val filter: DialoguesFilter
)
