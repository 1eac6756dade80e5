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
import com.google.mlkit.vision.barcode.internal.f
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Builds RecentsViewModel from fifteen scope dependencies; p2 is ignored, so nothing needs
 * passing.
 */
object RecentsViewModelCreator : Function2<Scope, a_2, RecentsViewModel> {
    /**
     * f.d(p1) supplies the first argument, as in the messages and dialogue creators, and is
     * evaluated before every lookup. The CallsDelegateImpl cast accepts only that class or a
     * subclass of it.
     */
    override fun invoke(p1: Scope, p2: a_2): RecentsViewModel = RecentsViewModel(
        f.d(p1),
        p1.b(null, RecentsList::class, null) as RecentsList,
        p1.b(null, NumberForRecentsSelection::class, null) as NumberForRecentsSelection,
        p1.b(null, GetUserNumbers::class, null) as GetUserNumbers,
        p1.b(null, Blacklist::class, null) as Blacklist,
        p1.b(null, GetRecordPath::class, null) as GetRecordPath,
        p1.b(null, AppRepository::class, null) as AppRepository,
        p1.b(null, BadgeRepository::class, null) as BadgeRepository,
        p1.b(null, PermissionRepository::class, null) as PermissionRepository,
        p1.b(null, CallsDelegateImpl::class, null) as CallsDelegateImpl,
        p1.b(null, UpdateIdentity::class, null) as UpdateIdentity,
        p1.b(null, RemoveCallsBadgeCount::class, null) as RemoveCallsBadgeCount,
        p1.b(null, GetSelectedNumber::class, null) as GetSelectedNumber,
        p1.b(null, FlowSelectedNumbers::class, null) as FlowSelectedNumbers,
        p1.b(null, PhoneNumberHelper::class, null) as PhoneNumberHelper
    )
}
