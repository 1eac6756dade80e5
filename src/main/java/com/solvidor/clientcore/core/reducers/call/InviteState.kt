/*
 * Keeps a map of incoming call invites keyed by id, created from socket or push invite events and
 * then moved through member-state transitions as join, leave, kick, hangup, error and
 * conversation-lookup actions arrive. A SessionSuccessEvent has to be applied first, because
 * socket invites and joined or left events count only when their user id equals the stored
 * currentUserId. Entries are created through new and changed through modify, both from
 * IResourceMapReducer. InviteCleanup removes an entry outright.
 */
package com.solvidor.clientcore.core.reducers.call

import com.solvidor.clientcore.core.actions.CSError
import com.solvidor.clientcore.core.actions.ErrorReport
import com.solvidor.clientcore.core.actions.GetConversation
import com.solvidor.clientcore.core.actions.GetConversationRequest
import com.solvidor.clientcore.core.actions.MemberInvitedEvent
import com.solvidor.clientcore.core.actions.MemberJoinRequest
import com.solvidor.clientcore.core.actions.MemberJoinedEvent
import com.solvidor.clientcore.core.actions.MemberKickRequest
import com.solvidor.clientcore.core.actions.MemberLeftEvent
import com.solvidor.clientcore.core.actions.PushMemberInvitedEvent
import com.solvidor.clientcore.core.actions.RTCHangupEvent
import com.solvidor.clientcore.core.actions.SessionSuccessEvent
import com.solvidor.clientcore.core.api.InviteCleanup
import com.solvidor.clientcore.core.api.InviteReconcile
import com.solvidor.clientcore.core.api.models.ConversationState
import com.solvidor.clientcore.core.conversation.MediaDescription
import com.solvidor.clientcore.core.reducers.IResourceMapReducer
import com.solvidor.clientcore.core.reducers.modify
import com.solvidor.clientcore.core.reducers.new
import com.solvidor.clientcore.utils.StateTransition
import com.solvidor.clientcore.utils.toFailed
import com.solvidor.clientcore.utils.toPending
import com.solvidor.clientcore.utils.toResolved

/**
 * Data class representing the state of the InviteState.
 */
internal data class InviteState(
    val invites: MutableMap<String, Invite> = mutableMapOf(),
    var currentUserId: String? = null,
): IResourceMapReducer<Invite> {

    /**
     * Set back to null whenever a new session succeeds.
     */
    override var lastModified: String? = null

    override val items: Map<String, Invite>
        get() = invites

    /**
     * Records the session's user id for the later user-id checks and clears lastModified.
     */
    fun update(event: SessionSuccessEvent) = apply {
        currentUserId = event.body.user_id
        lastModified = null
    }

    /**
     * Adds a socket invite only if the event has an sdp, a channel.from and audio settings with
     * enabled true, and is addressed to the current user. For example, audio_settings present with
     * enabled false adds nothing.
     */
    fun update(event: MemberInvitedEvent, id: String) = apply{
        val inviteId = event.body.sdp ?: return@apply
        val calleeId = event.body.channel.from ?: return@apply
        val audioSetting = event.body.media.audio_settings
        if(audioSetting == null || !audioSetting.enabled) return@apply
        if(event.body.user.id != currentUserId) return@apply

        new(id) { Invite(
            calleeId,
            id,
            event.body.member_id,
            event.body.conversation.conversation_id,
            MediaDescription.Offer(inviteId).sdp,
            isSocketInvite = true
        ) }
    }

    /**
     * Applies the same sdp, sender and audio checks as the socket path, but has no user-id check
     * and takes the conversation id from the event's top level. If an entry with this id already
     * exists, its isSocketInvite flag is kept, so a push that follows a socket invite does not
     * clear it. A new entry gets false.
     */
    fun update(event: PushMemberInvitedEvent, id: String) = apply{
        val inviteId = event.body.sdp ?: return@apply
        val calleeId = event.body.channel.from ?: return@apply
        val audioSetting = event.body.media.audio_settings
        if(audioSetting == null || !audioSetting.enabled) return@apply
        new(id) {
            val existing = invites[id]
            Invite(
                calleeId,
                id,
                event.body.member_id,
                event.conversation_id,
                MediaDescription.Offer(inviteId).sdp,
                isSocketInvite = existing?.isSocketInvite ?: false
            )
        }
    }

    /**
     * Resolves the member state to Joined only for events about the current user.
     */
    fun update(event: MemberJoinedEvent, id: String) = apply{
        if(event.body.user.id != currentUserId) return@apply
        modify(id) {
            memberState = memberState.toResolved(CoreMemberState.Joined(event.cid,
                event.body.member_id))
        }
    }

    /**
     * Marks the join as pending under requestId, so a later ErrorReport whose uuid matches can
     * fail it.
     */
    fun update(action: MemberJoinRequest, id: String, requestId: String) =
        modify(id) {
            memberState = memberState.toPending(CoreMemberState.Joined(action.cid,
                action.mid), requestId)
        }

    /**
     * Records Left only for the current user and only while the member state value is still None.
     */
    fun update(event: MemberLeftEvent, id: String) =
        modify(id) {
            if(event.body.user.id == currentUserId
                && memberState.value == CoreMemberState.None) {
                memberState = memberState.toResolved(
                    CoreMemberState.Left(event.cid, event.body.member_id, reason = event.body.reason?.code))
            }
        }

    /**
     * Flags the hangup and stores the SIP code from the hangup reason.
     */
    fun update(event: RTCHangupEvent, id: String) =
        modify(id) {
            hangupReceived = true
            FS_SIP_Code = event.body.reason.sip_code
        }

    /**
     * Marks a pending Left under requestId, which ErrorReport can match in the same way.
     */
    fun update(action: MemberKickRequest, id: String, requestId: String) =
        modify(id) {
            memberState = memberState.toPending(CoreMemberState.Left(action.cid, action.mid), requestId = requestId)
        }

    /**
     * Forces a resolved Left with an empty reason and sets the hangup flag, whatever the previous
     * state was.
     */
    fun update(action: InviteReconcile, id: String) =
        modify(id) {
            hangupReceived = true
            memberState = StateTransition.Resolved(
                CoreMemberState.Left(conversationId, memberId, "")
            )
        }

    /**
     * If no entry has this id, the removal does nothing.
     */
    fun update(action: InviteCleanup, id: String) = apply{
        invites.remove(id)
    }

    /**
     * Two independent checks. The first fails a matching pending request. The second treats a
     * conversation-not-found lookup error as a hangup.
     */
    fun update(action: ErrorReport, callId: String) =
        modify(callId) {
            // Fails the transition only if it is pending and its requestId equals the failing
            // action's uuid. An error from any other request leaves the state unchanged.
            if (
                memberState is StateTransition.Pending &&
                memberState.requestId == action.src.meta.uuid
            ) {
                memberState = memberState.toFailed(action.error)
            }

            // If, when we receive an error programmatically on get conversation,
            // simulate a hangup of the invite.
            if (
                action.src.body is GetConversationRequest &&
                action.error is CSError &&
                (action.error as CSError).code == "conversation:error:not-found" &&
                memberState.value == CoreMemberState.None
            ) {
                memberState = StateTransition.Resolved(
                    CoreMemberState.Left(conversationId, memberId, "")
                )
                hangupReceived = true
            }
        }

    /**
     * An INACTIVE conversation seen while the member state is still None is handled as a hangup:
     * resolved Left with an empty reason, and hangupReceived set.
     */
    fun update(action: GetConversation, callId: String) =
        modify(callId) {
            if (
                action.state == ConversationState.INACTIVE &&
                memberState.value == CoreMemberState.None
            ) {
                memberState = StateTransition.Resolved(
                    CoreMemberState.Left(conversationId, memberId, "")
                )
                hangupReceived = true
            }
        }
}
