/*
 * Models credit-history entries that Gson builds from JSON, with one subclass per kind of
 * transaction. Every subclass carries the same id, amount and createdAt keys, and some add a
 * nested Params object read from the "transactionParams" key. Each field is marked @Expose, so it
 * is still read and written when Gson is set to skip fields without that annotation. Gson fills
 * fields by reflection and ignores Kotlin nullability, so a non-null property here can still hold
 * null at runtime if the JSON leaves its key out.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Being sealed, every subclass is in this file, so a `when` used as an expression over a
 * transaction must cover each one and stops compiling when a new subclass is added until that
 * branch exists.
 */
sealed class CreditTransaction {

    abstract val id: Int
    /**
     * A plain Int with no sign or unit applied here; any formatting of the value happens
     * elsewhere.
     */
    abstract val amount: Int
    /**
     * Parsed by whatever Date handling the Gson instance is configured with, since no adapter is
     * attached in this class.
     */
    abstract val createdAt: Date

    /**
     * Carries only the three common keys, like most subclasses below; these differ from one
     * another only by type.
     */
    data class BuyCredits(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date
    ) : CreditTransaction()

    /**
     * Unlike the video-call variants, params is non-null here, so a missing "transactionParams"
     * key yields a null hidden behind a non-null type.
     */
    data class Call(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date,

        @Expose
        @SerializedName("transactionParams")
        val params: Params
    ) : CreditTransaction() {
        /**
         * Stores the raw from/to numbers and derives which one belongs to the user from
         * isIncoming.
         */
        data class Params(

            @Expose
            @SerializedName("fromNumber")
            val from: String,

            @Expose
            @SerializedName("toNumber")
            val to: String,

            @Expose
            @SerializedName("duration")
            val duration: Int,

            @Expose
            @SerializedName("isIncoming")
            val isIncoming: Boolean,
        ) {
            /**
             * The user's number and the other party's number swap roles with direction: with from
             * "A", to "B" and isIncoming true, mateNumber is "A" and userNumber is "B"; with
             * isIncoming false they are "B" and "A". Both are getters, so they are left out of
             * equals, hashCode and copy.
             */
            val mateNumber: String
                get() = if (isIncoming) from else to

            val userNumber: String
                get() = if (isIncoming) to else from
        }
    }

    /**
     * Adds no parameters; only the type tells this entry apart from the others with the same three
     * keys.
     */
    data class ChargeCallForwarding(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date
    ) : CreditTransaction()

    /**
     * Both params and every field inside it are nullable, so readers must handle a record with no
     * call details at all.
     */
    data class ChargeVideoCall(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date,

        @Expose
        @SerializedName("transactionParams")
        val params: Params?
    ) : CreditTransaction() {
        /**
         * Same JSON shape as the recording variant's Params, but a distinct nested type, so one
         * cannot be passed where the other is expected.
         */
        data class Params(

            @Expose
            @SerializedName("fromNumber")
            val from: String?,

            @Expose
            @SerializedName("toNumber")
            val to: String?,

            @Expose
            @SerializedName("duration")
            val duration: Int?,
        )
    }

    /**
     * Mirrors ChargeVideoCall field for field; only the subclass chosen during parsing separates
     * the two.
     */
    data class ChargeVideoCallRecording(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date,

        @Expose
        @SerializedName("transactionParams")
        val params: Params?
    ) : CreditTransaction() {
        /**
         * Copy of ChargeVideoCall.Params with the same keys and the same nullability.
         */
        data class Params(

            @Expose
            @SerializedName("fromNumber")
            val from: String?,

            @Expose
            @SerializedName("toNumber")
            val to: String?,

            @Expose
            @SerializedName("duration")
            val duration: Int?,
        )
    }

    /**
     * Carries only the three common keys.
     */
    data class Present(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date
    ) : CreditTransaction()

    /**
     * Carries only the three common keys.
     */
    data class ChargeRefund(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date
    ) : CreditTransaction()

    /**
     * Nullable params holding just an optional phone number.
     */
    data class RetentionDelayedSms(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date,

        @Expose
        @SerializedName("transactionParams")
        val params: Params?
    ) : CreditTransaction() {
        /**
         * Reads the same "phoneNumber" key as NumberPurchase.Params, but here it may be null and
         * no period is read.
         */
        data class Params(

            @Expose
            @SerializedName("phoneNumber")
            val phoneNumber: String?,
        )
    }

    /**
     * Carries only the three common keys.
     */
    data class NumberPurchaseRetention(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date
    ) : CreditTransaction()

    /**
     * Carries only the three common keys.
     */
    data class WriteOffs(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date
    ) : CreditTransaction()

    /**
     * Carries only the three common keys; RewardsCheckIn and RewardsInvitingNewUser are separate
     * types, not subtypes of this one.
     */
    data class Rewards(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date
    ) : CreditTransaction()

    /**
     * Carries only the three common keys.
     */
    data class Subscription(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date
    ) : CreditTransaction()

    /**
     * Carries only the three common keys.
     */
    data class SubscriptionTransfer(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date
    ) : CreditTransaction()

    /**
     * Carries only the three common keys.
     */
    data class RewardsCheckIn(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date
    ) : CreditTransaction()

    /**
     * Carries only the three common keys.
     */
    data class RewardsInvitingNewUser(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date
    ) : CreditTransaction()

    /**
     * Non-null params, so the phone number and period are expected in every record of this kind.
     */
    data class NumberPurchase(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date,

        @Expose
        @SerializedName("transactionParams")
        val params: Params
    ) : CreditTransaction() {
        // period is a bare Int; no unit is attached in this model.
        data class Params(

            @Expose
            @SerializedName("phoneNumber")
            val phoneNumber: String,

            @Expose
            @SerializedName("period")
            val period: Int,
        )
    }

    /**
     * Carries only the three common keys, with no message details.
     */
    data class Sms(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date
    ) : CreditTransaction()

    /**
     * Non-null params carrying the caller's number and the message duration.
     */
    data class VoiceMail(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date,

        @Expose
        @SerializedName("transactionParams")
        val params: Params
    ) : CreditTransaction() {
        /**
         * The Kotlin name is number but the JSON key is "fromNumber", so renaming the property
         * does not change parsing, while changing the annotation does.
         */
        data class Params(

            @Expose
            @SerializedName("fromNumber")
            val number: String,

            @Expose
            @SerializedName("duration")
            val duration: Int,
        )
    }

    /**
     * Carries only the three common keys.
     */
    data class FaxRefund(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date
    ) : CreditTransaction()

    /**
     * Carries only the three common keys.
     */
    data class FaxTransfer(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date
    ) : CreditTransaction()

    /**
     * Non-null params; the countries list is declared non-null, but an absent key still leaves it
     * null after parsing.
     */
    data class ChargePurchaseESim(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date,

        @Expose
        @SerializedName("transactionParams")
        val params: Params
    ) : CreditTransaction() {
        /**
         * Same shape as RetentionPurchaseESim.Params, kept as its own nested type.
         */
        data class Params(

            @Expose
            @SerializedName("dataAmount")
            val dataAmount: Int,

            @Expose
            @SerializedName("countries")
            val countries: List<String>,
        )
    }

    /**
     * Mirrors ChargePurchaseESim field for field, with its own Params type.
     */
    data class RetentionPurchaseESim(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date,

        @Expose
        @SerializedName("transactionParams")
        val params: Params
    ) : CreditTransaction() {
        /**
         * Same keys and nullability as ChargePurchaseESim.Params.
         */
        data class Params(

            @Expose
            @SerializedName("dataAmount")
            val dataAmount: Int,

            @Expose
            @SerializedName("countries")
            val countries: List<String>,
        )
    }

    /**
     * The only eSIM variant whose params and inner fields are all nullable, so a record without
     * plan details can be represented.
     */
    data class ChargePurchaseDataPlanESim(
        @Expose
        @SerializedName("id")
        override val id: Int,

        @Expose
        @SerializedName("amount")
        override val amount: Int,

        @Expose
        @SerializedName("createdAt")
        override val createdAt: Date,

        @Expose
        @SerializedName("transactionParams")
        val params: Params?
    ) : CreditTransaction() {
        /**
         * Nullable versions of the other eSIM variants' Params fields; callers need fallbacks for
         * dataAmount and countries.
         */
        data class Params(

            @Expose
            @SerializedName("dataAmount")
            val dataAmount: Int?,

            @Expose
            @SerializedName("countries")
            val countries: List<String>?,
        )
    }
}
