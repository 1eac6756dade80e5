/*
 * Adds colour and text-style sets beyond Material 3, plus the accessors that read them from
 * composition locals. The two data classes hold base values and expose many screen roles as
 * getters over them. ExtendedTheme, appColors and appTypography must be read during composition
 * under a provider of those locals, and AppTheme forwards to OnPhoneTheme.
 */
package com.dorvorio.onphone.ui.compose

import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Colours outside the Material 3 roles; OnPhoneTheme provides them through LocalExtendedColors. */
@Immutable
data class ExtendedColorScheme(
    val success: Color,
    val onSuccess: Color,
    val successContainer: Color,
    val successVariant: Color,
    val warning: Color,
    val onWarning: Color,
    val warningContainer: Color,
    val onWarningContainer: Color,
    val info: Color,
    val onInfo: Color,
    val infoContainer: Color,
    val onInfoContainer: Color,
    val brand: Color,
    val onBrand: Color,
    val brandContainer: Color,
    val brandContainerVariant: Color,
    val onBrandContainer: Color,
    val accent: Color,
    val accentVariant: Color,
    val onAccent: Color,
    val accentContainer: Color,
    val accentContainerVariant: Color,
    val onAccentContainer: Color,
) {
    // Roles of the message and button screens, taken from the roles above.
    val primary: Color get() = brand
    /**
     * These getters are computed from the constructor values on each read, so copy() carries them
     * along, and they take no part in equals or hashCode.
     */
    val secondary: Color get() = accentVariant
    val background: Color get() = brandContainer
    val contentColor: Color get() = brandContainer
    val iconColor: Color get() = accentVariant
    val buttonContainer: Color get() = brandContainer
    val buttonBackground: Color get() = brand
    val selectedText: Color get() = brand
    val card: Color get() = brandContainer
    val badgeBackground: Color get() = brand
    val incomingBubble: Color get() = brandContainer
    val outgoingBubble: Color get() = brandContainerVariant
    val outgoingText: Color get() = onBrandContainer
    val incomingTime: Color get() = accentVariant
    val outgoingTime: Color get() = accentVariant
    val audioTint: Color get() = brand
}

/** Text styles outside the Material 3 roles; OnPhoneTheme provides them through LocalExtendedTypography. */
@Immutable
data class ExtendedTypography(
    val body1: TextStyle,
    val caption: TextStyle,
    val title: TextStyle,
    val buttonHeadline: TextStyle,
    val headline2: TextStyle,
) {
    val bodyStyle: TextStyle get() = body1
    val bodyText: TextStyle get() = body1
    /**
     * Builds a new TextStyle on every read: body1 with its font size set to 15 sp.
     */
    val messageStyle: TextStyle get() = body1.copy(fontSize = 15.sp)
    val labelStyle: TextStyle get() = buttonHeadline
    val actionLabel: TextStyle get() = title
    val providerLabel: TextStyle get() = caption
    val placeholder: TextStyle get() = body1
    val timeStyle: TextStyle get() = caption
    val badgeText: TextStyle get() = caption
}

/**
 * Corner radii of 8, 12 and 16 dp for the small, medium and large Material shapes; the other sizes
 * keep the Material defaults.
 */
object ShapeTokens {
    val shapes = Shapes(
        small = RoundedCornerShape(8.dp),
        medium = RoundedCornerShape(12.dp),
        large = RoundedCornerShape(16.dp),
    )
}

/** The extended colours and styles of the enclosing OnPhoneTheme. */
object ExtendedTheme {
    /**
     * The getters are composable because current resolves from the nearest provider in the
     * composition.
     */
    val colorScheme: ExtendedColorScheme
        @Composable get() = LocalExtendedColors.current
    val typography: ExtendedTypography
        @Composable get() = LocalExtendedTypography.current
}

/**
 * The function form of ExtendedTheme.colorScheme, with the same composition requirement.
 */
@Composable
fun appColors(): ExtendedColorScheme = ExtendedTheme.colorScheme

@Composable
fun appTypography(): ExtendedTypography = ExtendedTheme.typography

/**
 * A plain getter over the package's typography value, read anew on each access.
 */
val AppTypography: Typography get() = typography

/**
 * Forwards both flags unchanged, with light and non-dynamic colours as the defaults.
 */
@Composable
fun AppTheme(darkTheme: Boolean = false, dynamicColor: Boolean = false, content: @Composable () -> Unit) =
    OnPhoneTheme(darkTheme, dynamicColor, content)
