/*
 * Koin definition that builds a CallsDelegateImpl from thirteen container lookups.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import org.koin.core.definition.Definition

/**
 * Each unnamed get() resolves by the type of the constructor parameter at its position.
 */
val callsDelegateFactoryDefinition: Definition<CallsDelegateImpl> = {
    CallsDelegateImpl(
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get()
    )
}
