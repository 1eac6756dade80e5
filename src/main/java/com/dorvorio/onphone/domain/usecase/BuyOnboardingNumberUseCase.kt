/*
 * Decides whether onboarding must buy the user's chosen number under an active subscription, and
 * performs that purchase. Both execute overloads follow the same path. They take auth info and
 * fetch identity from the API, returning NoNeedToBuyAuthNumber unless the subscription is active
 * and still allows a number purchase. A regulated or VIP number leads to NeedDocuments; any other
 * number is bought. A successful purchase refreshes check-in params, user numbers and identity
 * before returning Congrats, while a refused purchase or a BadRequestException yields
 * NeedDocuments.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.CheckInRepository
import com.dorvorio.onphone.domain.model.AuthInfo

class BuyOnboardingNumberUseCase(
    private val appRepository: AppRepository,
    private val checkInRepository: CheckInRepository,
    private val getUserNumbers: GetUserNumbers,
    private val updateIdentity: UpdateIdentity,
    private val getSubscriptionalNumber: GetSubscriptionalNumber,
    private val getIdentity: GetIdentity
) {
    /**
     * True only when a flag is explicitly true; null flags count as false.
     */
    private fun isRegulatedOrVip(authInfo: AuthInfo?): Boolean {
        if (authInfo == null) return false

        return authInfo.isRegulated == true || authInfo.isVip == true
    }

    private fun needRegulation(authInfo: AuthInfo?): Boolean {
        if (authInfo == null) return false
        return isRegulatedOrVip(authInfo)
    }

    suspend fun execute(): BuyOnboardingNumberState {
        // Works on a copy of the stored auth info; with none stored there is nothing to buy.
        val authInfo = appRepository.getAuthInfo()?.copy()
            ?: return BuyOnboardingNumberState.NoNeedToBuyAuthNumber
        val identityResponse = getIdentity.onlyFromApi() ?: return BuyOnboardingNumberState.NoNeedToBuyAuthNumber
        val needForceBuyForTrialSubscription =
            identityResponse.isSubscriptionActive && identityResponse.canPurchaseSubscriptionNumber
        // An active subscription that can no longer buy a number clears the stored auth info, and
        // the check below then returns NoNeedToBuyAuthNumber.
        if (identityResponse.isSubscriptionActive && !identityResponse.canPurchaseSubscriptionNumber) {
            appRepository.saveAuthInfo(null)
        }

        if (!needForceBuyForTrialSubscription) {
            return BuyOnboardingNumberState.NoNeedToBuyAuthNumber
        } else {
            if (needRegulation(authInfo)) {
                return BuyOnboardingNumberState.NeedDocuments(authInfo)
            } else try {
                val bought = getSubscriptionalNumber.execute(
                    authInfo.number,
                    authInfo.numberType,
                    authInfo.provider
                )
                // These refreshes sit inside the try, so a BadRequestException from them also
                // yields NeedDocuments; other exceptions propagate to the caller.
                if (bought) {
                    checkInRepository.getCheckInParams()
                    getUserNumbers.onlyFromApi()
                    updateIdentity.execute()
                } else {
                    return BuyOnboardingNumberState.NeedDocuments(authInfo)
                }
            } catch (ex: BadRequestException) {
                return BuyOnboardingNumberState.NeedDocuments(authInfo)
            }
            // Reached only after a successful purchase and refresh, reporting the bought number.
            return BuyOnboardingNumberState.Congrats(authInfo.number)
        }
    }

    /**
     * Same flow as execute(), but uses caller-supplied auth info instead of the stored copy; a
     * null argument returns NoNeedToBuyAuthNumber.
     */
    suspend fun execute(authInfo: AuthInfo?): BuyOnboardingNumberState {
        if (authInfo == null) return BuyOnboardingNumberState.NoNeedToBuyAuthNumber

        val identityResponse = getIdentity.onlyFromApi() ?: return BuyOnboardingNumberState.NoNeedToBuyAuthNumber
        val needForceBuyForTrialSubscription =
            identityResponse.isSubscriptionActive && identityResponse.canPurchaseSubscriptionNumber
        // Clears the stored auth info even though this overload reads its auth info from the
        // argument.
        if (identityResponse.isSubscriptionActive && !identityResponse.canPurchaseSubscriptionNumber) {
            appRepository.saveAuthInfo(null)
        }

        if (!needForceBuyForTrialSubscription) {
            return BuyOnboardingNumberState.NoNeedToBuyAuthNumber
        } else {
            if (needRegulation(authInfo)) {
                return BuyOnboardingNumberState.NeedDocuments(authInfo)
            } else try {
                val bought = getSubscriptionalNumber.execute(
                    authInfo.number,
                    authInfo.numberType,
                    authInfo.provider
                )
                if (bought) {
                    checkInRepository.getCheckInParams()
                    getUserNumbers.onlyFromApi()
                    updateIdentity.execute()
                } else {
                    return BuyOnboardingNumberState.NeedDocuments(authInfo)
                }
            } catch (ex: BadRequestException) {
                return BuyOnboardingNumberState.NeedDocuments(authInfo)
            }
            return BuyOnboardingNumberState.Congrats(authInfo.number)
        }
    }
}
