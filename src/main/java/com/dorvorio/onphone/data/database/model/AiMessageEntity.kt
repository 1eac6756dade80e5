/*
 * chatLocalId is non-null, so every message points at a local chat even when its own and its
 * chat's remote ids are null.
 */
package com.dorvorio.onphone.data.database.model

data class AiMessageEntity(
    val localId: Long? = null,
    val remoteId: Long?,
    val chatLocalId: Long,
    val chatRemoteId: Long?,
    val isIncoming: Boolean,
    val isInternal: Boolean,
    val text: String?,
    val images: List<String>,
    val visualizationUrl: String?,
    val usefulLinks: List<String>?,
    val createdAt: Long,
    val receiveInProgress: Boolean = false,
    val sentError: Boolean = false,
    val visualizeInProgress: Boolean = false,
    val internalParams: String? = null
)
