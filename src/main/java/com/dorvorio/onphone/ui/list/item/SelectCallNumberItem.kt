/*
 * Binds one phone-number row in a Groupie list: a flag image, the name or number as the main text,
 * a status line built from capability flags and provider, a selection tick, an expiry label and an
 * unread badge. Rows match by number for diffing, and content equality uses the data class equals,
 * which compares every constructor property, including the click lambda.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ContactItemBinding
import com.dorvorio.onphone.domain.model.Provider
import com.bumptech.glide.Glide
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

data class SelectCallNumberItem(
  val number: String,
  val name: String?,
  val flagRes: Int,
  val isSelected: Boolean,
  val isExpired: Boolean,
  val canSms: Boolean,
  val canVoice: Boolean,
  val provider: String,
  val badgeCount: Int,
  val onClickListener: () -> Unit,
) : BindableItem<ContactItemBinding>() {

  /**
   * Computed once at construction; a null, empty or whitespace-only name counts as blank, so the
   * number becomes the main text and the secondary number line is hidden.
   */
  val isNameBlank = name.isNullOrBlank()

  override fun getLayout(): Int {
    return R.layout.contact_item
  }

  override fun hasSameContentAs(other: Item<*>): Boolean {
    return other == this
  }

  override fun isSameAs(other: Item<*>): Boolean {
    return other is SelectCallNumberItem && other.number == number
  }

  override fun bind(binding: ContactItemBinding, position: Int) {
    val root = binding.root

    Glide.with(root.context).load(flagRes).into(binding.logoImage)

    val hasName = !isNameBlank
    val priceTextToShow = if (hasName) name else number
    binding.priceText.apply {
      text = priceTextToShow
      setTextColor(
        if (isSelected) {
          root.context.getColor(R.color.primary)
        } else {
          root.context.getColor(R.color.green)
        }
      )
    }

    val statusBuilder = StringBuilder()

    if (!canSms) {
      statusBuilder.append(root.context.getString(R.string.no_sms) + " ")
    }
    // The newline is added only when SMS and voice are both off, so the no-SMS note sits on its
    // own line above the next message.
    if (!canSms && !canVoice) {
      statusBuilder.append("\n")
    }
    // Known provider that either supports voice or is Plivo/Telnyx
    val canOffline =
      (canVoice || provider == Provider.PLIVO.providerName || provider == Provider.TELNYX.providerName) && Provider.entries.any { it.providerName.equals(provider, ignoreCase = true) }
    if (!canOffline) {
      statusBuilder.append(root.context.getString(R.string.available_when_your_phone_online) + " ")
    } else if (provider == Provider.PLIVO.providerName) {
      statusBuilder.append(root.context.getString(R.string.unable_send_the_verification_code_sms) + " ")
    }
    // The view is shown only when at least one message was appended; otherwise it is GONE and
    // takes no space.
    if (statusBuilder.isNotBlank()) {
      binding.tvNumberStatus.apply {
        visibility = View.VISIBLE
        text = statusBuilder.toString()
      }
    } else {
      binding.tvNumberStatus.apply {
        visibility = View.GONE
      }
    }

    binding.tvNumber.apply {
      visibility = if (hasName.not()) View.GONE else View.VISIBLE
      text = number
    }

    binding.ivCheck.visibility = if (isSelected) View.VISIBLE else View.GONE
    binding.tvExpired.visibility = if (isExpired) View.VISIBLE else View.GONE
    binding.root.setOnClickListener { onClickListener() }
    binding.tvBadgeCount.apply {
      // Zero hides the badge, and counts above 99 are capped, so 150 displays as "99".
      visibility = if (badgeCount == 0) View.GONE else View.VISIBLE
      text = if (badgeCount > 99) "99" else badgeCount.toString()
    }
  }

  override fun initializeViewBinding(view: View): ContactItemBinding {
    return ContactItemBinding.bind(view)
  }
}
