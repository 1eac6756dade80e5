/*
 * Carries one AI chat record whose local and remote ids may both be null, with optional image and
 * task settings kept flat beside the chat fields.
 */
package com.dorvorio.onphone.data.database.model

data class AiChatEntity(
    val localId: Long?,
    val remoteId: Long?,
    val model: String,
    val type: String?,
    val name: String?,
    val images: List<String>,
    val isFavorite: Boolean,
    // image params
    val imageAspectRatio: String?,
    val imageStyle: String?,
    val lastMessageCreatedAt: Long,
    // for tasks
    val taskId: Long?,
    val taskCategoryId: Long?,
    val responseTone: String?,
    val responseLength: String?,
    val inputType: String?,
    val templateCategoryId: Long?,
    val leadingEmoji: String?,
    val startUserQuestion: String?,
    val askByLinkId: Long?,
    val firstMessage: String?,
    val firstAnswer: String?
)
