/*
 * Gson-mapped device entry in which name and country may be null.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeviceResponse(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("type") val type: String,
    @Expose @SerializedName("name") val name: String?,
    @Expose @SerializedName("country") val country: String?,
    @Expose @SerializedName("lastRefreshedAt") val lastRefreshedAt: Long
) {
    /**
     * Equality and hash use only id, so two entries with the same id count as one element in a
     * HashSet.
     */
    override fun equals(other: Any?) = other is DeviceResponse && id == other.id

    override fun hashCode() = id.hashCode()
}
