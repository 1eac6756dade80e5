package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import com.dorvorio.onphone.domain.usecase.GetRecordPath
import com.dorvorio.onphone.domain.usecase.SetUpVoiceMail
import com.dorvorio.onphone.viewmodel.VoicemailViewModel
import com.google.mlkit.vision.barcode.internal.f
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VoicemailViewModelDefinition : (Scope, ParametersHolder) -> VoicemailViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VoicemailViewModel {
        // Only the number is taken from the caller, as a String at position 0. The other four
        // constructor arguments, including application, come from the scope.
        return VoicemailViewModel(
            flowUserNumber = scope.b(null, FlowUserNumber::class, null),
            application = f.d(scope),
            number = parameters.elementAt(0, String::class),
            setUpVoiceMail = scope.b(null, SetUpVoiceMail::class, null),
            getRecordPath = scope.b(null, GetRecordPath::class, null)
        )
    }
}
