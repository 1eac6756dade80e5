/*
 * Media error for a leg without a peer connection, reported as INTERNAL_ERROR.
 */
package com.solvidor.clientcore.core.api.errors

class PeerConnectionNotFound(legId: String) : MediaClientError(
    "media:error:peer_connection_not_found",
    "Peer Connection Not Found for Leg Id: $legId"
)
