/*
 * Turns domain models into display values: a localized one-line description for each credit
 * transaction type, plus checks for identity-document types and for the number-unavailable
 * purchase error.
 */
package com.dorvorio.onphone.utils.extensions

import android.content.Context
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.error.BuyNumberError
import com.dorvorio.onphone.domain.model.response.CreditTransaction
import com.dorvorio.onphone.domain.model.response.RegulationsResponse

fun CreditTransaction.describeTransaction(context: Context): String {
    // Each branch falls back to an empty string when its optional params or duration are absent,
    // and transaction types not listed here also give an empty string.
    return when (this) {
        is CreditTransaction.NumberPurchase -> {
            context.getString(R.string.number_will_be_renewed_every_desc, params.period)
        }

        is CreditTransaction.Call -> {
            // The duration is passed to formatDuration as seconds, so 125 becomes 02:05.
            context.getString(R.string.call_description_optional,
                formatDuration(params.duration.toLong()))
        }

        is CreditTransaction.RetentionDelayedSms -> params?.phoneNumber ?: ""
        is CreditTransaction.ChargeVideoCall -> params?.duration?.let {
            "${formatDuration(it.toLong())} ${context.getString(R.string.text_video_call)}"
        } ?: ""

        is CreditTransaction.ChargeVideoCallRecording -> params?.duration?.let {
            "${formatDuration(it.toLong())} ${context.getString(R.string.text_video_call_recording)}"
        } ?: ""

        else -> ""
    }
}

fun RegulationsResponse.Document.AcceptableDocument.isIdentityDocument(): Boolean {
    // Matches the exact government type or any type whose name contains passport.
    return this.type == "government_issued_document" || this.type.contains("passport")
}

fun BuyNumberError.isNumberUnavailable(): Boolean {
    return this.number == "error.number_unavailable"
}
