package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import com.dorvorio.onphone.domain.usecase.GetRecordPath
import com.dorvorio.onphone.domain.usecase.SetUpVoiceMail
import com.dorvorio.onphone.viewmodel.VoicemailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

object VoicemailViewModelDefinition : (Scope, ParametersHolder) -> VoicemailViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VoicemailViewModel {
        // Only the number's id is taken from the caller, as a String at position 0. The other four
        // constructor arguments, including application, come from the scope.
        return VoicemailViewModel(
            flowUserNumber = scope.get<FlowUserNumber>(),
            application = scope.androidApplication(),
            numberId = parameters.elementAt(0, String::class),
            setUpVoiceMail = scope.get<SetUpVoiceMail>(),
            getRecordPath = scope.get<GetRecordPath>()
        )
    }
}
