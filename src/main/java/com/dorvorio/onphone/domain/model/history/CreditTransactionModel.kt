/*
 * A sealed hierarchy of immutable records, one variant per kind of credit history entry, each
 * carrying an id, an integer amount and a creation Date through the base class's abstract members.
 * Because the class is sealed, a `when` over it can be exhaustive, so a new variant must be
 * handled in every such `when`. Variants that need extra detail nest their own Params data class,
 * and for some of them the Params or its fields are nullable. The call, SMS and fax params work
 * out which number is the user's and which is the other party's from the direction flag.
 */
package com.dorvorio.onphone.domain.model.history

import java.util.Date

/**
 * Code that holds only the base type can still read id, amount and createdAt without knowing which
 * kind of entry it has.
 */
sealed class CreditTransactionModel {
    abstract val id: Int
    abstract val amount: Int
    abstract val createdAt: Date

    data class CallModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
        val params: Params,
    ) : CreditTransactionModel() {

        /**
         * Every call field is required except forwardedToNumber.
         */
        data class Params(
            val from: String,
            val to: String,
            val duration: Int,
            val isIncoming: Boolean,
            val isVoicemail: Boolean,
            val isForwarding: Boolean,
            val isRecording: Boolean,
            val forwardedToNumber: String?,
        ) {
            /**
             * The other party is the caller on an incoming call and the callee on an outgoing one;
             * with isIncoming = true, from = "A" and to = "B", mateNumber is "A" and userNumber is
             * "B".
             */
            val mateNumber
                get() = if (isIncoming) from else to

            val userNumber
                get() = if (isIncoming) to else from
        }
    }

    /**
     * The whole Params may be absent, so callers need a null check before reading mateNumber or
     * userNumber.
     */
    data class SmsModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
        val params: Params?,
    ) : CreditTransactionModel() {
        data class Params(
            val from: String?,
            val to: String?,
            val isIncoming: Boolean?,
        ) {
            /**
             * Returns an empty string, not null, when any of the three inputs is missing;
             * isIncoming = false, from = "A", to = null gives "". The null check also lets
             * isIncoming be used as a plain Boolean inside the branch.
             */
            val mateNumber
                get() = if (isIncoming != null && from != null && to != null) {
                    if (isIncoming) from else to
                } else {
                    ""
                }

            /**
             * Uses the same guard as mateNumber, so both are empty together or both hold a number.
             */
            val userNumber
                get() = if (isIncoming != null && from != null && to != null) {
                    if (isIncoming) to else from
                } else {
                    ""
                }
        }
    }

    data class FaxTransferModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
        val params: Params?,
    ) : CreditTransactionModel() {
        data class Params(
            val from: String?,
            val to: String?,
            val isIncoming: Boolean?,
        ) {
            /**
             * Same rule as the SMS params, but in a separate type, so a change here does not reach
             * SmsModel.
             */
            val mateNumber
                get() = if (isIncoming != null && from != null && to != null) {
                    if (isIncoming) from else to
                } else {
                    ""
                }

            val userNumber
                get() = if (isIncoming != null && from != null && to != null) {
                    if (isIncoming) to else from
                } else {
                    ""
                }
        }
    }

    data class NumberPurchaseModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
        val params: Params,
    ) : CreditTransactionModel() {
        data class Params(
            val phoneNumber: String,
            val period: Int,
        )
    }

    data class VoiceMailModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
        val params: Params,
    ) : CreditTransactionModel() {
        data class Params(
            val number: String,
            val duration: Int,
        )
    }

    /**
     * Like the other variants without Params below, this one holds only the shared members, so
     * these variants differ from each other only by type.
     */
    data class AiPromptModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
    ) : CreditTransactionModel()

    /**
     * Its Params has the same fields as the recording variant's, but data class equality also
     * compares the class, so the two types never compare equal.
     */
    data class ChargeVideoCallModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
        val params: Params?,
    ) : CreditTransactionModel() {
        data class Params(
            val from: String?,
            val to: String?,
            val duration: Int?,
        )
    }

    data class ChargeVideoCallRecordingModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
        val params: Params?,
    ) : CreditTransactionModel() {
        data class Params(
            val from: String?,
            val to: String?,
            val duration: Int?,
        )
    }

    /**
     * The countries list is required here, while the data-plan variant below makes it and
     * dataAmount optional.
     */
    data class RetentionPurchaseESimModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
        val params: Params,
    ) : CreditTransactionModel() {
        data class Params(
            val dataAmount: Int,
            val countries: List<String>,
        )
    }

    data class ChargePurchaseESimModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
        val params: Params,
    ) : CreditTransactionModel() {
        data class Params(
            val dataAmount: Int,
            val countries: List<String>,
        )
    }

    data class ChargePurchaseDataPlanESimModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
        val params: Params?,
    ) : CreditTransactionModel() {
        data class Params(
            val dataAmount: Int?,
            val countries: List<String>?,
        )
    }

    /**
     * The number can be missing at two levels: Params may be null, and phoneNumber inside it may
     * also be null.
     */
    data class RetentionDelayedSmsModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
        val params: Params?,
    ) : CreditTransactionModel() {
        data class Params(
            val phoneNumber: String?,
        )
    }

    data class PresentModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
    ) : CreditTransactionModel()

    data class SubscriptionModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
    ) : CreditTransactionModel()

    data class SubscriptionTransferModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
    ) : CreditTransactionModel()

    data class RewardsModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
    ) : CreditTransactionModel()

    data class RewardsInvitingNewUserModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
    ) : CreditTransactionModel()

    data class RewardsCheckInModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
    ) : CreditTransactionModel()

    /**
     * Like every variant, gets equals, hashCode and copy from being a data class, so two entries
     * with the same id, amount and date are equal.
     */
    data class FaxRefundModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
    ) : CreditTransactionModel()

    data class BuyCreditsModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
    ) : CreditTransactionModel()

    data class ChargeRefundModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
    ) : CreditTransactionModel()

    data class ChargeCallForwardingModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
    ) : CreditTransactionModel()

    data class WriteOffsModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
    ) : CreditTransactionModel()

    /**
     * Has no Params, unlike NumberPurchaseModel, so no number or period is kept for this entry.
     */
    data class NumberPurchaseRetentionModel(
        override val id: Int,
        override val amount: Int,
        override val createdAt: Date,
    ) : CreditTransactionModel()
}
