/*
 * Wraps a notification callback; only code in this module can create one.
 */
package com.solvidor.clientcore.redux

class StoredSubscription internal constructor(val callback: () -> Unit)
