package com.solvidor.android_core

/**
 * Marks the SDK's own plumbing, public only so that its modules can reach one another.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING, message = "Internal Solvidor SDK API.")
@Retention(AnnotationRetention.BINARY)
annotation class InternalSolvidorAPI
