package com.dorvorio.onphone.ui.fragment.main.esim.model

import android.content.Context
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.list.item.EsimListItem
import com.dorvorio.onphone.utils.countryName
import com.dorvorio.onphone.utils.extensions.regionCountries
import com.dorvorio.onphone.utils.extensions.regionIconRes
import com.dorvorio.onphone.utils.extensions.regionNameRes
import com.dorvorio.onphone.utils.extensions.toRegion
import java.util.UnknownFormatConversionException

/**
 * Picks the location label, optional country list and icon from the country code and the plan's
 * country list.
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
        val region = countryCode.toRegion()
        val countries = this.countries
        when {
            // A code that is not a region and a single-country plan show that country's name and
            // flag.
            region == null && countries.size == 1 -> {
                val code = countryCode
                location = countryName(code)
                iconRes = iconProvider.getIcon(R.drawable.flag_placeholder, code)
            }
            // The region name is used only when the plan covers as many countries as the region
            // does. Otherwise it falls through to the generic multiple-countries label.
            region != null && regionCountries(region).size == countries.size -> {
                location = context.getString(region.regionNameRes())
                iconRes = region.regionIconRes()
            }
            else -> {
                location = context.getString(R.string.multiple_countries)
                iconRes = R.drawable.ic_multiple_countries
            }
        }
        // A single country already appears in location, so it is listed only when there are two or
        // more.
        subtitle = if (countries.size > 1) {
            countries.joinToString { countryName(it) }
        } else {
            null
        }
    }

    val validity = days?.let { d ->
        try {
            "$d ${context.getString(R.string.days)}"
        } catch (_: UnknownFormatConversionException) {
            d.toString()
        }
    }

    return EsimItem(
        id = id,
        location = location,
        status = status,
        title = planName,
        regionCountries = subtitle,
        validity = validity,
        currency = context.getString(R.string.currency_usd),
        progress = if (isActive) context.getString(R.string.consumed) else context.getString(R.string.remaining),
        isActive = isActive,
        flag = iconRes,
    )
}
