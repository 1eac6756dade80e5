/*
 * Declares one hook that takes the current Android navigation destination.
 */
package com.dorvorio.onphone.domain.repository.analytic

import androidx.navigation.NavDestination

interface NavigationTracker {
    fun setNavigationDestination(destination: NavDestination)
}
