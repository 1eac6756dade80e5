package com.solvidor.clientcore.core.reducers.call

/**
 * Where this device's member of a call's conversation stands.
 */
internal sealed class CoreMemberState {
    /** Not a member yet. */
    object None : CoreMemberState()

    /** Ringing the callee through knock [id]. */
    data class Knocking(val id: String) : CoreMemberState()

    data class Invited(
        override val cid: String,
        val mid: String,
        override var conversationName: String? = null,
    ) : CoreMemberState(), CoreMemberStateWithCid

    data class Joined(
        override val cid: String,
        val mid: String,
        override var conversationName: String? = null,
    ) : CoreMemberState(), CoreMemberStateWithCid

    data class Left(
        override val cid: String,
        val mid: String,
        val reason: String? = null,
        val reasonCode: String? = null,
        override var conversationName: String? = null,
    ) : CoreMemberState(), CoreMemberStateWithCid
}

/**
 * A member state that belongs to conversation [cid].
 */
internal interface CoreMemberStateWithCid {
    val cid: String
    var conversationName: String?
}
