/*
 * Routes view clicks to one of eight actions chosen by an integer kind, casting target and extra
 * to the types that kind expects. Kinds 1 and 2 take the checked option from an onboarding radio
 * group, log a subscribe event, and start the billing flow for the ProductDetails kept in the
 * button's tag. The other kinds dismiss a dialog and run its callback, scroll a support chat to
 * its end, fire item callbacks with progress or spin feedback, place a call or open a file. A kind
 * paired with the wrong argument types throws ClassCastException at click time.
 */
package com.dorvorio.onphone.ui.delegate

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import com.dorvorio.onphone.databinding.AutoReplyItemBinding
import com.dorvorio.onphone.databinding.CardDetailBinding
import com.dorvorio.onphone.databinding.OnboardingPagerBinding
import com.dorvorio.onphone.databinding.SupportDialogueBinding
import com.dorvorio.onphone.domain.model.response.RecentsResponse
import com.dorvorio.onphone.ui.dialog.AuthSelectNumberPaywallBottomSheet
import com.dorvorio.onphone.ui.dialog.AuthSelectNumberPaywallSingleBottomSheet
import com.dorvorio.onphone.ui.fragment.SupportDialogueFragment
import com.dorvorio.onphone.ui.list.item.AutoReplyItem
import com.dorvorio.onphone.ui.list.item.UserNumberItem
import com.dorvorio.onphone.ui.list.paging.RecentsAdapter
import com.dorvorio.onphone.ui.list.paging.SupportMessagesAdapter
import com.dorvorio.onphone.utils.extensions.launchBillingFlow
import com.android.billingclient.api.ProductDetails

// One click listener shared by several screens; [kind] selects which action runs.
class MultiActionClickListener(
    val kind: Int,
    val target: Any,
    val extra: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog = target as AlertDialog
                val configuration = extra as NumberExpiredConfiguration
                dialog.dismiss()
                configuration.onClick()
            }
            1 -> {
                val binding = target as OnboardingPagerBinding
                val sheet = extra as AuthSelectNumberPaywallBottomSheet
                val radioGroup = binding.optionGroup
                val selectedRadioId = radioGroup.checkedRadioButtonId
                // When nothing is checked, checkedRadioButtonId is -1 and findViewById returns
                // null, so the primary radio is used as the default choice.
                val selectedRadioButton: RadioButton = radioGroup.findViewById<RadioButton>(selectedRadioId)
                    ?: binding.primaryRadio
                // A tag that is not ProductDetails gives null, and then nothing is logged or
                // launched.
                val selectedProduct = selectedRadioButton.tag as? ProductDetails
                selectedProduct?.let { productDetails ->
                    sheet.subscriptionTracker
                        .logSubscribe(sheet.paywallPlace, productDetails.productId)
                    val billingClient = sheet.repository.billingClient
                    // With no billing client in the repository, the subscribe event is still
                    // logged but no purchase flow starts.
                    billingClient?.let {
                        it.launchBillingFlow(sheet.requireActivity(), productDetails)
                    }
                }
            }
            2 -> {
                val binding = target as OnboardingPagerBinding
                // Same flow as kind 1, except the event is logged with the single-option sheet's
                // place instead of paywallPlace.
                val sheet = extra as AuthSelectNumberPaywallSingleBottomSheet
                val radioGroup = binding.optionGroup
                val selectedRadioId = radioGroup.checkedRadioButtonId
                val selectedRadioButton: RadioButton = radioGroup.findViewById<RadioButton>(selectedRadioId)
                    ?: binding.primaryRadio
                val selectedProduct = selectedRadioButton.tag as? ProductDetails
                selectedProduct?.let { productDetails ->
                    sheet.subscriptionTracker
                        .logSubscribe(sheet.place, productDetails.productId)
                    val billingClient = sheet.repository.billingClient
                    billingClient?.let {
                        it.launchBillingFlow(sheet.requireActivity(), productDetails)
                    }
                }
            }
            3 -> {
                val fragment = target as SupportDialogueFragment
                val binding = extra as SupportDialogueBinding
                fragment.userScrolledUp = false
                binding.recyclerView.apply {
                    // Scrolls to the last item, so with 5 items the target is position 4. With no
                    // adapter the target falls back to 0.
                    smoothScrollToPosition(adapter?.itemCount?.minus(1) ?: 0)
                }
            }
            4 -> {
                val item = target as AutoReplyItem
                val binding = extra as AutoReplyItemBinding
                item.onItemClickListener.invoke(item.itemId)
                // The progress bar is shown after the callback runs and is not hidden anywhere in
                // this listener.
                binding.progressBarAutoReply.visibility = View.VISIBLE
            }
            5 -> {
                val item = target as UserNumberItem
                val binding = extra as CardDetailBinding
                item.onItemClickListener()
                // Spins the third icon one full turn around its own centre every 900 ms, repeating
                // endlessly; nothing in this listener stops it.
                val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 900
                    repeatCount = Animation.INFINITE
                }
                binding.thirdIcon.startAnimation(rotate)
            }
            6 -> {
                val adapter = target as RecentsAdapter
                val item = extra as RecentsResponse
                adapter.onCallClick(item.getMateNumber())
            }
            else -> {
                // Every kind not matched above, including 7 and any negative value, lands here;
                // the single file URL is wrapped in a one-element list.
                val adapter = target as SupportMessagesAdapter
                val fileUrl = extra as String
                adapter.onFileClick(listOf(fileUrl))
            }
        }
    }
}
