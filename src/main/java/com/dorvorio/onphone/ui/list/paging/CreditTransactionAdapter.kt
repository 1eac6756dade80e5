/*
 * Shows paged credit transactions in a RecyclerView, one CreditTransactionItemBinding row per
 * item. The diff callback lets the paging adapter match rows by id and then decide by full
 * equality whether a row must be rebound. Binding fills in the date and amount, a title chosen by
 * the transaction's subtype, and a subtitle from describeTransaction that is hidden when it is
 * empty. All string lookups use the context of the row's own view.
 */
package com.dorvorio.onphone.ui.list.paging

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.solvidor.chat.R
import com.dorvorio.onphone.databinding.CreditTransactionItemBinding
import com.dorvorio.onphone.domain.model.response.CreditTransaction
import com.dorvorio.onphone.utils.extensions.describeTransaction
import java.text.SimpleDateFormat

/**
 * Views are created in onCreateViewHolder and filled in onBindViewHolder, and PagingDataAdapter
 * calls these as pages arrive.
 */
class CreditTransactionAdapter : PagingDataAdapter<CreditTransaction, CreditTransactionAdapter.CreditTransactionViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * A single stateless comparator is shared by every adapter instance through the
         * constructor argument.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CreditTransaction>() {
            override fun areItemsTheSame(oldItem: CreditTransaction, newItem: CreditTransaction): Boolean {
                // Transactions count as the same item only when their ids match, so distinct
                // transactions of the same subtype are never matched to each other.
                return oldItem.id == newItem.id
            }

            // Equality is CreditTransaction's equals, so a difference in any field it compares
            // makes the row rebind.
            override fun areContentsTheSame(oldItem: CreditTransaction, newItem: CreditTransaction): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * getItem can return null for a placeholder, and let then skips binding, so that row's views
     * are left as they are.
     */
    override fun onBindViewHolder(holder: CreditTransactionViewHolder, position: Int) {
        // The date pattern is day.month.year followed by a 12-hour time with seconds and an AM/PM
        // marker, in the default locale and time zone.
        getItem(position)?.let { item ->
            holder.binding.dateText.text = SimpleDateFormat("dd.MM.yyyy, hh:mm:ss aaa").format(item.createdAt)
            holder.binding.amountText.text = item.amount.toString()
            // Inside with, getString resolves against the row's context.
            with(holder.context) {
                // This is a when expression over the sealed subtypes with no else branch, so a new
                // subtype will not compile until it is given a title here. Call and NumberPurchase
                // show a number from their params, VoiceMail puts its number into a format string,
                // and SubscriptionTransfer gets an empty title.
                holder.binding.titleText.text =  when(item) {
                    is CreditTransaction.BuyCredits -> getString(R.string.buy_credits)
                    is CreditTransaction.Call -> item.params.mateNumber
                    is CreditTransaction.NumberPurchase -> item.params.phoneNumber
                    is CreditTransaction.NumberPurchaseRetention -> getString(R.string.number_purchase_retention)
                    is CreditTransaction.Present -> getString(R.string.present)
                    is CreditTransaction.Sms -> getString(R.string.sms)
                    is CreditTransaction.Subscription -> getString(R.string.subscription)
                    is CreditTransaction.VoiceMail -> getString(R.string.voicemail_credit, item.params.number)
                    is CreditTransaction.ChargeCallForwarding -> getString(R.string.charge_call_forwarding)
                    is CreditTransaction.Rewards -> getString(R.string.rewards)
                    is CreditTransaction.RetentionDelayedSms -> getString(R.string.sms)
                    is CreditTransaction.RetentionPurchaseESim -> getString(R.string.sim_restore)
                    is CreditTransaction.ChargePurchaseESim -> getString(R.string.sim_purchase)
                    is CreditTransaction.ChargePurchaseDataPlanESim -> getString(R.string.sim_depleted_buy_data)
                    is CreditTransaction.ChargeRefund -> getString(R.string.charge_refund)
                    is CreditTransaction.ChargeVideoCall -> {
                        // The callee is shown only when params holds both to and duration. If
                        // params is null or either value is missing, the generic video-call label
                        // is used.
                        if (item.params?.to != null && item.params?.duration != null) {
                            item.params?.to
                        } else {
                            getString(R.string.charge_video_call)
                        }
                    }
                    is CreditTransaction.ChargeVideoCallRecording -> {
                        // This follows the same rule as ChargeVideoCall, but falls back to the
                        // recording label.
                        if (item.params?.to != null && item.params?.duration != null) {
                            item.params?.to
                        } else {
                            getString(R.string.charge_video_call_recording)
                        }
                    }
                    is CreditTransaction.RewardsInvitingNewUser -> getString(R.string.rewards_inviting_new_user)
                    is CreditTransaction.RewardsCheckIn -> getString(R.string.charge_rewards_check_in)
                    is CreditTransaction.FaxTransfer -> getString(R.string.charge_fax_transfer)
                    is CreditTransaction.FaxRefund -> getString(R.string.charge_refund)
                    is CreditTransaction.WriteOffs -> getString(R.string.writeOffs)
                    is CreditTransaction.SubscriptionTransfer -> ""
                }
            }
            // describeTransaction returns an empty string when there is nothing to add, and that
            // hides the subtitle.
            val subtitle = item.describeTransaction(holder.context)
            // Visibility is set again on every bind because rows are recycled. GONE, unlike
            // INVISIBLE, also frees the space the subtitle took.
            holder.binding.subtitleText.visibility = if (subtitle.isNotEmpty()) View.VISIBLE else View.GONE
            if (subtitle.isNotEmpty()) {
                holder.binding.subtitleText.text = item.describeTransaction(holder.context)
            }
        }
    }

    /**
     * attachToParent is false because RecyclerView adds the row itself. Passing parent still lets
     * the root's layout params be resolved.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditTransactionViewHolder =
            CreditTransactionViewHolder(CreditTransactionItemBinding.inflate(LayoutInflater.from(parent.context),parent, false))

    inner class CreditTransactionViewHolder(val binding: CreditTransactionItemBinding): RecyclerView.ViewHolder(binding.root) {
        // The context is read once per holder, from the inflated root, and is used for string
        // resources and describeTransaction.
        val context: Context = binding.root.context
    }
}
