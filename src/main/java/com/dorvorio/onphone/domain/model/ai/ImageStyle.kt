/*
 * Lists image styles by lowercase raw strings, with a lookup that never fails because it falls
 * back to PHOTOGRAPHIC.
 */
package com.dorvorio.onphone.domain.model.ai

import unnamed.RawValueProvider

enum class ImageStyle(override val rawValue: String) : RawValueProvider {
    PHOTOGRAPHIC("photographic"),
    ANIME("anime"),
    /**
     * Raw values may contain spaces and must match exactly, so "digital art" matches but
     * "digital_art" does not.
     */
    DIGITAL_ART("digital art"),
    COMIC_BOOK("comic book"),
    FANTASY_ART("fantasy art"),
    ANALOG_FILM("analog film"),
    NEON_PUNK("neon punk"),
    ISOMETRIC("isometric"),
    LOW_POLY("low poly"),
    ORIGAMI("origami"),
    LINE_ART("line art"),
    CRAFT_CLAY("craft clay"),
    CINEMATIC("cinematic"),
    THREE_D_MODEL("3d model"),
    PIXEL_ART("pixel art");

    companion object {
        val default: ImageStyle = PHOTOGRAPHIC

        fun fromRawValue(rawValue: String?): ImageStyle {
            // Matching is exact and case-sensitive, so "Anime" and null both return PHOTOGRAPHIC
            // rather than ANIME.
            return entries.firstOrNull { it.rawValue == rawValue } ?: default
        }
    }
}
