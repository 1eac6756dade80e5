/*
 * Room row for a promo code, keyed by the code string, so each code is stored once. Room can
 * persist the availableProducts list column only through a type converter registered on the
 * database.
 */
package com.dorvorio.onphone.data.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "promo_codes")
data class PromoCodeEntity(
    @PrimaryKey @ColumnInfo(name = "code") val code: String,
    @ColumnInfo(name = "discount") val discount: Int,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "availableProducts") val availableProducts: List<String>?,
    @ColumnInfo(name = "appliedAt") val appliedAt: Long,
    @ColumnInfo(name = "expiresAt") val expiresAt: Long?,
    @ColumnInfo(name = "sortIndex") val sortIndex: Long
)
