package com.solvidor.android_core

/** A completion callback that only reports an error (null on success). */
typealias Callback0 = (Exception?) -> Unit

/** A completion callback that reports an error or a result. */
typealias Callback1<T> = (Exception?, T) -> Unit
