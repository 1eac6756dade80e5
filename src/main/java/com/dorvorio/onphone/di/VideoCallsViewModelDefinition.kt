/*
 * Builds VideoCallsViewModel from three dependencies resolved from the Koin scope: a token use
 * case, the permission repository and the video call service manager. It reads no caller
 * parameters.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.call.VideoCallServiceManager
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.domain.usecase.GetVideoCallToken
import com.dorvorio.onphone.viewmodel.VideoCallsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VideoCallsViewModelDefinition : (Scope, ParametersHolder) -> VideoCallsViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VideoCallsViewModel {
        return VideoCallsViewModel(
            getVideoCallToken = scope.get<GetVideoCallToken>(),
            permissionRepository = scope.get<PermissionRepository>(),
            videoCallServiceManager = scope.get<VideoCallServiceManager>()
        )
    }
}
