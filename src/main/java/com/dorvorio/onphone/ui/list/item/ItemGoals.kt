/*
 * Shows one user goal as a selectable card with an icon, a title and an optional description, and
 * reports clicks on the card's content to the callback together with its goal. Selection changes
 * only colors: the background, title and description each switch between two color resources. The
 * item is immutable, so a new selection state comes from withSelected, which copies every other
 * value. equals, hashCode and toString are spelled out over all six constructor values.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CardItemBinding4
import com.dorvorio.onphone.domain.model.UserGoal
import com.google.android.material.card.MaterialCardView
import com.xwray.groupie.viewbinding.BindableItem

data class ItemGoals(
    val option: UserGoal,
    val isSelected: Boolean,
    val iconResId: Int,
    val titleRes: Int,
    val descriptionId: Int? = null,
    val onClick: (UserGoal) -> Unit
) : BindableItem<CardItemBinding4>() {
    override fun getLayout(): Int = R.layout.card_item

    override fun bind(binding: CardItemBinding4, position: Int) {

        // The listener sits on contentLayout rather than on the card root, so taps reach onClick
        // through the content area.
        val onPositiveClick = View.OnClickListener {
            onClick(option)
        }

        binding.contentLayout.setOnClickListener(onPositiveClick)

        val context = binding.contentLayout.context

        val selectedBgColor = context.getColor(
            if (isSelected) R.color.primary_container
            else R.color.headline_medium_color
        )
        val selectedTitleColor = context.getColor(
            if (isSelected) R.color.on_primary_container
            else R.color.color_on_secondary)
        val subTitleColor = context.getColor(
            if (isSelected) R.color.on_primary
            else R.color.color_on_secondary_container
        )

        binding.contentLayout.setBackgroundColor(selectedBgColor)
        binding.iconImage.setImageResource(iconResId)
        // subtitleText, bound to the itemGoalTitle view, gets the title string and
        // selectedTitleColor; titleText, bound to itemGoalDescription, gets the description and
        // subTitleColor.
        binding.subtitleText.setTextColor(selectedTitleColor)
        binding.titleText.setTextColor(subTitleColor)
        binding.subtitleText.text = context.getString(titleRes)
        // Without descriptionId the description view is hidden and its text is left as it was.
        binding.titleText.visibility = if (descriptionId != null) View.VISIBLE else View.GONE
        descriptionId?.let {
            binding.titleText.text = context.getString(it)
        }
    }

    override fun hashCode(): Int {
        // Folds in all six fields in equals order; a null descriptionId adds 0, so at that step r
        // = previous * 31 + 0.
        var r = option.hashCode()
        r = r * 31 + isSelected.hashCode()
        r = r * 31 + iconResId.hashCode()
        r = r * 31 + titleRes.hashCode()
        r = r * 31 + (descriptionId?.hashCode() ?: 0)
        r = r * 31 + onClick.hashCode()

        return r
    }

    /**
     * Returns a new item with only the selection changed and the same callback instance, so
     * equality still holds for every other field.
     */
    fun withSelected(selected: Boolean) = ItemGoals(
        option, selected, iconResId, titleRes, descriptionId, onClick
    )

    override fun initializeViewBinding(view: View): CardItemBinding4 {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = R.id.itemGoalContent
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
        if (contentLayout != null) {
            id = R.id.itemGoalDescription
            val titleText = ViewBindings.findChildViewById<TextView>(view, id)
            if (titleText != null) {
                id = R.id.itemGoalIcon
                val iconImage = ViewBindings.findChildViewById<ImageView>(view, id)
                if (iconImage != null) {
                    id = R.id.itemGoalTitle
                    val subtitleText = ViewBindings.findChildViewById<TextView>(view, id)
                    if (subtitleText != null) {
                        // The root must be a MaterialCardView or the cast throws.
                        return CardItemBinding4(
                            view as MaterialCardView,
                            contentLayout,
                            subtitleText,
                            iconImage,
                            titleText
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ItemGoals) return false

        if (option != other.option) return false

        if (isSelected != other.isSelected) return false

        if (iconResId != other.iconResId) return false

        if (titleRes != other.titleRes) return false

        if (descriptionId != other.descriptionId) return false

        // The callback takes part, so copies from withSelected stay equal in it, while items with
        // separately created callbacks may not be.
        if (onClick != other.onClick) return false

        return true
    }

    override fun toString(): String {
        return "ItemGoals(option=$option, isSelected=$isSelected, iconResId=$iconResId, " +
                "titleRes=$titleRes, descriptionId=$descriptionId, onClick=$onClick)"
    }
}
