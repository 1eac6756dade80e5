package com.solvidor.clientcore.core

import com.solvidor.clientcore.core.logging.LoggerAdapter
import com.solvidor.clientcore.core.logging.Topic
import com.solvidor.clientcore.core.middlewares.CallbackMiddleware
import com.solvidor.clientcore.core.middlewares.exceptionHandlerMiddleware
import com.solvidor.clientcore.core.middlewares.loggingMiddleware
import com.solvidor.clientcore.core.middlewares.SessionMiddleware
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import com.solvidor.clientcore.core.middlewares.http.httpActionMiddleware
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
import com.solvidor.clientcore.redux.Store
import com.solvidor.clientcore.redux.compose

public actual fun getStoreWithReducersAndMiddleware(
    socket: SocketClient,
    http: HTTPClient,
    media: MediaClient?,
    logger: LoggerAdapter
): Store {

    return Store().apply {
        // Each middleware is built inside this lambda because it needs the store instance it will
        // dispatch against.
        middleware = { store ->
            val loggerAdapter = logger.withTopic(topic = Topic.Store.Action)
            compose(
               loggingMiddleware(
                   store = store,
                   adapter = loggerAdapter
               ),
                exceptionHandlerMiddleware(
                    store = store,
                    adapter = loggerAdapter
                ),
                socketEventParseMiddleware(
                    store = store,
                    adapter = logger.withTopic(topic = Topic.Ws.EventParser)
                ),
                SocketConnectionMiddleware(
                    store = store,
                    client = socket,
                    adapter = logger.withTopic(topic = Topic.Ws.Connection)
                ),
                httpActionMiddleware(
                    store = store,
                    client = http,
                    adapter = logger.withTopic(topic = Topic.Http.Middleware)
                ),
                SocketEmitMiddleware(
                    store = store,
                    client = socket,
                    adapter = logger.withTopic(topic = Topic.Ws.EventEmit)
                ),
                CallbackMiddleware(
                    store = store,
                    adapter = logger.withTopic(topic = Topic.Store.Callback)
                ),
                SessionMiddleware(
                    store = store,
                    adapter = loggerAdapter
                ),
                media?.let {
                    // When media is null this argument is null, so no media middleware is built.
                    mediaActionMiddleware(
                        store = store,
                        mediaClient = it,
                        adapter = logger.withTopic(topic = Topic.Media.Middleware)
                    )
                },
            )
        }
        // Each reducer gets its own topic-scoped logger so its output can be told apart.
        reducers = listOf(
            CallReducer(
                adapter = logger.withTopic(topic = Topic.Reducer.Call)
            ),
            InviteReducer(
                adapter = logger.withTopic(topic = Topic.Reducer.Invite)
            ),
            SessionReducer(
                adapter = logger.withTopic(topic = Topic.Reducer.Session)
            ),
            ConfigReducer(
                adapter = logger.withTopic(topic = Topic.Reducer.Config)
            ),
            RemoteEventReducer(
                adapter = logger.withTopic(topic = Topic.Reducer.RemoteEvent)
            ),
            MediaEventReducer(
                adapter = logger.withTopic(topic = Topic.Reducer.MediaEvent)
            ),
        )
    }
}
