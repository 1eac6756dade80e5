package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.domain.usecase.Blacklist
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetRecordPath
import com.dorvorio.onphone.domain.usecase.GetSelectedNumber
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.NumberForRecentsSelection
import com.dorvorio.onphone.domain.usecase.RecentsList
import com.dorvorio.onphone.domain.usecase.RemoveCallsBadgeCount
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.RecentsViewModel
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

/**
 * Builds RecentsViewModel from fifteen scope dependencies; parameters is ignored, so nothing needs
 * passing.
 */
object RecentsViewModelCreator : Function2<Scope, ParametersHolder, RecentsViewModel> {
    /**
     * scope.androidApplication() supplies the first argument, as in the messages and dialogue creators, and is
     * evaluated before every lookup. The CallsDelegateImpl cast accepts only that class or a
     * subclass of it.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecentsViewModel = RecentsViewModel(
        scope.androidApplication(),
        scope.get<RecentsList>(),
        scope.get<NumberForRecentsSelection>(),
        scope.get<GetUserNumbers>(),
        scope.get<Blacklist>(),
        scope.get<GetRecordPath>(),
        scope.get<AppRepository>(),
        scope.get<BadgeRepository>(),
        scope.get<PermissionRepository>(),
        scope.get<CallsDelegateImpl>(),
        scope.get<UpdateIdentity>(),
        scope.get<RemoveCallsBadgeCount>(),
        scope.get<GetSelectedNumber>(),
        scope.get<FlowSelectedNumbers>(),
        scope.get<PhoneNumberHelper>()
    )
}
