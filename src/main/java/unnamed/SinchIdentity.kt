package unnamed

/** Who a Sinch client signs in as: the user id the server assigned, else the legacy id made from the user's suffix. */
sealed interface SinchIdentity {
    data class Assigned(val userId: String) : SinchIdentity

    data object Legacy : SinchIdentity
}
