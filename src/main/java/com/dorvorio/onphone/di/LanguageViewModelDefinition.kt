/*
 * Builds LanguageViewModel with the number's id as its only caller parameter, at position 0, and
 * three dependencies from the Koin scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import com.dorvorio.onphone.domain.usecase.SetUpVoiceMail
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.LanguageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LanguageViewModelDefinition : (Scope, ParametersHolder) -> LanguageViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LanguageViewModel {
        // Named arguments let the id sit between scope lookups; only the index passed to elementAt
        // ties it to the caller's value.
        return LanguageViewModel(
            flowUserNumber = scope.get<FlowUserNumber>(),
            numberId = parameters.elementAt(0, String::class),
            setUpVoiceMail = scope.get<SetUpVoiceMail>(),
            phoneNumberHelper = scope.get<PhoneNumberHelper>()
        )
    }
}
