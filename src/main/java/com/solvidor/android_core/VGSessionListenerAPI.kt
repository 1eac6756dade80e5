package com.solvidor.android_core

import com.solvidor.clientcore.core.api.SessionErrorReason

interface VGSessionListenerAPI {
    /**
     * Each setter accepts null and returns a nullable no-argument function.
     */
    fun setReconnectingListener(listener: (() -> Unit)?): (() -> Unit)?
    fun setReconnectionListener(listener: (() -> Unit)?): (() -> Unit)?
    fun setSessionErrorListener(listener: ((reason: SessionErrorReason?) -> Unit)?): (() -> Unit)?
}
