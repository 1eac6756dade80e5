/*
 * Builds a ToggleCallRecViewModel from the Android application plus six use cases resolved in the
 * scope, ignoring caller parameters; each invoke constructs a new instance.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetRecordPath
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.RecentsList
import com.dorvorio.onphone.domain.usecase.ToggleCallRec
import com.dorvorio.onphone.viewmodel.ToggleCallRecViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

internal class ToggleCallRecViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // context gets the Application from androidApplication(), which throws unless Koin was
        // started with an Android context; RecentsList goes in as getCalls and GetIdentity as
        // getIdentity.
        return ToggleCallRecViewModel(
            context = scope.androidApplication(),
            toggleCallRec = scope.get<ToggleCallRec>(),
            getUserNumbers = scope.get<GetUserNumbers>(),
            getIdentity = scope.get<GetIdentity>(),
            getCalls = scope.get<RecentsList>(),
            getRecordPath = scope.get<GetRecordPath>(),
            flowUserNumber = scope.get<FlowUserNumber>()
        )
    }
}
