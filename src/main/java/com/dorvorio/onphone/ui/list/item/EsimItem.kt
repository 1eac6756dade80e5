/*
 * Renders one eSIM plan as a card in a Groupie list. Groupie inflates the layout from getLayout,
 * passes the view to initializeViewBinding to build a CardItemBinding2, then calls bind to fill
 * that binding from the data class fields. Card rows recycle their views, so for each view it
 * toggles, bind sets both the visible and the gone state and re-attaches every click listener on
 * every call. The click listeners hand this item back through the listener lambdas, except the
 * country-name tap, which calls changePlanListener with no argument.
 */
package com.dorvorio.onphone.ui.list.item

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CardItemBinding2
import com.dorvorio.onphone.domain.model.esim.EsimPlanStatus
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.utils.extensions.findRegionByCode
import com.dorvorio.onphone.utils.extensions.getCountryCodesForRegion
import com.dorvorio.onphone.utils.extensions.getRegionNameRes
import com.dorvorio.onphone.utils.extensions.regionIconRes
import com.dorvorio.onphone.utils.getCountryName
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.xwray.groupie.viewbinding.BindableItem
import java.util.UnknownFormatConversionException

/**
 * The size of countiesList decides between single-country, whole-region and multiple-region
 * display, and each entry is turned into a name with getCountryName. A null trafficLeft hides the
 * traffic text. As a data class, its equality covers every constructor property, including the
 * listener lambdas and phoneNumberHelper.
 */
data class EsimItem(
    val id: Int,
    val name: String?,
    val countryCode: String,
    val countiesList: List<String>,
    val trafficLeft: Int?,
    val status: EsimPlanStatus,
    val isAutoRenewalEnabled: Boolean,
    val autoRenewalSize: String,
    val phoneNumberHelper: PhoneNumberHelper,
    val autoRenewListener: (EsimItem) -> Unit,
    internal val editListener: (EsimItem) -> Unit,
    val esimStatusListener: (EsimItem) -> Unit,
    private val changePlanListener: () -> Unit
) : BindableItem<CardItemBinding2>() {

    companion object {
        private const val DEFAULT_VALUE = 0

        @ColorRes
        private fun EsimPlanStatus.statusColor(): Int {
            return when (this) {
                EsimPlanStatus.ACTIVE -> R.color.active_status
                EsimPlanStatus.NOT_ACTIVE -> R.color.semantic_error
                EsimPlanStatus.SCHEDULED -> R.color.scheduled_status
                EsimPlanStatus.EXPIRED -> R.color.semantic_error
            }
        }

    }

    override fun bind(viewBinding: CardItemBinding2, position: Int) {
        with(viewBinding) {
            // Each setOnClickListener replaces the listener the recycled view had before, so a tap
            // always reports the item most recently bound.
            textCountries.setOnClickListener { editListener.invoke(this@EsimItem) }
            textCountryName.setOnClickListener { changePlanListener.invoke() }
            cardItemStatus.setOnClickListener { esimStatusListener.invoke(this@EsimItem) }

            val context: Context = root.context

            // When enabled, autoRenewalSize is formatted into esim_card_topup_status and the text
            // is coloured active_status. Otherwise the not-set text is coloured semantic_error.
            val autoRenewalText = if (isAutoRenewalEnabled){
                context.getString(R.string.esim_card_topup_status, autoRenewalSize)
            } else context.getString(R.string.esim_card_topup_not_set)

            cardItemTopUpInfo.apply {
                text = autoRenewalText
                setTextColor(
                    ColorStateList.valueOf(
                        if (isAutoRenewalEnabled) context.getColor(R.color.active_status)
                        else context.getColor(R.color.semantic_error)
                    )
                )
            }

            // The auto-renewal label and its value both trigger the same callback.
            cardItemTopUp.setOnClickListener { autoRenewListener.invoke(this@EsimItem) }
            cardItemTopUpInfo.setOnClickListener { autoRenewListener.invoke(this@EsimItem) }

            if (!name.isNullOrEmpty()) {
                // Visibility is set back to true explicitly, because a recycled card may have had
                // the title hidden by an earlier item with no name.
                cardItemTitle.isVisible = true
                cardItemTitle.text = name
            } else {
                cardItemTitle.isGone = true
            }

            // With no country code, an error text replaces the name and the flag image is cleared.
            if (countryCode.isEmpty()) {
                textCountryName.text = context.getString(R.string.countries_list_error)
                Glide.with(root.context).clear(flagRegionImage)
                flagRegionImage.setImageDrawable(null)
                textCountries.isGone = true
            } else {
                // There are three outcomes. If no region matches and there is exactly one country,
                // that country's flag is loaded through Glide. If a region matches and its country
                // count equals countiesList.size, the region name and icon are shown. Every other
                // case shows the generic multiple-regions text and flag_img.
                val region = countryCode.findRegionByCode()
                if (region == null && countiesList.size == 1) {
                    // flag image for a single country
                    val drawableId = phoneNumberHelper.getFlagResourceId(countryCode)
                    Glide.with(root.context)
                        .load(drawableId)
                        .into(flagRegionImage)

                    textCountryName.text = countryCode.getCountryName()

                } else {

                    // Only the counts are compared, not the codes themselves. For example, a
                    // region with 5 countries against a countiesList of 4 falls to the
                    // multiple-regions branch, and so does a countiesList of 3 when no region is
                    // found.
                    if (region != null && region.getCountryCodesForRegion().size == countiesList.size) {
                        textCountryName.text =
                            context.getString(region.getRegionNameRes())
                        flagRegionImage.setImageResource(region.regionIconRes())
                    } else {
                        textCountryName.text =
                            context.getString(R.string.esim_card_multiple_regions)
                        flagRegionImage.setImageResource(R.drawable.flag_img)
                    }

                    flagRegionImage.isVisible = true
                }

                // A single country is already named in textCountryName, so the list line is
                // hidden. Two or more codes are shown as their names joined by ", ", for example
                // "Name1, Name2".
                if (countiesList.size == 1) textCountries.isGone = true
                else {
                    textCountries.isVisible = true
                    textCountries.text = countiesList.joinToString(", ") { it.getCountryName() }
                }
            }

            // The number is followed by the data-unit string, so 500 becomes "500 " plus that
            // unit. If building the text throws UnknownFormatConversionException, the bare number
            // is shown instead.
            if (trafficLeft != null) {
                trafficLeftText.isVisible = true
                try {
                    trafficLeftText.text =
                        "$trafficLeft ${context.getString(R.string.countries_data_unit)}"
                } catch (ex: UnknownFormatConversionException) {
                    trafficLeftText.text = "$trafficLeft"
                }
            } else {
                trafficLeftText.isGone = true
            }

            val drawable: Drawable?
            val color = context.getColor(status.statusColor())
            cardItemStatus.setTextColor(color)

            val statusText = when (status) {
                EsimPlanStatus.ACTIVE -> {
                    R.string.esim_card_status_active
                }

                EsimPlanStatus.NOT_ACTIVE -> {
                    R.string.esim_card_status_not_active
                }

                EsimPlanStatus.SCHEDULED -> {
                    R.string.esim_card_status_scheduled
                }

                EsimPlanStatus.EXPIRED -> {
                    R.string.esim_card_status_expired
                }

            }

            cardItemStatus.text = context.getString(statusText)
            cardItemStatus.compoundDrawableTintList = ColorStateList.valueOf(color)


            // SCHEDULED gets a clock icon, and the other three statuses share the info outline
            // icon. ContextCompat.getDrawable returns a nullable value, which
            // setCompoundDrawablesWithIntrinsicBounds accepts.
            drawable = ContextCompat.getDrawable(
                root.context, when (status) {
                    EsimPlanStatus.ACTIVE, EsimPlanStatus.NOT_ACTIVE, EsimPlanStatus.EXPIRED -> R.drawable.ic_info_outline
                    EsimPlanStatus.SCHEDULED -> R.drawable.ic_clock
                }
            )

            // The icon goes in the right-hand slot with its intrinsic size. The tint list set just
            // above is what colours it.
            cardItemStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

        }

    }

    /**
     * missingId is reassigned before each lookup, so if a child view is absent the exception names
     * the first id that failed. cardContainer and llEsimName are checked for presence but not kept
     * in the binding. The root is cast to MaterialCardView, so a layout with a different root type
     * throws ClassCastException instead.
     */
    override fun initializeViewBinding(view: View): CardItemBinding2 {
        // looks up every required child view; the id of the first missing one is reported
        var missingId = R.id.cardContainer
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cardContainer) != null) {
            missingId = R.id.esimName
            val textCountryName = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.esimName)
            if (textCountryName != null) {
                missingId = R.id.esimStatus
                val cardItemStatus = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.esimStatus)
                if (cardItemStatus != null) {
                    missingId = R.id.flagRegionImage
                    val flagRegionImage = ViewBindings.findChildViewById<ImageView>(view, R.id.flagRegionImage)
                    if (flagRegionImage != null) {
                        missingId = R.id.llEsimName
                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.llEsimName) != null) {
                            missingId = R.id.mtvAutoRenewal
                            val cardItemTopUp = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.mtvAutoRenewal)
                            if (cardItemTopUp != null) {
                                missingId = R.id.mtvAutoRenewalOn
                                val cardItemTopUpInfo =
                                    ViewBindings.findChildViewById<MaterialTextView>(view, R.id.mtvAutoRenewalOn)
                                if (cardItemTopUpInfo != null) {
                                    missingId = R.id.mtv_esim_name
                                    val cardItemTitle =
                                        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.mtv_esim_name)
                                    if (cardItemTitle != null) {
                                        missingId = R.id.plusCounties
                                        val textCountries =
                                            ViewBindings.findChildViewById<MaterialTextView>(view, R.id.plusCounties)
                                        if (textCountries != null) {
                                            missingId = R.id.trafficLeftText
                                            val trafficLeftText =
                                                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.trafficLeftText)
                                            if (trafficLeftText != null) {
                                                return CardItemBinding2(
                                                    view as MaterialCardView, textCountryName, cardItemStatus,
                                                    flagRegionImage, cardItemTopUp, cardItemTopUpInfo,
                                                    cardItemTitle, textCountries, trafficLeftText
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its "package:type/name" form, so the exception
        // message shows a readable view id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Groupie inflates this layout, and the resulting view is the one passed to
     * initializeViewBinding.
     */
    override fun getLayout() = R.layout.card_item


}
