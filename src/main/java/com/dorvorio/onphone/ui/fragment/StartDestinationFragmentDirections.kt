/*
 * Builds the navigation actions that leave the start destination. Sign-in uses a plain action id,
 * and every other move is built by AppNavigationDirections with an optional AuthInfo.
 */
package com.dorvorio.onphone.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo

/**
 * The moves StartDestinationFragment can make; the wall and sign-in actions are the graph's own,
 * built by [AppNavigationDirections].
 */
public class StartDestinationFragmentDirections private constructor() {
  public companion object {
    /**
     * Carries no arguments, so the login graph receives nothing from here.
     */
    public fun actionStartDestinationFragmentToLoginFlowGraph(): NavDirections =
        ActionOnlyNavDirections(R.id.action_startDestinationFragment_to_loginFlowGraph)

    /**
     * authInfo defaults to null, so callers without sign-in data can still navigate; whatever it
     * holds goes straight to the built direction.
     */
    public fun actionStartDestinationFragmentToVerificationMethodFragment(authInfo: AuthInfo? = null):
        NavDirections =
        AppNavigationDirections.ActionStartDestinationFragmentToVerificationMethodFragment(authInfo)

    public fun actionStartDestinationFragmentToTabsFragment(authInfo: AuthInfo? = null): NavDirections =
        AppNavigationDirections.ActionStartDestinationFragmentToTabsFragment(authInfo)

    /**
     * The three permission walls share this shape and differ only in which AppNavigationDirections
     * class they build.
     */
    public fun actionSoundPermissionWall(authInfo: AuthInfo? = null): NavDirections =
        AppNavigationDirections.ActionSoundPermissionWall(authInfo)

    public fun actionNotificationPermissionWall(authInfo: AuthInfo? = null): NavDirections =
        AppNavigationDirections.ActionNotificationPermissionWall(authInfo)

    public fun actionContactsPermissionWall(authInfo: AuthInfo? = null): NavDirections =
        AppNavigationDirections.ActionContactsPermissionWall(authInfo)
  }
}
