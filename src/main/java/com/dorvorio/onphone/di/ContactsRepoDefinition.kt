package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.dao.ContactDao
import com.dorvorio.onphone.data.network.api.ContactsApi
import com.dorvorio.onphone.data.repository.ContactsRepo
import com.google.mlkit.vision.barcode.internal.f
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal class ContactsRepoDefinition : Lambda<Any>(2), Function2<Scope, a_2, Any> {

    companion object {
        val instance = ContactsRepoDefinition()
    }

    override fun invoke(scope: Scope, parameters: a_2): Any {
        // Positional arguments: f.d(scope) without a cast, then the DAO, then the API, matching
        // the ContactsRepo constructor. Both contact interfaces use this class key.
        return ContactsRepo(
            f.d(scope),
            scope.b<ContactDao>(null, ContactDao::class, null),
            scope.b<ContactsApi>(null, ContactsApi::class, null)
        )
    }
}
