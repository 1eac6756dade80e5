/*
 * Merges the session, RTC, audio and conversation listener interfaces into one listener type.
 */
package com.solvidor.clientcore.core.api

interface EventListener : SessionEventListener, RTCEventListener, AudioEventListener, ConversationEventListener
