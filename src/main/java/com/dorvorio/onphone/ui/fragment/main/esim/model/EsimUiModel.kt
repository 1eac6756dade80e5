/*
 * Turns an eSIM list row into the card model for the eSIM screen. It picks a location label, an
 * optional country list and an icon from the row's country code and countiesList, then formats the
 * remaining data and the auto-renewal text. When no branch chooses an icon, flag_img is used.
 */
package com.dorvorio.onphone.ui.fragment.main.esim.model

import android.content.Context
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.esim.EsimPlanStatus
import com.dorvorio.onphone.ui.list.item.EsimItem as EsimListItem
import com.dorvorio.onphone.utils.getCountryName as countryName
import com.dorvorio.onphone.utils.extensions.findRegionByCode
import com.dorvorio.onphone.utils.extensions.getCountryCodesForRegion
import com.dorvorio.onphone.utils.extensions.getRegionNameRes
import com.dorvorio.onphone.utils.extensions.regionIconRes
import java.util.UnknownFormatConversionException

/**
 * Picks the location label, optional country list and icon from the country code and the plan's
 * country list. The row is the tab's list row (ui/list/item/EsimItem); the card shows its
 * remaining data and auto-renewal as that row's own card does.
 */
internal fun EsimListItem.toUiModel(context: Context): EsimItem {
    val countryCode = this.countryCode

    val location: String
    val subtitle: String?
    val iconRes: Int?

    if (countryCode.isEmpty()) {
        location = context.getString(R.string.unknown_destination)
        subtitle = null
        iconRes = null
    } else {
        val region = countryCode.findRegionByCode()
        val countries = this.countiesList
        // Branches are tried in order: no region and exactly one plan country gives that country;
        // a region whose code count equals the plan's country count gives the region; anything
        // else, such as a 5-code region with 3 plan countries, gives the multiple-countries label.
        when {
            region == null && countries.size == 1 -> {
                val code = countryCode
                location = countryName(code)
                iconRes = phoneNumberHelper.getFlagResource(R.drawable.flag_placeholder, code)
            }
            region != null && region.getCountryCodesForRegion().size == countries.size -> {
                location = context.getString(region.getRegionNameRes())
                iconRes = region.regionIconRes()
            }
            else -> {
                location = context.getString(R.string.multiple_countries)
                iconRes = R.drawable.ic_multiple_countries
            }
        }
        // Only plans with two or more countries list them, joined with the default ", " separator.
        subtitle = if (countries.size > 1) {
            countries.joinToString { countryName(it) }
        } else {
            null
        }
    }

    // A null trafficLeft leaves data empty; if building the unit text throws
    // UnknownFormatConversionException, only the bare number is shown.
    val remaining = trafficLeft?.let { d ->
        try {
            "$d ${context.getString(R.string.countries_data_unit)}"
        } catch (_: UnknownFormatConversionException) {
            d.toString()
        }
    }

    return EsimItem(
        id = id,
        name = location,
        status = status,
        label = this.name,
        description = subtitle,
        data = remaining ?: "",
        autoRenewalText = if (isAutoRenewalEnabled) {
            context.getString(R.string.esim_card_topup_status, autoRenewalSize)
        } else {
            context.getString(R.string.esim_card_topup_not_set)
        },
        autoRenewalValue = "",
        isExpired = status == EsimPlanStatus.EXPIRED,
        icon = iconRes ?: R.drawable.flag_img,
    )
}
