/*
 * Koin definition that builds an EsimSupportDelegateImpl, taking its only argument, appPrefs, from
 * the container.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.viewmodel.delegate.EsimSupportDelegateImpl
import org.koin.core.definition.Definition

val esimSupportDelegateFactoryDefinition: Definition<EsimSupportDelegateImpl> = {
    EsimSupportDelegateImpl(
        appPrefs = get()
    )
}
