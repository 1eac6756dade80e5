package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.database.model.IdentityEntity
import com.dorvorio.onphone.domain.model.response.IdentityResponse

/**
 * The cached identity as the server's response, field by field: the reverse of what
 * IdentityRepository.saveIdentityToCache stores.
 */
fun IdentityEntity.toIdentityResponse() = IdentityResponse(
    id = id,
    email = email,
    isBlocked = isBlocked,
    utcOffset = utcOffset,
    credits = credits,
    subscriptionExpiredAt = subscriptionExpiredAt,
    isSubscriptionActive = isSubscriptionActive,
    canPurchaseSubscriptionNumber = canPurchaseSubscriptionNumber,
    isCheckInDailyReminderEnabled = isCheckInDailyReminderEnabled,
    createdAt = createdAt,
    devicesLifetimeInDays = devicesLifetimeInDays,
    logins = logins
)
