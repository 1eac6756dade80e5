package com.dorvorio.onphone.utils.extensions

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

// navigateTo is the name other versions' screens call navigateSafely (NavigateSafely.kt) by.

/** [navigateSafely] to [directions]. */
fun NavController.navigateTo(directions: NavDirections) = navigateSafely(directions)

/** [navigateSafely] to an action or destination id with its arguments. */
fun NavController.navigateTo(@IdRes resId: Int, args: Bundle?) = navigateSafely(resId, args)

/** [navigateTo] in the form `navigateTo(navController, directions)`. */
@JvmName("navigateToWith")
fun navigateTo(navController: NavController, directions: NavDirections) =
    navController.navigateSafely(directions)

/** [navigateTo] with [navOptions]; a move the current destination cannot make is dropped. */
@JvmName("navigateToWithOptions")
fun navigateTo(navOptions: NavOptions?, navController: NavController, directions: NavDirections) {
    if (navOptions == null) navController.navigateSafely(directions)
    else try {
        navController.navigate(directions, navOptions)
    } catch (e: IllegalArgumentException) {
        timber.log.Timber.w(e, "Navigation to %s ignored", directions)
    }
}
