/*
 * Lists image aspect ratios by their ratio strings, and the lookup never fails because it falls
 * back to ONE.
 */
package com.dorvorio.onphone.domain.model.ai

import unnamed.RawValueProvider

enum class ImageAspectRatio(override val rawValue: String) : RawValueProvider {
    ONE("1:1"),
    NINE("9:16"),
    SIXTEEN("16:9"),
    FOUR("4:3");

    companion object {
        val default: ImageAspectRatio = ONE

        fun fromRawValue(rawValue: String?): ImageAspectRatio {
            // Unknown or null input yields default, so "3:2" returns ONE.
            return entries.firstOrNull { it.rawValue == rawValue } ?: default
        }
    }
}
