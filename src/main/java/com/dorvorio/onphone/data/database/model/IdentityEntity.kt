/*
 * Stores one account profile keyed by an integer id that the caller supplies. It holds the email,
 * blocked state, UTC offset, credits, subscription expiry and status, reminder and purchase flags,
 * creation time, device lifetime in days and a list of logins. Date and List<Logins> are not
 * SQLite types, so the database needs type converters registered for them.
 */
package com.dorvorio.onphone.data.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorvorio.onphone.domain.model.response.Logins
import java.util.Date

@Entity(
    tableName = "identity",
)
/**
 * email, utcOffset and subscriptionExpiredAt are the only nullable columns. Every other field must
 * be present on insert.
 */
class IdentityEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "email")
    val email: String?,
    @ColumnInfo(name = "isBlocked")
    val isBlocked: Boolean,
    @ColumnInfo(name = "utcOffset")
    val utcOffset: String?,
    @ColumnInfo(name = "credits")
    val credits: Int,
    @ColumnInfo(name = "subscriptionExpiredAt")
    val subscriptionExpiredAt: Date?,
    @ColumnInfo(name = "isSubscriptionActive")
    val isSubscriptionActive: Boolean,
    @ColumnInfo(name = "canPurchaseSubscriptionNumber")
    val canPurchaseSubscriptionNumber: Boolean,
    @ColumnInfo(name = "isCheckInDailyReminderEnabled")
    val isCheckInDailyReminderEnabled: Boolean,
    @ColumnInfo(name = "createdAt")
    val createdAt: Date,
    @ColumnInfo(name = "devicesLifetimeInDays")
    val devicesLifetimeInDays: Int,
    @ColumnInfo(name = "logins")
    val logins: List<Logins>,
)
