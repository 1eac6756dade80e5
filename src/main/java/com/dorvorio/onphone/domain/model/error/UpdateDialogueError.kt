/*
 * Error body parsed by Gson, holding the optional string in the isPinned field.
 */
package com.dorvorio.onphone.domain.model.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateDialogueError(
    @SerializedName("isPinned")
    @Expose
    val isPinned: String?
)
