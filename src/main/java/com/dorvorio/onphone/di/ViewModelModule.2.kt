package com.dorvorio.onphone.di

import kotlin.reflect.jvm.internal.impl.load.kotlin.y

import org.koin.core.module.Module

/**
 * A top-level val, so this module is built once, when this file's class first initialises.
 */
val viewModelModule: Module = y.r(
    viewModelDefinitions,
)
