package com.solvidor.clientcore.core.api

/**
 * Session listener for client errors.
 */
interface SessionListener {

    /**
     * This method is invoked when the session ends with an error.
     *
     * @param reason the reason of the session error.
     */
    fun onSessionError(reason: SessionErrorReason)

    /**
     * This method is invoked when the client reconnects with the server.
     */
    fun onReconnection()

    /**
     * This method is called as the client attempts to reconnect to the server after a disconnection.
     */
    fun onReconnecting()


}
