/*
 * Reads per-status maps from member ID to a string value out of serialized data under snake_case
 * keys, and merges them into one EventState per member. The setters are private, so only
 * deserialization fills the maps.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.EventState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class CSEventState {
    @SerialName("seen_by")
    var seenBy: Map<String, String>? = null
        private set

    @SerialName("delivered_to")
    var deliveredTo: Map<String, String>? = null
        private set

    @SerialName("submitted_to")
    var submittedTo: Map<String, String>? = null
        private set

    @SerialName("rejected_by")
    var rejectedBy: Map<String, String>? = null
        private set

    @SerialName("undeliverable_to")
    var undeliverableTo: Map<String, String>? = null
        private set

    /**
     * Collate all status maps into [EventState] values within a map whose keys are
     * the member IDs.
     */
    val memberStatus: Map<String, EventState> get() {
        // Set plus merges the key sets, so a member found in several maps appears once, and null
        // maps add nothing.
        val memberIds = seenBy?.keys.orEmpty() + deliveredTo?.keys.orEmpty() + submittedTo?.keys.orEmpty() +
                rejectedBy?.keys.orEmpty() + undeliverableTo?.keys.orEmpty()
        // Keeps insertion order: members from seen_by come first, then new ones from each later
        // map. The result is empty when all maps are null.
        val result = LinkedHashMap<String, EventState>()
        for (memberId in memberIds) {
            // A map without this member passes null for that status.
            result[memberId] = EventState(
                seenBy?.get(memberId),
                deliveredTo?.get(memberId),
                submittedTo?.get(memberId),
                rejectedBy?.get(memberId),
                undeliverableTo?.get(memberId)
            )
        }
        return result
    }
}
