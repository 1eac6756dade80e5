/*
 * Per-action metadata; each instance gets a fresh uuid unless one is passed.
 */
package com.solvidor.clientcore.redux

import com.solvidor.clientcore.core.generateUUID

data class ActionMeta(
    var uuid: String = generateUUID(),
    var entityId: String? = null,
    var callback: ((Any?) -> Unit)? = null,
)
