/*
 * Defines a closed set of log topics, each pairing a group name fixed by its sealed parent with a
 * tag fixed by its leaf object, so every topic is a singleton and `when` checks over the set can
 * be exhaustive. The companion groups these objects into ready-made lists by area, and DEFAULT
 * gathers the six area lists as a list of lists rather than one flat list of topics.
 */
package com.solvidor.clientcore.core.logging

@Suppress("TooManyFunctions")
sealed class Topic(val name: String, val tag: String) {

    /**
     * Each group passes its own fixed name up to Topic, so a leaf object supplies only its tag;
     * for example, Http.Client has name "http" and tag "client".
     */
    sealed class Http(tag: String) : Topic("http", tag) {
        object Client : Http("client")
        object Middleware : Http("middleware")
    }

    sealed class Ws(tag: String) : Topic("websocket", tag) {
        object Client : Ws("client")
        object Middleware : Ws("middleware")
        object EventParser : Ws("event-parser")
        object EventEmit : Ws("event-emitter")
        object Connection : Ws("connection")
    }

    sealed class Media(tag: String) : Topic("media", tag) {
        object Client : Media("client")
        object Middleware : Media("middleware")
        /**
         * WebRtc shares the "media" name but is not in MEDIA, and so not in DEFAULT either; among
         * the lists it appears only in WEBRTC.
         */
        object WebRtc : Media("webrtc")
    }

    sealed class Api(tag: String) : Topic("api", tag) {
        object Session : Api("session")
        object Voice : Api("voice")
        object Chat : Api("chat")
        object Conversation : Api("conversation")
        object Push : Api("push")
    }

    sealed class Store(tag: String) : Topic("store", tag) {
        object Action : Store("action")
        object Callback : Store("callback")
    }

    sealed class Reducer(tag: String) : Topic("reducer", tag) {
        object Call : Reducer("call")
        object Invite : Reducer("invite")
        object Session : Reducer("session")
        object Config : Reducer("config")
        object RemoteEvent : Reducer("remote-event")
        object MediaEvent : Reducer("media-event")
    }

    companion object {
        val HTTP = listOf(Http.Client, Http.Middleware)
        val WS = listOf(
            Ws.Client,
            Ws.Middleware,
            Ws.EventParser,
            Ws.EventEmit,
            Ws.Connection,
        )
        val MEDIA = listOf(Media.Client, Media.Middleware)
        val API = listOf(Api.Session, Api.Voice, Api.Chat, Api.Conversation, Api.Push)
        val STORE = listOf(Store.Action, Store.Callback)
        val REDUCER = listOf(
            Reducer.Call,
            Reducer.Invite,
            Reducer.Session,
            Reducer.Config,
            Reducer.RemoteEvent,
            Reducer.MediaEvent,
        )
        val DEFAULT = listOf(HTTP, WS, MEDIA, API, STORE, REDUCER)
        val WEBRTC = listOf(Media.WebRtc)
    }

}
