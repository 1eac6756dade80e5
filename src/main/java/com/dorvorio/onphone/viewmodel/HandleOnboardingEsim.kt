/*
 * Completes an eSIM plan purchase saved during onboarding, then clears the saved purchase info
 * once it succeeds or the server reports that the plan is already scheduled.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.domain.model.AuthEsimInfo
import com.dorvorio.onphone.domain.model.error.EsimChangeDataPlanError
import com.dorvorio.onphone.domain.model.error.EsimPlanError

internal suspend fun handleOnboardingEsim(
    viewModel: RecentsVersionTwoViewModel,
    authEsimInfo: AuthEsimInfo,
) {
    try {
        viewModel.esimRepository.purchaseEsimPlan(
            authEsimInfo.countries,
            authEsimInfo.amount,
        )
        viewModel.appRepository.saveAuthEsimInfo(null)
    } catch (exception: Exception) {
        // Only a BadRequestException yields an error body, so any other exception leaves error
        // null and the saved info is kept for another try.
        val error = (exception as? BadRequestException)?.errorBody
        val isPlanScheduled = (error is EsimPlanError) &&
            error.esim == "error.scheduled_state"
        val isChangeScheduled = (error is EsimChangeDataPlanError) &&
            error.esim == "error.scheduled_state"
        if (isPlanScheduled || isChangeScheduled) {
            viewModel.appRepository.saveAuthEsimInfo(null)
        }
    }
}
