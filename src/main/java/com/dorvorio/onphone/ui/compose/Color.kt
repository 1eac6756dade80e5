/*
 * Defines the app's colour constants in two layers: top-level palette values for the theme's
 * schemes, and the AppColors object, which exposes fixed colours under many alias names for direct
 * use on screens. An alias copies its value once when initialised. Changing a base colour
 * therefore carries into every alias that reads it, but not into a separate literal that happens
 * to match.
 */
package com.dorvorio.onphone.ui.compose

import androidx.compose.ui.graphics.Color

// The palette that ThemeKt's colour schemes are built from (the brand blue of res/values/colors.xml).
val primary = Color(0xFF3D5AFE)
val primaryContainer = Color(0xFFE8EBFF)
val onPrimaryContainer = Color(0xFF0A1A7A)
val secondary = Color(0xFF757575)
val secondaryContainer = Color(0xFFF1F2F6)
val onSecondaryContainer = Color(0xFF1B1B1F)
val tertiary = Color(0xFFFF6D00)
val tertiaryContainer = Color(0xFFFFE0CC)
val onTertiaryContainer = Color(0xFF4A1F00)
val onSurfaceVariant = Color(0xFF616161)
val error = Color(0xFFF44336)
val outlineVariant = Color(0xFFE0E0E0)
val surfaceDim = Color(0xFFFAFAFA)
val surfaceContainer = Color(0xFFF3F3F6)
val surfaceContainerHigh = Color(0xFFEDEDF0)
val surfaceContainerHighest = Color(0xFFE6E6EA)
val surfaceContainerLow = Color(0xFFF7F7F9)
val success = Color(0xFF43A047)
val onSuccess = Color.White
val successContainer = Color(0xFFE8F5E9)
val warning = Color(0xFFFFA000)
val onWarning = Color.Black
val warningContainer = Color(0xFFFFF3E0)
val onWarningContainer = Color(0xFF5D3A00)
val info = Color(0xFF1E88E5)
val onInfo = Color.White
val infoContainer = Color(0xFFE3F2FD)
val onInfoContainer = Color(0xFF0D3C61)
/**
 * brand, brandContainer and onBrandContainer repeat the literals of primary, primaryContainer and
 * onPrimaryContainer rather than reading them, so each pair must be edited together to stay equal.
 * The accent colours repeat the tertiary ones in the same way.
 */
val brand = Color(0xFF3D5AFE)
val onBrand = Color.White
val brandContainer = Color(0xFFE8EBFF)
val onBrandContainer = Color(0xFF0A1A7A)
val accent = Color(0xFFFF6D00)
val onAccent = Color.White
val accentContainer = Color(0xFFFFE0CC)
val onAccentContainer = Color(0xFF4A1F00)

/** Fixed colours that screens read outside the Material scheme. */
object AppColors {
    // The fully qualified name reaches the top-level value; inside the object, the simple name
    // would refer to this member itself.
    val primary = com.dorvorio.onphone.ui.compose.primary
    val secondary = com.dorvorio.onphone.ui.compose.secondary
    val accent = com.dorvorio.onphone.ui.compose.accent
    val warning = com.dorvorio.onphone.ui.compose.warning
    val background = Color.White
    val screenBackground = Color.White
    val sheetBackground = Color.White
    val topBarBackground = Color.White
    val surface = Color.White
    val surfaceVariant = Color(0xFFF1F2F6)
    val onSurface = Color.Black
    val onSurfaceVariant = com.dorvorio.onphone.ui.compose.onSurfaceVariant
    val outline = Color(0xFFBDBDBD)
    val overlay = Color.Black.copy(alpha = 0.4f)
    val textPrimary = Color(0xFF212121)
    // Kotlin would give TextPrimary and textPrimary the same JVM getter name. The JvmName renames
    // this one to avoid the clash, and Divider and TextSecondary below do the same.
    @get:JvmName("getTextPrimaryUpper") val TextPrimary = textPrimary
    // Each alias is declared below the value it reads, since the object's initialisers run in
    // order from the top.
    val primaryText = textPrimary
    val textColor = textPrimary
    val textSecondary = Color(0xFF757575)
    @get:JvmName("getTextSecondaryUpper") val TextSecondary = textSecondary
    val secondaryText = textSecondary
    val labelText = textSecondary
    val sectionHeader = textSecondary
    val headerTextColor = textSecondary
    val emptyTextColor = textSecondary
    val TabText = textPrimary
    val textDisabled = Color(0xFFBDBDBD)
    val hint = Color(0xFF9E9E9E)
    val placeholderColor = hint
    val divider = Color(0xFFE0E0E0)
    @get:JvmName("getDividerUpper") val Divider = divider
    val dividerColor = divider
    val menuDivider = divider
    val menuBackground = Color.White
    val menuContent = textPrimary
    val menuItemText = textPrimary
    // The destructive group reads the palette's error colour, so changing error changes all five
    // of these.
    val destructive = com.dorvorio.onphone.ui.compose.error
    val destructiveText = destructive
    val deleteActionText = destructive
    val removeIcon = destructive
    val BadgeDot = destructive
    val buttonPrimary = com.dorvorio.onphone.ui.compose.primary
    val buttonSecondary = Color(0xFFF1F2F6)
    val buttonBackground = com.dorvorio.onphone.ui.compose.primary
    val buttonTextColor = Color.White
    val buttonLabelColor = Color.White
    val primaryActionText = com.dorvorio.onphone.ui.compose.primary
    val actionBackground = Color(0xFFF1F2F6)
    val closeButtonBackground = Color(0xFFEEEEEE)
    val photoButtonBackground = Color(0xFFEEEEEE)
    val flagBackground = Color(0xFFF1F2F6)
    val fabContainer = com.dorvorio.onphone.ui.compose.primary
    val fabContainerColor = fabContainer
    val fabContent = Color.White
    val loaderColor = com.dorvorio.onphone.ui.compose.primary
    val ProgressIndicator = loaderColor
    val LoaderBackground = Color(0xFFE8EBFF)
}
