/*
 * Gson request body that carries only a dialogue's pinned flag.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateDialogueRequest(
    @Expose @SerializedName("isPinned") val isPinned: Boolean
)
