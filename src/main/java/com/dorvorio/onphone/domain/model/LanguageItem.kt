/*
 * Describes a selectable language; its id is simply the tag.
 */
package com.dorvorio.onphone.domain.model

data class LanguageItem(
    val tag: String,
    val flag: Int,
    val name: String,
    val countryCode: String
) {
    val id: String get() = tag
}
