package com.dorvorio.onphone.utils.extensions

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import timber.log.Timber

/**
 * Navigates unless the move is not possible from the current destination (for example a second
 * tap after the first one already left it); such a move is logged and dropped instead of crashing.
 */
fun NavController.navigateSafely(directions: NavDirections) {
    try {
        navigate(directions)
    } catch (e: IllegalArgumentException) {
        Timber.w(e, "Navigation to %s ignored", directions)
    }
}

/** [navigateSafely] for an action or destination id with its arguments. */
fun NavController.navigateSafely(@IdRes resId: Int, args: Bundle? = null) {
    try {
        navigate(resId, args)
    } catch (e: IllegalArgumentException) {
        Timber.w(e, "Navigation to %d ignored", resId)
    }
}

/** [navigateSafely] in the form `navigateSafely(navController, directions)`. */
@JvmName("navigateSafelyWith")
fun navigateSafely(navController: NavController, directions: NavDirections) =
    navController.navigateSafely(directions)

/** [navigateSafely] with [bundle] added to the arguments of [directions]. */
fun navigateWithBundle(bundle: Bundle, navController: NavController, directions: NavDirections) =
    navController.navigateSafely(directions.actionId, Bundle(directions.arguments).apply { putAll(bundle) })
