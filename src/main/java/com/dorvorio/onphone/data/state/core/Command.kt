package com.dorvorio.onphone.data.state.core

import kotlinx.coroutines.flow.Flow

/** A handler of the store's commands of type [C], giving results of type [R]; failures name its class. */
interface Command<C, R> {
    /** The results of the handler for the [commands] the store sends it. */
    fun handle(commands: Flow<C>): Flow<R>
}
