/*
 * Runs a single-state store on its own coroutine scope. Dispatched actions and each handler's
 * results share one actions queue, the reducer loop turns them into states, and effects are fanned
 * out to one queue per handler. The initial commands enter as effects, so handlers receive them
 * the same way as the reducer's effects. All queues are unlimited, so nothing is lost when a
 * sender runs before its receiver starts.
 */
package com.dorvorio.onphone.data.state

import com.dorvorio.onphone.data.state.core.Reducer
import com.dorvorio.onphone.data.state.core.collectResultEventsWithExceptionalHandling
import com.dorvorio.onphone.data.state.core.collectToHandlersChannel
import com.dorvorio.onphone.data.state.core.launchStoreLoop
import com.dorvorio.onphone.data.state.core.lazySharedCommands
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import com.dorvorio.onphone.data.state.core.Command as Handler

/**
 * The app's state store: the actions dispatched to it and those its handlers give are folded by the
 * reducer into the state; the reducer's effects, and the first commands, go to every handler.
 */
class StateManager private constructor(
    initial: AppStateSnapshot,
    commands: Iterable<Any?>,
    handlers: List<Handler<Any?, Any?>>,
    reducer: Reducer<Any?, Any?, Any?>,
) : AppStateProvider, AppStateDispatcher {
    /**
     * A SupervisorJob keeps one failed coroutine, such as a handler, from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val state = MutableStateFlow<Any?>(initial)
    private val actions = Channel<Any?>(UNLIMITED)

    init {
        val effects = Channel<Any?>(UNLIMITED)
        // One queue per handler, paired with the handlers by position.
        val handlerChannels = ArrayList(handlers.map { Channel<Any?>(UNLIMITED) })
        handlers.zip(handlerChannels).forEach { (handler, channel) ->
            scope.launch {
                // Each result goes back into the actions queue, where the reducer sees it just as
                // it sees a dispatched action.
                handler.handle(channel.receiveAsFlow())
                    .collectResultEventsWithExceptionalHandling(FlowCollector { actions.send(it) }, handler.javaClass)
            }
        }
        scope.launch { effects.collectToHandlersChannel(handlerChannels) }
        scope.launch { reducer.launchStoreLoop(actions, state, effects) }
        scope.launch { commands.lazySharedCommands().collect { effects.send(it) } }
    }

    override fun observeState(): Flow<AppStateSnapshot> = state.filterIsInstance()

    override fun dispatch(action: AppStateActions) {
        // The queue is unlimited, so trySend does not fail for lack of room; its result is
        // ignored.
        actions.trySend(action)
    }

    companion object {
        @Suppress("FunctionName")
        fun Builder(
            initial: AppStateSnapshot,
            commands: Iterable<Any?>,
            handlers: List<Handler<Any?, Any?>>,
            reducer: Reducer<Any?, Any?, Any?>,
        ) = StateManager(initial, commands, handlers, reducer)
    }
}
