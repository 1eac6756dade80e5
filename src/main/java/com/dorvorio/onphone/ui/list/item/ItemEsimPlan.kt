/*
 * Shows one purchasable eSIM plan as a list row with its size and price, and marks it as chosen
 * with a visible check icon and a tinted top divider. isSelected is mutable but is read only when
 * bind runs, so a change appears only after the row is bound again. bind also stores the bound
 * divider and icon in public fields for use elsewhere. equals, hashCode and toString are written
 * out over the three constructor values, and isSameAs relies on that equals.
 */
package com.dorvorio.onphone.ui.list.item

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ItemEsimPlanBinding
import com.dorvorio.onphone.domain.model.esim.EsimPlan
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class ItemEsimPlan(
    var isSelected: Boolean,
    val plan: EsimPlan,
    val onClickAction: (EsimPlan) -> Unit
) :
    BindableItem<ItemEsimPlanBinding>() {

    /**
     * Hold the last bound divider and check icon; both start null and are replaced on every bind,
     * so they refer to the views of the most recent bind.
     */
    var backgroundView: View? = null
    var selectedIcon: AppCompatImageView? = null

    override fun getLayout() = R.layout.item_esim_plan

    override fun isSameAs(other: Item<*>): Boolean {
        return other == this
    }

    override fun bind(viewBinding: ItemEsimPlanBinding, position: Int) {
        viewBinding.root.apply {
            // Colors are resolved from the row's context on each bind: red for a selected divider,
            // the block color otherwise.
            val selectedIconColor = ColorStateList.valueOf(context.getColor(R.color.quick_red_color))
            val unselectedDividerColor = ColorStateList.valueOf(context.getColor(R.color.quick_block_color))
            viewBinding.apply {
                // The listener is set on the root view, because the binding has no such method, so
                // the whole row reports the plan.
                setOnClickListener { onClickAction(plan) }
                subtitleText.text = plan.size
                titleText.text = plan.price.toString()

                // The check mark is shown only when selected.
                appCompatImageViewSelected.visibility = if (isSelected) View.VISIBLE else View.GONE

                dividerTop.backgroundTintList = if (isSelected) {
                    selectedIconColor
                } else {
                    unselectedDividerColor
                }

                backgroundView = dividerTop
                selectedIcon = appCompatImageViewSelected
            }
        }
    }

    override fun hashCode(): Int {
        // Combines the same fields equals compares, in the same order; with isSelected true the
        // Boolean hash is 1231, so r becomes 1231 * 31 + plan hash = 38161 + plan hash before the
        // callback hash is added.
        var r = isSelected.hashCode()
        r = r * 31 + plan.hashCode()
        r = r * 31 + onClickAction.hashCode()

        return r
    }

    override fun initializeViewBinding(view: View): ItemEsimPlanBinding {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = R.id.appCompatImageView
        // appCompatImageView must exist for the binding to be built, but it is not passed into the
        // binding.
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
            id = R.id.appCompatImageViewSelected
            val appCompatImageViewSelected = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (appCompatImageViewSelected != null) {
                id = R.id.itemEsimPlanBackground
                val dividerTop = ViewBindings.findChildViewById<View>(view, id)
                if (dividerTop != null) {
                    id = R.id.itemEsimPlanDivider
                    val dividerBottom = ViewBindings.findChildViewById<View>(view, id)
                    if (dividerBottom != null) {
                        id = R.id.itemEsimPlanPrice
                        val titleText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (titleText != null) {
                            id = R.id.itemEsimPlanSize
                            val subtitleText = ViewBindings.findChildViewById<TextView>(view, id)
                            if (subtitleText != null) {
                                return ItemEsimPlanBinding(
                                    view as ConstraintLayout,
                                    appCompatImageViewSelected,
                                    dividerTop,
                                    dividerBottom,
                                    titleText,
                                    subtitleText
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ItemEsimPlan) return false

        if (isSelected != other.isSelected) return false

        if (plan != other.plan) return false

        // The callback takes part, so two items with the same plan and state but different
        // callback instances may compare unequal.
        if (onClickAction != other.onClickAction) return false

        return true
    }
    override fun toString(): String {
        return "ItemEsimPlan(isSelected=$isSelected, plan=$plan, onClickAction=$onClickAction)"
    }
}
