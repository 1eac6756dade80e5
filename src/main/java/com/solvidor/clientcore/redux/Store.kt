/*
 * Routes each dispatched action through the middleware chain into every reducer, keyed by the
 * reducer's concrete class. The innermost handler collects subscribers of reducers reporting the
 * action handled and calls them only after all reducers have run. getState and subscribe fail for
 * a class not registered through setReducers.
 */
package com.solvidor.clientcore.redux

import kotlin.reflect.KClass

class Store {
    private var reducers: Map<KClass<*>, Reducer<*>> = mutableMapOf()

    /**
     * Until setMiddleware is called, this ignores the handler it receives, so dispatch reaches no
     * reducer.
     */
    private var middleware: Middleware = { _ -> { a -> a } }

    fun dispatch(action: Action<*>) {
        middleware { a: Action<*> ->
            val toNotify = mutableListOf<StoredSubscription>()
            reducers.values.forEach { reducer ->
                if (reducer.processAction(a)) {
                    toNotify.addAll(reducer.subscribers)
                }
            }
            toNotify.forEach { it.callback() }
            a
        }(action)
    }

    @Suppress("UNCHECKED_CAST")
    fun <A, B : Reducer<A>> getState(key: KClass<B>): A {
        val reducer = reducers[key]
        checkNotNull(reducer) { "No reducer for $key" }
        return (reducer as Reducer<*>).state as A
    }

    fun setMiddleware(fn: (Store) -> Middleware) {
        middleware = fn(this)
    }

    internal fun setReducers(reducers: List<Reducer<*>>) {
        this.reducers = reducers.associateBy { it::class }
    }

    fun <A, B : Reducer<A>> subscribe(key: KClass<B>, listener: () -> StoredSubscription): () -> Unit {
        val reducer = reducers[key]
        checkNotNull(reducer) { "No reducer for $key" }
        val sub = listener()
        (reducer as Reducer<*>).subscribers.add(sub)
        // Removes this exact subscription object from the reducer's list.
        return { reducer.subscribers.remove(sub) }
    }
}
