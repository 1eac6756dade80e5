/*
 * Buys the eSIM plan saved during onboarding, then clears the saved info from authStorage. On
 * failure, the saved info is cleared only when the error is a BadRequestException whose body
 * reports the scheduled-state code. For any other failure nothing else happens here, and the info
 * stays stored.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.domain.model.AuthEsimInfo
import com.dorvorio.onphone.domain.model.error.EsimChangeDataPlanError
import com.dorvorio.onphone.domain.model.error.EsimPlanError

internal class OnboardingEsimTask(
    private val viewModel: MyNumbersViewModel,
    private val info: AuthEsimInfo
) {
    suspend fun run() {
        try {
            viewModel.esimRepository.purchaseEsimPlan(info.countries, info.amount)
            viewModel.authStorage.setAuthEsimInfo(null)
        } catch (exc: Exception) {
            // Null for any other exception type, which makes record return false.
            val badRequestException = exc as? BadRequestException
            // A plan that is already scheduled also counts as handled
            val record = record@{
                val errorBody = badRequestException?.errorBody ?: return@record false
                // Both error body types carry an esim field and are checked the same way.
                if (errorBody is EsimPlanError) {
                    val esim = errorBody.esim
                    if (esim == "error.scheduled_state") {
                        return@record true
                    }
                }
                if (errorBody is EsimChangeDataPlanError) {
                    val esim2 = errorBody.esim
                    if (esim2 == "error.scheduled_state") {
                        return@record true
                    }
                }
                return@record false
            }
            if (record()) {
                viewModel.authStorage.setAuthEsimInfo(null)
            }
        }
    }
}
