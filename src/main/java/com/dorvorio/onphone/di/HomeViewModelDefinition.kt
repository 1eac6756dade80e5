package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.HomeTabHolder
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.viewmodel.HomeViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds HomeViewModel from five scope lookups. Any call-time parameters are ignored.
 */
internal class HomeViewModelDefinition : Lambda<HomeViewModel>(2), Function2<Scope, ParametersHolder, HomeViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeViewModel {
        // The argument order must match HomeViewModel's constructor, and each result is cast to
        // the class it was looked up by.
        return HomeViewModel(
            scope.b(null, IdentityFlow::class, null) as IdentityFlow,
            scope.b(null, AppPrefs::class, null) as AppPrefs,
            scope.b(null, AppRepository::class, null) as AppRepository,
            scope.b(null, HomeTabHolder::class, null) as HomeTabHolder,
            scope.b(null, UpdateIdentity::class, null) as UpdateIdentity,
        )
    }
    companion object { val instance = HomeViewModelDefinition() }
}
