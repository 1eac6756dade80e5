package com.solvidor.clientcore.core

import com.solvidor.clientcore.core.api.ChatAPI
import com.solvidor.clientcore.core.api.ChatAPIImpl
import com.solvidor.clientcore.core.api.ConversationAPI
import com.solvidor.clientcore.core.api.ConversationAPIImpl
import com.solvidor.clientcore.core.api.EventAPI
import com.solvidor.clientcore.core.api.EventAPIImpl
import com.solvidor.clientcore.core.api.PushAPI
import com.solvidor.clientcore.core.api.PushAPIImpl
import com.solvidor.clientcore.core.api.SessionAPI
import com.solvidor.clientcore.core.api.SessionAPIImpl
import com.solvidor.clientcore.core.api.VoiceAPIImpl
import com.solvidor.clientcore.core.logging.ChatAPILogger
import com.solvidor.clientcore.core.logging.ConversationAPILogger
import com.solvidor.clientcore.core.logging.HTTPClientLogger
import com.solvidor.clientcore.core.logging.LoggerAdapter
import com.solvidor.clientcore.core.logging.MediaClientLogger
import com.solvidor.clientcore.core.logging.PushAPILogger
import com.solvidor.clientcore.core.logging.SessionAPILogger
import com.solvidor.clientcore.core.logging.SocketClientLogger
import com.solvidor.clientcore.core.logging.Topic
import com.solvidor.clientcore.core.logging.VoiceAPILogger
import com.solvidor.clientcore.core.middlewares.CallbackMiddleware
import com.solvidor.clientcore.core.middlewares.SessionMiddleware
import com.solvidor.clientcore.core.middlewares.exceptionHandlerMiddleware
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import com.solvidor.clientcore.core.middlewares.http.httpActionMiddleware
import com.solvidor.clientcore.core.middlewares.loggingMiddleware
import com.solvidor.clientcore.core.middlewares.media.MediaClient
import com.solvidor.clientcore.core.middlewares.media.mediaActionMiddleware
import com.solvidor.clientcore.core.middlewares.ws.SocketClient
import com.solvidor.clientcore.core.middlewares.ws.SocketConnectionMiddleware
import com.solvidor.clientcore.core.middlewares.ws.SocketEmitMiddleware
import com.solvidor.clientcore.core.middlewares.ws.socketEventParseMiddleware
import com.solvidor.clientcore.core.reducers.ConfigReducer
import com.solvidor.clientcore.core.reducers.RemoteEventReducer
import com.solvidor.clientcore.core.reducers.SessionReducer
import com.solvidor.clientcore.core.reducers.call.CallReducer
import com.solvidor.clientcore.core.reducers.call.InviteReducer
import com.solvidor.clientcore.core.reducers.call.MediaEventReducer
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Actionable
import com.solvidor.clientcore.redux.Store
import com.solvidor.clientcore.redux.compose

/**
 * Interface for the core client.
 * This interface extends various APIs to form a comprehensive client for interacting with the service.
 */
interface CoreClient : SessionAPI, EventAPI, PushAPI, ConversationAPI, ChatAPI {

    /**
     * Dispatches an [Action] to the store.
     *
     * @param action The action to dispatch.
     */
    fun dispatch(action: Action<*>)

    /**
     * Dispatches an [Actionable] event to the store.
     * This is a convenience overload of the `dispatch` method that accepts an `Actionable` instead of an `Action`.
     *
     * @param actionable The actionable event to dispatch.
     */
    fun dispatch(actionable: Actionable)

    /**
     * Builder class for creating instances of [CoreClient].
     * This class follows the builder pattern to provide a fluent interface for configuring the client.
     */
    class Builder {

        /**
         * The logger adapter used for logging.
         */
        private lateinit var logger: LoggerAdapter

        /**
         * The HTTP client used for making HTTP requests.
         */
        private lateinit var http: HTTPClient

        /**
         * The socket client used for WebSocket communication.
         */
        private lateinit var socket: SocketClient

        /**
         * The media client used for media operations.
         */
        private var media: MediaClient? = null

        /**
         * The store to be used by the client.
         */
        private var store: Store? = null

        /**
         * Sets the store for the client.
         *
         * @param s The store to set.
         * @return The builder instance.
         */
        internal fun store(s: Store): Builder {
            // When a store is supplied, build() uses it as is and never reads socket, http or
            // media, so those need not be set.
            this.store = s
            return this
        }

        /**
         * Configures the client with a [SocketClient] by wrapping it in a [SocketClientLogger].
         * This allows the socket client to log messages.
         *
         * @param client The [SocketClient] to configure.
         * @return The builder instance.
         */
        fun socket(client: SocketClient): Builder {
            // The wrapper captures logger now, so logger(...) must be called before socket(...);
            // otherwise the lateinit access throws UninitializedPropertyAccessException.
            this.socket = SocketClientLogger(client, logger)
            return this
        }

        /**
         * Configures the client with an [HTTPClient] by wrapping it in an [HTTPClientLogger].
         * This allows the HTTP client to log messages.
         *
         * @param client The [HTTPClient] to configure.
         * @return The builder instance.
         */
        fun http(client: HTTPClient): Builder {
            // Same ordering rule as socket: logger(...) must already be set when this runs.
            this.http = HTTPClientLogger(client, logger)
            return this
        }

        /**
         * Configures the client with a [MediaClient] by wrapping it in a [MediaClientLogger].
         * This allows the media client to log messages.
         *
         * @param client The [MediaClient] to configure.
         * @return The builder instance.
         */
        private fun media(client: MediaClient): Builder {
            // Reads logger at call time, so build(media) also needs logger(...) called first.
            this.media = MediaClientLogger(client, logger)
            return this
        }

        /**
         * Sets the logger for the client.
         *
         * @param adapter The [LoggerAdapter] to set.
         * @return The builder instance.
         */
        fun logger(adapter: LoggerAdapter): Builder {
            this.logger = adapter
            return this
        }

        /**
         * Builds and returns a [CoreClientWithMedia] instance.
         *
         * @param media external media client
         * @return A [CoreClientWithMedia] instance.
         */
        fun build(media: MediaClient): CoreClientWithMedia {
            media(media)
            // The cast always succeeds because build() returns CoreClientImpl, which implements
            // CoreClientWithMedia.
            return build() as CoreClientWithMedia
        }

        /**
         * Builds and returns a [CoreClient] instance.
         *
         * @return A [CoreClient] instance.
         */
        fun build(): CoreClient {
            // Without a supplied store, socket, http and logger must all be set or this throws;
            // media may stay null.
            val store = store ?: getStoreWithReducersAndMiddleware(
                socket = socket,
                http = http,
                media = media,
                logger = logger,
            )

            // Order matters: eventApi must exist before VoiceAPIImpl and ChatAPIImpl, and
            // sessionApi before PushAPIImpl.
            val eventApi = EventAPIImpl(store)
            // logger is read here even when a store was supplied, so it is always required.
            val sessionApi = SessionAPIImpl(store, logger)
            val voiceApi = VoiceAPIImpl(store, eventApi, logger)
            // PushAPIImpl gets the unwrapped sessionApi, so session calls made through push are
            // not logged by SessionAPILogger.
            val pushApi = PushAPIImpl(store, sessionApi)
            val conversationApi = ConversationAPIImpl(store)
            val chatApi = ChatAPIImpl(store, eventApi)

            // Only the public-facing APIs are wrapped; eventApi is passed unwrapped to
            // CoreClientImpl and to the other APIs.
            val sessionApiLogger = SessionAPILogger(sessionApi, logger)
            val voiceApiLogger = VoiceAPILogger(voiceApi, logger)
            val pushApiLogger = PushAPILogger(pushApi, logger)
            val conversationApiLogger = ConversationAPILogger(conversationApi, logger)
            val chatApiLogger = ChatAPILogger(chatApi, logger)

            // Interface calls delegate to these logging wrappers, while dispatch goes straight to
            // store.
            return CoreClientImpl(
                store = store,
                sessionAPI = sessionApiLogger,
                eventAPI = eventApi,
                voiceAPI = voiceApiLogger,
                pushAPI = pushApiLogger,
                conversationAPI = conversationApiLogger,
                chatAPI = chatApiLogger
            )
        }
    }
}

public fun getStoreWithReducersAndMiddleware(
    socket: SocketClient,
    http: HTTPClient,
    media: MediaClient?,
    logger: LoggerAdapter
): Store {

    return Store().apply {
        // Each middleware is built inside this lambda because it needs the store instance it will
        // dispatch against.
        setMiddleware { store ->
            val loggerAdapter = logger.withTopic(topic = Topic.Store.Action)
            compose(*listOfNotNull(
               loggingMiddleware(
                   store = store,
                   logger = loggerAdapter
               ),
                exceptionHandlerMiddleware(
                    store = store,
                    logger = loggerAdapter
                ),
                socketEventParseMiddleware(
                    store = store,
                    logger = logger.withTopic(topic = Topic.Ws.EventParser)
                ),
                SocketConnectionMiddleware(
                    store = store,
                    ws = socket,
                    logger = logger.withTopic(topic = Topic.Ws.Connection)
                ),
                httpActionMiddleware(
                    store = store,
                    http = http,
                    logger = logger.withTopic(topic = Topic.Http.Middleware)
                ),
                SocketEmitMiddleware(
                    store = store,
                    ws = socket,
                    logger = logger.withTopic(topic = Topic.Ws.EventEmit)
                ),
                CallbackMiddleware(
                    store = store,
                    logger = logger.withTopic(topic = Topic.Store.Callback)
                ),
                SessionMiddleware(
                    store = store,
                    logger = loggerAdapter
                ),
                media?.let {
                    // When media is null this argument is null, so no media middleware is built.
                    mediaActionMiddleware(
                        store = store,
                        media = it,
                        logger = logger.withTopic(topic = Topic.Media.Middleware)
                    )
                },
            ).toTypedArray())
        }
        // Each reducer gets its own topic-scoped logger so its output can be told apart.
        setReducers(listOf(
            CallReducer(
                parentLogger = logger.withTopic(topic = Topic.Reducer.Call)
            ),
            InviteReducer(
                parentLogger = logger.withTopic(topic = Topic.Reducer.Invite)
            ),
            SessionReducer(
                parentLogger = logger.withTopic(topic = Topic.Reducer.Session)
            ),
            ConfigReducer(
                parentLogger = logger.withTopic(topic = Topic.Reducer.Config)
            ),
            RemoteEventReducer(
                parentLogger = logger.withTopic(topic = Topic.Reducer.RemoteEvent)
            ),
            MediaEventReducer(
                parentLogger = logger.withTopic(topic = Topic.Reducer.MediaEvent)
            ),
        ))
    }
}
