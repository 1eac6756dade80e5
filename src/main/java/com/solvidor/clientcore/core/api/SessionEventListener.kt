package com.solvidor.clientcore.core.api

/**
 * Session listener for client/session lifecycle events.
 */
interface SessionEventListener {

    /**
     * This method is invoked when a session has been created successfully.
     *
     * @param userName    the user name of the connected user.
     * @param userId      the user id of the connected user.
     * @param sessionId       the session id of the connection.
     */
    fun onSessionSuccess(sessionId: String, userId: String, userName: String) {}


    /**
     * This method is invoked when a session has been logged out.
     *
     * @param sessionId       the session id of the connection.
     */
    fun onSessionLogoutSuccess(sessionId: String) {}
}
