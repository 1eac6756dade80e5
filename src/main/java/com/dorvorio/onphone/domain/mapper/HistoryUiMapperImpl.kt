/*
 * Turns credit-history transactions into rows for the expenses list. map formats the creation
 * time, picks a title and a subtitle by the transaction's subtype, and copies the amount as text.
 * Phone numbers in subtitles are resolved to a contact name through mapPhoneToContactName, which
 * tries the contacts list, then contactsPhone, then a formatted number. All labels are string
 * resources read through the Context passed to the constructor.
 */
package com.dorvorio.onphone.domain.mapper

import android.content.Context

import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.history.CreditTransactionModel
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.ui.model.expenses.ExpenseUiModel
import com.dorvorio.onphone.utils.extensions.formatDuration
import com.dorvorio.onphone.utils.extensions.formatPhoneNumber

import java.text.SimpleDateFormat

/**
 * Holds the Context only to read string resources; no other state is kept, so one instance can map
 * any number of rows.
 */
class HistoryUiMapperImpl(private val context: Context) : HistoryUiMapper {

    override fun map(
        domain: CreditTransactionModel,
        contacts: List<ContactModel>,
        contactsPhone: List<ContactModel>
    ): ExpenseUiModel {
        // A new SimpleDateFormat is built on each call with the default locale and time zone; hh
        // is the 12-hour clock and aaa the AM/PM marker, so an hour of 14 prints as 02 followed by
        // PM.
        val date = SimpleDateFormat("dd.MM.yyyy, hh:mm:ss aaa")
            .format(domain.createdAt)
        val title = getTitle(domain, context)
        val subtitle = getSubtitle(domain, context, contacts, contactsPhone)

        // isPlus is true only for CallModel; every other subtype, purchases and rewards included,
        // gives false. The amount is the plain toString of the stored value, with no sign or unit
        // added.
        return ExpenseUiModel(
            date = date,
            title = title,
            subtitle = subtitle,
            amount = domain.amount.toString(),
            isPlus = domain is CreditTransactionModel.CallModel
        )
    }

    /**
     * Lookup order decides which name wins when a number appears in both lists: a match in
     * contacts is used before one in contactsPhone, and only when neither matches is the number
     * formatted.
     */
    private fun mapPhoneToContactName(phone: String, contacts: List<ContactModel>, contactsPhone: List<ContactModel>): String {
        return findContactName(phone = phone, contacts = contacts)
            ?: findContactName(phone = phone, contacts = contactsPhone)
            ?: formatPhoneNumber(phone = phone)
    }

    /**
     * Returns the fullName of the first contact owning a number equal to phone, or null for no
     * match or an empty list. The comparison is exact string equality, so the same number written
     * with other spacing or prefix does not match.
     */
    private fun findContactName(phone: String, contacts: List<ContactModel>): String? {
        return contacts.find { contact -> contact.numbers.any { it.number == phone } }?.fullName
    }


    /**
     * The when has no else branch, so it compiles only while every CreditTransactionModel subtype
     * is listed; adding a subtype requires a new title branch here. Most branches return a fixed
     * resource string, a few embed a duration or number.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun getTitle(domain: CreditTransactionModel, context: Context) = when (domain) {
        is CreditTransactionModel.AiPromptModel -> context.getString(R.string.translate_phone_number)
        is CreditTransactionModel.BuyCreditsModel -> context.getString(R.string.purchase)
        is CreditTransactionModel.SmsModel -> context.getString(R.string.text_message)
        is CreditTransactionModel.PresentModel -> context.getString(R.string.present)
        is CreditTransactionModel.SubscriptionModel -> context.getString(R.string.card_payment)
        is CreditTransactionModel.CallModel ->
            when {
                // Checks run in order and the first true one wins: a voicemail call gets the
                // voicemail title even when it is also forwarded or recorded, and forwarding with
                // recording must be checked before either flag alone.
                domain.params.isVoicemail -> context.getString(R.string.voicemail)
                domain.params.isForwarding && domain.params.isRecording ->
                    context.getString(
                        R.string.forward_call_with_recording,
                        formatDuration(domain.params.duration)
                    )

                domain.params.isForwarding ->
                    context.getString(
                        R.string.forward_call,
                        formatDuration(domain.params.duration)
                    )

                // Reached only when the call is neither voicemail nor forwarded.
                domain.params.isRecording ->
                    context.getString(
                        R.string.outgoing_call_with_recording,
                        formatDuration(domain.params.duration)
                    )

                else ->
                    context.getString(
                        R.string.outgoing_call,
                        formatDuration(domain.params.duration)
                    )
            }

        is CreditTransactionModel.VoiceMailModel -> context.getString(R.string.voice_mail_from_number, domain.params.number)
        is CreditTransactionModel.NumberPurchaseModel -> domain.params.phoneNumber
        is CreditTransactionModel.SubscriptionTransferModel -> ""
        is CreditTransactionModel.RetentionPurchaseESimModel -> context.getString(R.string.e_sim_purchase_retention)
        is CreditTransactionModel.RetentionDelayedSmsModel -> context.getString(R.string.text_message)
        is CreditTransactionModel.ChargePurchaseESimModel -> context.getString(R.string.e_sim_purchase)
        is CreditTransactionModel.ChargePurchaseDataPlanESimModel -> context.getString(R.string.purchase_e_sim_plan)
        is CreditTransactionModel.NumberPurchaseRetentionModel -> context.getString(R.string.new_phone_purchase)
        is CreditTransactionModel.FaxTransferModel -> context.getString(R.string.fax_message)
        is CreditTransactionModel.ChargeCallForwardingModel -> context.getString(R.string.call_forwarding)
        is CreditTransactionModel.FaxRefundModel -> context.getString(R.string.refund)
        is CreditTransactionModel.ChargeRefundModel -> context.getString(R.string.refund)
        is CreditTransactionModel.RewardsCheckInModel -> context.getString(R.string.daily_rewards)
        is CreditTransactionModel.RewardsInvitingNewUserModel -> context.getString(R.string.invite_friends)
        is CreditTransactionModel.RewardsModel -> context.getString(R.string.reward_for_using_the_desktop_version_of_the_app)
        is CreditTransactionModel.ChargeVideoCallModel -> {
            val domain = domain as CreditTransactionModel.ChargeVideoCallModel
            // The title becomes the called party only when both to and duration are present; a
            // missing params, to or duration falls back to the generic video call string.
            if (domain.params?.to != null && domain.params.duration != null) {
                domain.params.to
            } else {
                context.getString(R.string.video_call)
            }
        }
        is CreditTransactionModel.WriteOffsModel -> context.getString(R.string.write_offs)
        is CreditTransactionModel.ChargeVideoCallRecordingModel -> {
            val domain = domain as CreditTransactionModel.ChargeVideoCallRecordingModel
            // Same rule as the video call branch, falling back to the recording string instead.
            if (domain.params?.to != null && domain.params.duration != null) {
                domain.params.to
            } else {
                context.getString(R.string.video_call_recording)
            }
        }

    }

    /**
     * Unlike getTitle this when has an else, so any subtype not listed, including new ones, gets
     * an empty subtitle. For a forwarded, non-voicemail call with from A, to B and
     * forwardedToNumber C the result is "A -> B -> C"; without C, or for any other call, it is "A
     * -> B", each party resolved by mapPhoneToContactName.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun getSubtitle(
        domain: CreditTransactionModel,
        context: Context,
        contacts: List<ContactModel>,
        contactsPhone: List<ContactModel>
    ) = when (domain) {
        is CreditTransactionModel.NumberPurchaseModel -> context.getString(R.string.plus_months, domain.params.period)
        is CreditTransactionModel.CallModel -> if (domain.params.isForwarding && domain.params.isVoicemail.not()) {
            "${mapPhoneToContactName(domain.params.from, contacts, contactsPhone)}" +
                " -> ${mapPhoneToContactName(domain.params.to, contacts, contactsPhone)}" +
                if (domain.params.forwardedToNumber != null) {
                    " -> ${mapPhoneToContactName(domain.params.forwardedToNumber, contacts, contactsPhone)}"
                } else {
                    ""
                }
        } else {
            "${mapPhoneToContactName(domain.params.from, contacts, contactsPhone)}" +
                " -> ${mapPhoneToContactName(domain.params.to, contacts, contactsPhone)}"
        }

        is CreditTransactionModel.SmsModel -> {
            // Both ends must be known; if params, from or to is null the subtitle is empty rather
            // than a partial arrow.
            if (domain.params?.from != null && domain.params.to != null) {
                "${mapPhoneToContactName(domain.params.from, contacts, contactsPhone)}" +
                    " -> ${mapPhoneToContactName(domain.params.to, contacts, contactsPhone)}"
            } else {
                ""
            }
        }

        is CreditTransactionModel.FaxTransferModel -> {
            // Fax subtitles follow the SMS rule: from and to are both required, otherwise the
            // subtitle is empty.
            if (domain.params?.from != null && domain.params.to != null) {
                "${mapPhoneToContactName(domain.params.from, contacts, contactsPhone)}" +
                    " -> ${mapPhoneToContactName(domain.params.to, contacts, contactsPhone)}"
            } else {
                ""
            }
        }

        is CreditTransactionModel.RetentionDelayedSmsModel -> {
            // Shows the raw phoneNumber with no contact lookup or formatting, or an empty string
            // when it is absent.
            domain.params?.phoneNumber ?: ""
        }

        is CreditTransactionModel.ChargeVideoCallModel -> {
            // The duration is converted with toInt before formatDuration and followed by the video
            // call label; no duration gives an empty subtitle.
            domain.params?.duration?.let { duration ->
                "${formatDuration(duration.toInt())} ${context.getString(R.string.video_call)}"
            } ?: ""
        }

        is CreditTransactionModel.ChargeVideoCallRecordingModel -> {
            // Same as the video call subtitle but labelled as a recording.
            domain.params?.duration?.let { duration ->
                "${formatDuration(duration.toInt())} ${context.getString(R.string.video_call_recording)}"
            } ?: ""
        }

        else -> ""
    }
}
