/*
 * Socket emit action whose event name is the Logout endpoint's type.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.ws.WSEndPoints

internal object DeleteSession : SocketEmitAction {

    override fun eventName(): String = WSEndPoints.Logout().type()
}
