/*
 * Wraps callbacks so that each call is logged before it is forwarded, and adds logger overloads
 * that tag messages with an Action. Each callbackLoggerN returns a lambda with the same shape as
 * fn. That lambda logs at error level when the first argument is an Exception and at info level
 * otherwise, then calls fn and returns its result. The Action overloads prefix each message with
 * the body's class name and the action's uuid.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.redux.Action

fun <R, P1> callbackLogger1(
    fn: (p1: P1) -> R,
    logger: TopicLoggerAdapter,
    tag: String
): (p1: P1) -> R {
    return { p1: P1 ->
        if (p1 is Exception) {
            // When the exception has no cause, an empty string is printed in its place.
            logger.e { "$tag Callback - Error: ${p1.message} ${p1.cause ?: ""}" }
        } else {
            logger.i { "$tag Callback - params: $p1" }
        }
        fn(p1)
    }
}

fun <R, P1, P2> callbackLogger2(
    fn: (p1: P1, p2: P2) -> R,
    logger: TopicLoggerAdapter,
    tag: String
): (p1: P1, p2: P2) -> R {
    return { p1: P1, p2: P2 ->
        if (p1 is Exception) {
            logger.e { "$tag Callback - Error: ${p1.message} ${p1.cause ?: ""}" }
        } else {
            logger.i { "$tag Callback - params: $p1, $p2" }
        }
        fn(p1, p2)
    }
}

fun <R, P1, P2, P3> callbackLogger3(
    fn: (p1: P1, p2: P2, p3: P3) -> R,
    logger: TopicLoggerAdapter,
    tag: String
): (p1: P1, p2: P2, p3: P3) -> R {
    return { p1: P1, p2: P2, p3: P3 ->
        if (p1 is Exception) {
            logger.e { "$tag Callback - Error: ${p1.message} ${p1.cause ?: ""}" }
        } else {
            logger.i { "$tag Callback - params: $p1, $p2, $p3" }
        }
        fn(p1, p2, p3)
    }
}

fun TopicLoggerAdapter.a(a: Action<*>, fn: () -> String) {
    // The parameter named a shares its name with this function, so the call names this as the
    // receiver. An anonymous body class has no simpleName and is shown as "unknown".
    this.a { "${a.body::class.simpleName ?: "unknown"} ${a.meta.uuid} ${fn()}" }
}

fun TopicLoggerAdapter.v(a: Action<*>, fn: () -> String) {
    v { "${a.body::class.simpleName ?: "unknown"} ${a.meta.uuid} ${fn()}" }
}

fun TopicLoggerAdapter.d(a: Action<*>, fn: () -> String) {
    d { "${a.body::class.simpleName ?: "unknown"} ${a.meta.uuid} ${fn()}" }
}

fun TopicLoggerAdapter.i(a: Action<*>, fn: () -> String) {
    i { "${a.body::class.simpleName ?: "unknown"} ${a.meta.uuid} ${fn()}" }
}

fun TopicLoggerAdapter.w(a: Action<*>, fn: () -> String) {
    w { "${a.body::class.simpleName ?: "unknown"} ${a.meta.uuid} ${fn()}" }
}

fun TopicLoggerAdapter.e(a: Action<*>, fn: () -> String) {
    e { "${a.body::class.simpleName ?: "unknown"} ${a.meta.uuid} ${fn()}" }
}
