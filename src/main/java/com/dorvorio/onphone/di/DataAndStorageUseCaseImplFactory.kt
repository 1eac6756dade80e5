/*
 * Builds a DataAndStorageUseCaseImpl for Koin by resolving its single DataAndStorageRepository
 * dependency from the scope that Koin passes in.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.DataAndStorageRepository
import com.dorvorio.onphone.domain.usecase.dataAndStorage.DataAndStorageUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DataAndStorageUseCaseImplFactory : (Scope, ParametersHolder) -> DataAndStorageUseCaseImpl {
	companion object {
		/**
		 * The class holds no fields, so this one shared object can be registered as the definition
		 * without creating a new factory per binding.
		 */
		val instance: DataAndStorageUseCaseImplFactory = DataAndStorageUseCaseImplFactory()
	}

	override operator fun invoke(factory: Scope, base: ParametersHolder): DataAndStorageUseCaseImpl {
		return DataAndStorageUseCaseImpl(factory.get<DataAndStorageRepository>())
	}

}
