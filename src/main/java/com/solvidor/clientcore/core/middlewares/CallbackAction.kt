package com.solvidor.clientcore.core.middlewares

import com.solvidor.clientcore.redux.Actionable

/**
 * Represents an action that executes a callback function with an optional value.
 *
 * @property fn The function to be executed.
 * @property value The value to pass to the function as a parameter.
 */
data class CallbackAction(
    val fn: (Any?) -> Unit,
    val value: Any?
): Actionable
