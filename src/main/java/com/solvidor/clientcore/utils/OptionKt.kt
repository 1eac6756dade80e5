package com.solvidor.clientcore.utils

/** An [Option] without a value. */
internal fun <T> none(): Option<T> = Option.None()

/** An [Option] holding [value], null included. */
internal fun <T> some(value: T): Option<T> = Option.Some(value)
