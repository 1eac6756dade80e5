package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.DataAndStorageRepository
import com.dorvorio.onphone.domain.usecase.dataAndStorage.DataAndStorageUseCaseImpl

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

class DataAndStorageUseCaseImplFactory : (Scope, a_2) -> DataAndStorageUseCaseImpl {
	companion object {
		val instance: DataAndStorageUseCaseImplFactory = DataAndStorageUseCaseImplFactory()
	}

	/**
	 * This builds the concrete DataAndStorageUseCaseImpl, not an interface. The second argument is
	 * ignored, and a failed cast throws out of invoke.
	 */
	override operator fun invoke(factory: Scope, base: a_2): DataAndStorageUseCaseImpl {
		return DataAndStorageUseCaseImpl(factory.b(null, DataAndStorageRepository::class, null) as DataAndStorageRepository)
	}

}
