/*
 * Koin definition function that creates RemoveCallsBadgeCount directly over the BadgesDao resolved
 * in the scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.dao.BadgesDao
import com.dorvorio.onphone.domain.usecase.RemoveCallsBadgeCount

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RemoveCallsBadgeCountFactory : (Scope, ParametersHolder) -> RemoveCallsBadgeCount {
	companion object {
		val instance: RemoveCallsBadgeCountFactory = RemoveCallsBadgeCountFactory()
	}

	override operator fun invoke(factory: Scope, base: ParametersHolder): RemoveCallsBadgeCount {
		// Koin throws if no BadgesDao definition can be resolved from this scope.
		return RemoveCallsBadgeCount(factory.get<BadgesDao>())
	}

}
