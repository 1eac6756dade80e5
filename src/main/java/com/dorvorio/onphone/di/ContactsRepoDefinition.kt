package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.dao.ContactDao
import com.dorvorio.onphone.data.network.api.ContactsApi
import com.dorvorio.onphone.data.repository.ContactsRepo
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

internal class ContactsRepoDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance = ContactsRepoDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Positional arguments: scope.androidApplication() without a cast, then the DAO, then the API, matching
        // the ContactsRepo constructor. Both contact interfaces use this class key.
        return ContactsRepo(
            scope.androidApplication(),
            scope.get<ContactDao>(),
            scope.get<ContactsApi>()
        )
    }
}
