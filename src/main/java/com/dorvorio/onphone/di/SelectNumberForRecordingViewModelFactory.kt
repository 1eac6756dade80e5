/*
 * Builds a SelectNumberForRecordingViewModel purely from four scope bindings, with no caller
 * parameters read.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.usecase.GetMessagesBadgeCountByNumber
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForCountry
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.SelectNumberForRecordingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SelectNumberForRecordingViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // GetUserNumbers arrives as getNumbers and GetMessagesBadgeCountByNumber as getBadgeCount,
        // so the constructor names differ from the bound types; a missing definition for any of
        // the four throws here.
        return SelectNumberForRecordingViewModel(
            getNumbers = scope.get<GetUserNumbers>(),
            getBadgeCount = scope.get<GetMessagesBadgeCountByNumber>(),
            shouldShowNotSupportSmsForCountry = scope.get<ShouldShowNotSupportSmsForCountry>(),
            phoneNumberHelper = scope.get<PhoneNumberHelper>()
        )
    }
}
