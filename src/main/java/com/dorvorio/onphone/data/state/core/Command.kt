package com.dorvorio.onphone.data.state.core

/** A handler of the store's commands of type [C], giving results of type [R]; failures name its class. */
interface Command<C, R>
