package com.solvidor.android_core

import com.solvidor.clientcore.core.api.SessionErrorReason

interface VGSessionListenerAPI {
    /**
     * Each setter adds a listener and returns a no-argument function that removes it again.
     */
    fun setReconnectingListener(fn: () -> Unit): () -> Unit
    fun setReconnectionListener(fn: () -> Unit): () -> Unit
    fun setSessionErrorListener(fn: (reason: SessionErrorReason) -> Unit): () -> Unit
}
