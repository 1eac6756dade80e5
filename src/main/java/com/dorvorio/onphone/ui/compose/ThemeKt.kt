/*
 * Defines the app's Material 3 color schemes and an ExtendedColorScheme of extra color roles.
 * OnPhoneTheme installs them: it supplies the light scheme with extendedColors, provides those
 * extras and extendedTypography through composition locals, and wraps content in MaterialTheme
 * with ShapeTokens.shapes and typography. Composables read the extra roles through
 * LocalExtendedColors.current, getting Unspecified colors when no provider is above them.
 */
package com.dorvorio.onphone.ui.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Roles not passed here keep lightColorScheme's defaults. Scrim is black at 40% alpha, and
 * surfaceContainerLowest takes surfaceDim rather than a color of its own name.
 */
val lightColorScheme = lightColorScheme(
    primary = primary,
    onPrimary = Color.Black,
    primaryContainer = primaryContainer,
    onPrimaryContainer = onPrimaryContainer,
    
    secondary = secondary,
    onSecondary = Color.White,
    secondaryContainer = secondaryContainer,
    onSecondaryContainer = onSecondaryContainer,
    
    tertiary = tertiary,
    onTertiary = Color.White,
    tertiaryContainer = tertiaryContainer,
    onTertiaryContainer = onTertiaryContainer,
    
    background = Color.White,
    onBackground = Color.Black,
    
    surface = Color.White,
    onSurface = Color.Black,
    surfaceVariant = Color.White,
    onSurfaceVariant = onSurfaceVariant,
    
    error = error,
    onError = Color.White,
    
    outline = Color.White,
    outlineVariant = outlineVariant,
    scrim = Color.Black.copy(alpha = 0.4f),

    surfaceContainerLowest = surfaceDim,
    surfaceContainer = surfaceContainer,
    surfaceContainerHigh = surfaceContainerHigh,
    surfaceContainerHighest = surfaceContainerHighest,
    surfaceContainerLow = surfaceContainerLow,
)

/**
 * Holds roles that Material 3's ColorScheme lacks: success, warning, info, brand and accent. The
 * variants are alpha blends: successVariant is black at 30%, accentVariant black at 60%,
 * accentContainerVariant white at 30%, and brandContainerVariant is primary at 10%, so it follows
 * any change to primary.
 */
val extendedColors = ExtendedColorScheme(
    success = success,
    onSuccess = onSuccess,
    successContainer = successContainer,
    successVariant = Color.Black.copy(alpha = 0.3f),
    warning = warning,
    onWarning = onWarning,
    warningContainer = warningContainer,
    onWarningContainer = onWarningContainer,
    info = info,
    onInfo = onInfo,
    infoContainer = infoContainer,
    onInfoContainer = onInfoContainer,
    brand = brand,
    onBrand = onBrand,
    brandContainer = brandContainer,
    brandContainerVariant = primary.copy(alpha = 0.1f),
    onBrandContainer = onBrandContainer,
    accent = accent,
    accentVariant = Color.Black.copy(alpha = 0.6f),
    onAccent = onAccent,
    accentContainer = accentContainer,
    accentContainerVariant = Color.White.copy(alpha = 0.3f),
    onAccentContainer = onAccentContainer,
)

/**
 * Only background, surface and their on-colors are set; every other role keeps darkColorScheme's
 * defaults.
 */
val darkColorScheme = darkColorScheme(
    background = Color(0xFF1C1B1F),
    onBackground = Color(0xFFE6E1E5),
    
    surface = Color(0xFF1C1B1F),
    onSurface = Color(0xFFE6E1E5),
)

/**
 * Every field matches extendedColors, so selecting this set would change no extended color.
 */
private val darkExtendedColors = ExtendedColorScheme(
    success = success,
    onSuccess = onSuccess,
    successContainer = successContainer,
    successVariant = Color.Black.copy(alpha = 0.3f),
    warning = warning,
    onWarning = onWarning,
    warningContainer = warningContainer,
    onWarningContainer = onWarningContainer,
    info = info,
    onInfo = onInfo,
    infoContainer = infoContainer,
    onInfoContainer = onInfoContainer,
    brand = brand,
    onBrand = onBrand,
    brandContainer = brandContainer,
    brandContainerVariant = primary.copy(alpha = 0.1f),
    onBrandContainer = onBrandContainer,
    accent = accent,
    accentVariant = Color.Black.copy(alpha = 0.6f),
    onAccent = onAccent,
    accentContainer = accentContainer,
    accentContainerVariant = Color.White.copy(alpha = 0.3f),
    onAccentContainer = onAccentContainer,
)

/**
 * Being static, a change to the provided value recomposes the whole subtree under the provider
 * rather than only the composables that read it.
 */
val LocalExtendedColors = staticCompositionLocalOf {
    // The fallback used when no provider is present sets every role to Color.Unspecified, so a
    // read outside OnPhoneTheme returns no real colors instead of failing.
    ExtendedColorScheme(
        success = androidx.compose.ui.graphics.Color.Unspecified,
        onSuccess = androidx.compose.ui.graphics.Color.Unspecified,
        successContainer = androidx.compose.ui.graphics.Color.Unspecified,
        successVariant = androidx.compose.ui.graphics.Color.Unspecified,
        warning = androidx.compose.ui.graphics.Color.Unspecified,
        onWarning = androidx.compose.ui.graphics.Color.Unspecified,
        warningContainer = androidx.compose.ui.graphics.Color.Unspecified,
        onWarningContainer = androidx.compose.ui.graphics.Color.Unspecified,
        info = androidx.compose.ui.graphics.Color.Unspecified,
        onInfo = androidx.compose.ui.graphics.Color.Unspecified,
        infoContainer = androidx.compose.ui.graphics.Color.Unspecified,
        onInfoContainer = androidx.compose.ui.graphics.Color.Unspecified,
        brand = androidx.compose.ui.graphics.Color.Unspecified,
        onBrand = androidx.compose.ui.graphics.Color.Unspecified,
        brandContainer = androidx.compose.ui.graphics.Color.Unspecified,
        brandContainerVariant = androidx.compose.ui.graphics.Color.Unspecified,
        onBrandContainer = androidx.compose.ui.graphics.Color.Unspecified,
        accent = androidx.compose.ui.graphics.Color.Unspecified,
        accentVariant = androidx.compose.ui.graphics.Color.Unspecified,
        onAccent = androidx.compose.ui.graphics.Color.Unspecified,
        accentContainer = androidx.compose.ui.graphics.Color.Unspecified,
        accentContainerVariant = androidx.compose.ui.graphics.Color.Unspecified,
        onAccentContainer = androidx.compose.ui.graphics.Color.Unspecified,
    )
}

@Composable
fun OnPhoneTheme(
    darkTheme: Boolean = false,
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Light mode only: darkTheme and dynamicColor are ignored
    val finalColorScheme = lightColorScheme
    // The extended set must be chosen alongside finalColorScheme so that both color sets describe
    // the same mode.
    val finalExtendedColors = extendedColors
    
    // The locals wrap MaterialTheme, so content can read LocalExtendedColors and
    // LocalExtendedTypography next to MaterialTheme.colorScheme.
    CompositionLocalProvider(
        LocalExtendedColors provides finalExtendedColors,
        LocalExtendedTypography provides extendedTypography,
    ) {
        // Shapes and typography stay fixed; only the color scheme is picked above.
        MaterialTheme(
            colorScheme = finalColorScheme,
            shapes = ShapeTokens.shapes,
            typography = typography,
            content = content,
        )
    }
}
