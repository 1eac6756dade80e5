/*
 * Returns a new ItemListViewModel with no constructor arguments, ignoring both the scope and any
 * caller parameters.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.viewmodel.ItemListViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ItemListViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any = ItemListViewModel()
}
