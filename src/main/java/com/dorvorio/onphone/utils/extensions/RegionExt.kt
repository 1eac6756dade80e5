/*
 * Maps eSIM country codes to regions and display data. Region and country lists are rebuilt by
 * reflection from sealed subclass objects on every read. A concurrent map caches each region's
 * country codes, filled one region at a time by getCountryCodesForRegion or all at once by
 * warmUpCache. findCoveringRegionCode reads that cache to pick a covering region.
 */
package com.dorvorio.onphone.utils.extensions

import android.content.Context
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.esim.Region
import com.dorvorio.onphone.utils.getCountryName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

/**
 * Filled lazily by getCountryCodesForRegion. The cache counts as warm once it holds an entry for every
 * region in allRegions.
 */
private val countryCodesByRegion: MutableMap<Region, List<String>> = ConcurrentHashMap()

/**
 * Subclasses without an object instance are dropped by the filter.
 */
private val allRegions: List<Region>
    get() = Region::class.sealedSubclasses.filter {
        it.objectInstance is Region
    }.map {
        it.objectInstance as Region
    }

@JvmName("regionList")
fun getAllRegions(): List<Region> = allRegions

@JvmName("countryList")
fun getAllCountries(): List<Region.Country> = allCountries

private val allCountries: List<Region.Country>
    get() {
        // CaribbeanIslands entries are placed before the Country entries in the result.
        val countiesFirst =
            Region.Country::class.sealedSubclasses.mapNotNull { it.objectInstance }
        val countiesSecond =
            Region.CaribbeanIslands::class.sealedSubclasses.map { it.objectInstance as Region.CaribbeanIslands }

        return countiesSecond + countiesFirst
    }

/**
 * A single code comes back unchanged. Otherwise the cache is warmed if any region is missing, and
 * the list is reduced by calc. If calc gives one distinct value, this list's first code is
 * returned. If not, the result is the first cached region whose calc-reduced codes contain that
 * whole set, or "custom_plan" when no region does.
 */
fun List<String>.findCoveringRegionCode(
    calc: (List<String>) -> List<String>,
): String {
    if (this.size == 1) {
        return this.first()
    } else if (countryCodesByRegion.keys.size != allRegions.size) {
        warmUpCache()
    }

    val regionCodes = calc.invoke(this).toSet()

    if (regionCodes.size == 1) {
        return this.first()
    } else {
        // Specific regions are checked before Global
        countryCodesByRegion.keys.sortedByDescending {
            it.code != Region.Global.code
        }.forEach { region ->
            if (calc.invoke(countryCodesByRegion[region]!!).toSet().containsAll(regionCodes)) {
                return region.code
            }
        }
    }

    return "custom_plan"
}

/**
 * On a miss, stores the codes of countries whose regionsList contains this region; later calls
 * read the stored list.
 */
fun Region.getCountryCodesForRegion(): List<String> {
    return when (countryCodesByRegion[this]) {
        null -> {
            val codes = allCountries.filter {
                it.regionsList.contains(this)
            }.map { it.code}
            return codes.also {
                countryCodesByRegion[this] = it
            }
        }
        else -> {
            countryCodesByRegion[this] ?: emptyList()
        }
    }
}

/**
 * Skips the work once the cache holds as many entries as there are regions.
 */
private fun warmUpCache() {
    if (countryCodesByRegion.keys.size != allRegions.size) {
        allRegions.forEach {
            it.getCountryCodesForRegion()
        }
    }
}

fun Region.getCountries(): List<Region.Country> {
    return allCountries.filter {
        it.code == this.code
    }
}

/**
 * A region name is tried first, then the custom-plan label, then a country name; any exception is
 * logged and gives an empty string.
 */
fun getCountryOrRegionName(context: Context, code: String): String {
    return try {
        val region = code.findRegionByCode()
        if (region != null) {
            context.getString(region.getRegionNameRes())
        } else {
            when (code) {
                "custom_plan" -> context.getString(R.string.region_custom)
                else -> code.getCountryName()
            }
        }
    } catch (e: Exception) {
        Timber.e(e, "Error in nameByCountryOrRegionCode method")

        ""
    }
}

fun Region.getRegionNameRes(): Int {
    return when (this) {
        Region.Africa -> R.string.region_africa
        Region.Americas -> R.string.region_americas
        Region.Asia -> R.string.region_asia
        Region.Europe -> R.string.region_europe
        Region.Global -> R.string.region_world
        Region.Oceania -> R.string.region_oceania
        else -> R.string.region_world
    }
}

/** The region's flag on the eSIM cards; regions without their own fall back to the globe. */
fun Region.regionIconRes(): Int = when (this) {
    Region.Africa -> R.drawable.flag_icon_africa
    Region.Americas -> R.drawable.flag_icon_america
    Region.Asia -> R.drawable.flag_icon_asia
    Region.Europe -> R.drawable.flag_icon_europe
    Region.Global -> R.drawable.ic_flag_icon_global
    Region.Oceania -> R.drawable.ic_flag_icon_oceania
    else -> R.drawable.ic_flag_icon_global
}

fun String.findRegionByCode(): Region? {
    allRegions.forEach {
        if (it.code == this) {
            return it
        }
    }

    return null
}

// Alphabetical by country name, with the USA first and Canada second
fun List<String>.sortCountryCodes(): List<String> {
    val canada = Region.Country.Canada.code.getCountryName()
    val us = Region.Country.Usa.code.getCountryName()

    // Each sortedByDescending is stable, so the later pass wins the top spot while earlier order
    // stays; for example, France, Canada, USA, Germany ends as USA, Canada, France, Germany.
    val sorted = this.sortedBy {
        it.getCountryName()
    }.sortedByDescending {
        it.getCountryName() == canada
    }.sortedByDescending {
        it.getCountryName() == us
    }

    return sorted
}

/**
 * Fills the region cache on Dispatchers.Default rather than on the caller's dispatcher.
 */
suspend fun warmUpCountryIsoCodes() {
    withContext(Dispatchers.Default) {
        warmUpCache()
    }
}
