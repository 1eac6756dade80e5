package com.dorvorio.onphone.utils

import java.util.Locale

/**
 * Shifts each letter to a regional indicator, so "us" gives U+1F1FA U+1F1F8. "001" gets a fixed
 * symbol instead.
 */
fun getCountryFlagByCode(countryIsoCode: String) =
    if (countryIsoCode == "001") "\uD83C\uDF0E" else countryIsoCode.uppercase(Locale.ROOT).map { char ->
        Character.toChars(Character.codePointAt(char.toString(), 0) - 0x41 + 0x1F1E6)
    }.joinToString(separator = "") { it.concatToString() }

fun getCountryName(countryIsoCode: String) =
    Locale(Locale.getDefault().language, countryIsoCode).displayCountry
