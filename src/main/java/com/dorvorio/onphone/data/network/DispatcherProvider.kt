package com.dorvorio.onphone.data.network

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers that work runs on: [dispatcher] for computing, [io] for disk and network. */
class DispatcherProvider(
    val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    val io: CoroutineDispatcher = Dispatchers.IO,
)
