/*
 * Defines the Room row for a user's phone number in the numbers table, keyed by id. Each row
 * stores the number's capabilities, expiry and subscription state, and its voicemail,
 * business-hours, forwarding and auto-reply settings, plus an isSelected flag.
 * NumberEntityMapperKt turns each row back into the response model used by the rest of the app.
 */
package com.dorvorio.onphone.data.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorvorio.onphone.domain.model.response.BusinessHoursResponse
import com.dorvorio.onphone.domain.model.response.NumberType
import java.util.Date

/**
 * Because id is the only key, writing a second row with the same id triggers the conflict rule of
 * the insert that is used. Kotlin defaults such as forwardingNumber = "" or isSelected = false
 * apply only when the class is built in code; they are not SQL column defaults. Date, NumberType
 * and the businessHours list are not SQLite types, so Room can store them only through type
 * converters. The property numberType is saved in a column named type.
 */
@Entity(tableName = "numbers")
data class NumberEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "provider")
    val provider: String,
    @ColumnInfo(name = "number")
    val number: String,
    @ColumnInfo(name = "type")
    val numberType: NumberType,
    @ColumnInfo(name = "isExpired")
    val isExpired: Boolean,
    @ColumnInfo(name = "countryCode")
    val countryCode: String,
    @ColumnInfo(name = "token")
    val token: String?,
    @ColumnInfo(name = "addressId")
    val addressId: String?,
    @ColumnInfo(name = "canVoice")
    val canVoice: Boolean,
    @ColumnInfo(name = "canSms")
    val canSms: Boolean,
    @ColumnInfo(name = "expiresAt")
    val expiresAt: Date?,
    @ColumnInfo(name = "isSubscriptional")
    val isSubscriptional: Boolean,
    @ColumnInfo(name = "purchasedAt")
    val purchasedAt: Date,
    @ColumnInfo(name = "name")
    val name: String?,
    @ColumnInfo(name = "canPurchase")
    val canPurchase: Boolean,
    @ColumnInfo(name = "isRecordingEnabled")
    val isRecordingEnabled: Boolean,
    @ColumnInfo(name = "isAutoRenewalEnabled")
    val isAutoRenewalEnabled: Boolean,
    @ColumnInfo(name = "isVoiceMailEnabled")
    val isVoiceMailEnabled: Boolean,
    @ColumnInfo(name = "voiceMailType")
    val voiceMailType: Int? = null,
    @ColumnInfo(name = "voiceMailLanguage")
    val voiceMailLanguage: String? = null,
    @ColumnInfo(name = "voiceMailText")
    val voiceMailText: String? = null,
    @ColumnInfo(name = "voiceMailAudio")
    val voiceMailAudio: String? = null,
    @ColumnInfo(name = "isBusinessHoursEnabled")
    val isBusinessHoursEnabled: Boolean,
    @ColumnInfo(name = "businessHours")
    val businessHours: List<BusinessHoursResponse>?,
    @ColumnInfo(name = "isForwardingEnabled")
    val isForwardingEnabled: Boolean = false,
    @ColumnInfo(name = "forwardingNumber")
    val forwardingNumber: String = "",
    @ColumnInfo(name = "isSelected")
    val isSelected: Boolean = false,
    @ColumnInfo(name = "callsAutoReplyTextId")
    val callsAutoReplyTextId: Int? = null,
    @ColumnInfo(name = "messagesAutoReplyTextId")
    val messagesAutoReplyTextId: Int? = null,
)
