/*
 * Defines the app's text styles: one font family built from five bundled Pretendard weights, a
 * Material 3 Typography that sets nine of its slots from that family, and an ExtendedTypography
 * holding five extra named styles. LocalExtendedTypography is the composition local through which
 * the extra styles are read. Its default holds only TextStyle.Default, so the styles defined here
 * reach a composable only when extendedTypography is provided above it.
 */
package com.dorvorio.onphone.ui.compose

import androidx.compose.material3.Typography
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R

/**
 * Maps each FontWeight to its own font file, so a TextStyle picks its file by weight alone. A
 * weight with no file here, such as Light, is resolved by Compose's weight matching against these
 * five files.
 */
private val appFontFamily =
    FontFamily(
        Font(
            R.font.pretendard_regular,
            FontWeight.Normal,
        ),
        Font(R.font.pretendard_bold, FontWeight.Bold),
        Font(R.font.pretendard_extrabold, FontWeight.ExtraBold),
        Font(R.font.pretendard_medium, FontWeight.Medium),
        Font(
            R.font.pretendard_semibold,
            FontWeight.SemiBold,
        ),
    )

/**
 * Material 3 slots not passed here, such as displayMedium or bodySmall, keep the library's default
 * styles and fonts instead of this family.
 */
val typography =
    Typography(
        // Material 3 Standard
        displayLarge =
            TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = appFontFamily,
            ),
        headlineSmall =
            TextStyle(
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = appFontFamily,
            ),
        titleLarge =
            TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = appFontFamily,
            ),
        titleMedium =
            TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = appFontFamily,
            ),
        bodyLarge =
            TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = appFontFamily,
            ),
        bodyMedium =
            TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily,
            ),
        labelLarge =
            TextStyle(
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = appFontFamily,
            ),
        labelMedium =
            TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = appFontFamily,
            ),
        labelSmall =
            TextStyle(
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily,
            ),
    )

val extendedTypography =
    ExtendedTypography(
        body1 =
            TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = appFontFamily,
                lineHeight = 20.sp,
            ),
        caption =
            TextStyle(
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = appFontFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
            ),
        title =
            TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = appFontFamily,
            ),
        buttonHeadline =
            TextStyle(
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = appFontFamily,
                lineHeight = 16.sp,
            ),
        headline2 =
            TextStyle(
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily,
            ),
    )

/**
 * As a static local, a newly provided value recomposes everything beneath the provider, not only
 * the composables that read it.
 */
val LocalExtendedTypography =
    staticCompositionLocalOf {
        // Fallback used when nothing provides the local: every style is TextStyle.Default, so text
        // reading it shows unstyled defaults instead of throwing.
        ExtendedTypography(
            body1 = TextStyle.Default,
            caption = TextStyle.Default,
            title = TextStyle.Default,
            buttonHeadline = TextStyle.Default,
            headline2 = TextStyle.Default,
        )
    }
