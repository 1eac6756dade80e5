/*
 * Builds the REST paths of the conversation service: each case puts the ids it was built with into
 * its path, and url() puts the version segment in front, so ConversationMember("CON-1", "MEM-2")
 * gives "/v0.3/conversations/CON-1/members/MEM-2". Ids are inserted exactly as given, with no
 * encoding. Because the cases are data classes, two endpoints with the same ids and version are
 * equal.
 */
package com.solvidor.clientcore.core.middlewares.http

/**
 * The conversation service's REST endpoints; [endpoint] is the API version in front of the path.
 */
sealed class CSEndPoints : HttpEndpoints {
    /**
     * Every case defaults this to VERSION; passing another value changes the version segment for
     * that endpoint alone.
     */
    abstract val endpoint: String

    /** The path below the version, e.g. "/conversations/CON-1/members". */
    protected abstract fun path(): String

    /**
     * Joins version and path with a leading slash, e.g. Conversation("CON-1") gives
     * "/v0.3/conversations/CON-1"; the host is not part of it.
     */
    override fun url(): String = "/$endpoint${path()}"

    /**
     * The conversation collection, with no id in the path.
     */
    data class Conversations(override val endpoint: String = VERSION) : CSEndPoints() {
        override fun path() = "/conversations"
    }

    data class Conversation(val cid: String, override val endpoint: String = VERSION) : CSEndPoints() {
        override fun path() = "/conversations/$cid"
    }

    data class ConversationEvents(val cid: String, override val endpoint: String = VERSION) : CSEndPoints() {
        override fun path() = "/conversations/$cid/events"
    }

    /**
     * eventId is a String here, while event models number their ids as Int, so callers convert it.
     */
    data class ConversationEvent(val cid: String, val eventId: String, override val endpoint: String = VERSION) :
        CSEndPoints() {
        override fun path() = "/conversations/$cid/events/$eventId"
    }

    data class ConversationMembers(val cid: String, override val endpoint: String = VERSION) : CSEndPoints() {
        override fun path() = "/conversations/$cid/members"
    }

    data class ConversationMember(val cid: String, val mid: String, override val endpoint: String = VERSION) :
        CSEndPoints() {
        override fun path() = "/conversations/$cid/members/$mid"
    }

    /**
     * Puts the literal segment "me" where ConversationMember puts a member id.
     */
    data class ConversationMemberMe(val cid: String, override val endpoint: String = VERSION) : CSEndPoints() {
        override fun path() = "/conversations/$cid/members/me"
    }

    /**
     * The legs of one conversation; Legs and Leg below address legs without a conversation.
     */
    data class ConversationLegs(val cid: String, override val endpoint: String = VERSION) : CSEndPoints() {
        override fun path() = "/conversations/$cid/legs"
    }

    data class Legs(override val endpoint: String = VERSION) : CSEndPoints() {
        override fun path() = "/legs"
    }

    data class Leg(val legId: String, override val endpoint: String = VERSION) : CSEndPoints() {
        override fun path() = "/legs/$legId"
    }

    data class Knockers(override val endpoint: String = VERSION) : CSEndPoints() {
        override fun path() = "/knocking"
    }

    data class Knocker(val id: String, override val endpoint: String = VERSION) : CSEndPoints() {
        override fun path() = "/knocking/$id"
    }

    /**
     * The RTC paths nest the rtc id under the conversation; RTCAnswer and RtcReconnect add an
     * action segment after it, while RtcNew stops at "/rtc".
     */
    data class RTCAnswer(val cid: String, val rtcId: String, override val endpoint: String = VERSION) :
        CSEndPoints() {
        override fun path() = "/conversations/$cid/rtc/$rtcId/answer"
    }

    data class RtcNew(val cid: String, override val endpoint: String = VERSION) : CSEndPoints() {
        override fun path() = "/conversations/$cid/rtc"
    }

    data class RtcReconnect(val cid: String, val rtcId: String, override val endpoint: String = VERSION) :
        CSEndPoints() {
        override fun path() = "/conversations/$cid/rtc/$rtcId/reconnect"
    }

    /**
     * Sessions, Devices and User each add one id segment under their collection.
     */
    data class Sessions(val id: String, override val endpoint: String = VERSION) : CSEndPoints() {
        override fun path() = "/sessions/$id"
    }

    data class Devices(val id: String, override val endpoint: String = VERSION) : CSEndPoints() {
        override fun path() = "/devices/$id"
    }

    data class User(val id: String, override val endpoint: String = VERSION) : CSEndPoints() {
        override fun path() = "/users/$id"
    }

    data class Users(override val endpoint: String = VERSION) : CSEndPoints() {
        override fun path() = "/users"
    }

    /**
     * The conversations of user id, e.g. "/v0.3/users/u1/conversations".
     */
    data class UserConversations(val id: String, override val endpoint: String = VERSION) : CSEndPoints() {
        override fun path() = "/users/$id/conversations"
    }

    companion object {
        /**
         * The version segment every case uses unless it is given another.
         */
        const val VERSION = "v0.3"
    }
}
