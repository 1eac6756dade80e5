/*
 * Banner sizes the app can name, without dimensions.
 */
package com.dorvorio.onphone.ads

enum class AppBannerSize {
    BANNER,
    LARGE_BANNER,
    MEDIUM_RECTANGLE,
    FULL_BANNER,
    LEADERBOARD
}
