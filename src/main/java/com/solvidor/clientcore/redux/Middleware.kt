/*
 * Defines the handler and middleware function types and chains several middlewares into one.
 */
package com.solvidor.clientcore.redux

internal typealias ActionHandler = (Action<*>) -> Action<*>
internal typealias Middleware = (ActionHandler) -> ActionHandler
internal typealias Dispatcher = ActionHandler

/**
 * Wraps starting from the last middleware, so compose(a, b)(next) equals a(b(next)) and a runs
 * outermost; with no arguments next is returned unchanged.
 */
fun compose(vararg d : Middleware) : Middleware =
    { next : ActionHandler ->
        var result: ActionHandler = next
        d.reversed().forEach { f ->
            result = f(result)
        }
        result
    }
