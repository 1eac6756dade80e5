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
 * Builds RecentsViewModel from fifteen scope dependencies; p2 is ignored, so nothing needs
 * passing.
 */
object RecentsViewModelCreator : Function2<Scope, ParametersHolder, RecentsViewModel> {
    /**
     * p1.androidApplication() supplies the first argument, as in the messages and dialogue creators, and is
     * evaluated before every lookup. The CallsDelegateImpl cast accepts only that class or a
     * subclass of it.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RecentsViewModel = RecentsViewModel(
        p1.androidApplication(),
        p1.get<RecentsList>(),
        p1.get<NumberForRecentsSelection>(),
        p1.get<GetUserNumbers>(),
        p1.get<Blacklist>(),
        p1.get<GetRecordPath>(),
        p1.get<AppRepository>(),
        p1.get<BadgeRepository>(),
        p1.get<PermissionRepository>(),
        p1.get<CallsDelegateImpl>(),
        p1.get<UpdateIdentity>(),
        p1.get<RemoveCallsBadgeCount>(),
        p1.get<GetSelectedNumber>(),
        p1.get<FlowSelectedNumbers>(),
        p1.get<PhoneNumberHelper>()
    )
}
