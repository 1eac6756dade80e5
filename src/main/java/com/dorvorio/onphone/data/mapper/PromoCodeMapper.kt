/*
 * Turns a server promo code into its stored row, adding the caller's sortIndex. It also turns a
 * stored row into the screen model. There the epoch-second times become LocalDateTime in the
 * device's zone, and the type code becomes a PromoCodeType through getByCode.
 */
package com.dorvorio.onphone.data.mapper

import com.dorvorio.onphone.data.database.model.PromoCodeEntity
import com.dorvorio.onphone.domain.model.payment.PromoCodeModel
import com.dorvorio.onphone.domain.model.payment.PromoCodeType
import com.dorvorio.onphone.domain.model.response.PromoCodeResponse
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.collections.immutable.toImmutableList

/**
 * Promo codes between the server's form (dates in epoch seconds), the stored row and the model the
 * screens show (local date-times).
 */
class PromoCodeMapper {

    /**
     * sortIndex comes from the caller, not from the response, and the times stay in epoch seconds.
     */
    fun toEntity(response: PromoCodeResponse, sortIndex: Long) = PromoCodeEntity(
        code = response.code,
        discount = response.discount,
        type = response.type,
        availableProducts = response.availableProducts,
        appliedAt = response.appliedAt,
        expiresAt = response.expiresAt,
        sortIndex = sortIndex,
    )

    /**
     * A null product list becomes an empty immutable list. appliedAt is always converted, while a
     * null expiresAt stays null.
     */
    fun toModel(entity: PromoCodeEntity) = PromoCodeModel(
        code = entity.code,
        discount = entity.discount,
        type = PromoCodeType.getByCode(entity.type),
        availableProducts = entity.availableProducts.orEmpty().toImmutableList(),
        appliedAt = dateTime(entity.appliedAt),
        expiresAt = entity.expiresAt?.let(::dateTime),
    )

    /**
     * For example, 0 seconds on a device in a UTC+2 zone gives 1970-01-01T02:00.
     */
    private fun dateTime(epochSeconds: Long): LocalDateTime =
        LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZoneId.systemDefault())
}
