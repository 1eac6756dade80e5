package com.solvidor.clientcore.core.api

/**
 * Audio events of a conversation. Every method has an empty default, so a listener overrides only
 * what it needs.
 */
interface AudioEventListener {
    fun onAudioSay() {}

    fun onAudioMuteUpdate(conversationId: String, legId: String, isMuted: Boolean) {}

    fun onAudioEarmuffUpdate(conversationId: String, legId: String, isEarmuffed: Boolean) {}

    fun onAudioDTMFUpdate(conversationId: String, fromUserId: String?, digits: String) {}
}
