/*
 * Handles an expiring-promo-code push by parsing the payloads JSON into PromoPayload and trying to
 * refresh promo codes. It then stores the code in preferences and emits it on promoEvents.
 */
package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.usecase.GetPromoCodes
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class PromoCodeExpiresSoonHandler(
    private val getPromoCodes: GetPromoCodes,
    private val appRepository: AppRepository,
    private val gson: Gson,
) : PayloadsHandler(fallbackResult = HandlerResult(false)) {

    override suspend fun handlePayloads(payload: String): HandlerResult? {
        return withContext(Dispatchers.Default) {
            val promoPayload = gson.fromJson(payload, PromoPayload::class.java)
            // A failed refresh is only logged, so the code is still stored and emitted afterwards.
            runCatching { getPromoCodes.update() }
                .onFailure { Timber.e(it) }
            appRepository.appPrefs.setExpiringPromoCode(promoPayload.promoCode)
            appRepository.promoEvents.emit(promoPayload.promoCode)

            // Returns false, the same value as this handler's fallback for a missing payloads
            // entry.
            HandlerResult(false)
        }
    }
}
