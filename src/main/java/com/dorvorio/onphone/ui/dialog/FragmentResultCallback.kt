/*
 * Routes activity results to one of three fragments chosen by kind. Kind 0 handles a Boolean
 * result in SoundPermissionDialog, kind 1 handles a Boolean result in ContactViewFragment, and any
 * other kind passes an ActivityResult to ProfileFragment.onSignInResult. Each branch casts both
 * fragment and result, so kind must match the launcher the callback serves, or a
 * ClassCastException follows.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dorvorio.onphone.ui.activity.ClickDispatcher
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.fragment.contact.ContactViewFragment
import com.dorvorio.onphone.ui.fragment.profile.ProfileFragment
import com.google.android.material.snackbar.Snackbar
import com.solvidor.chat.R

class FragmentResultCallback(
    private val fragment: BaseFragment,
    private val kind: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when(kind) {
            0 -> {
                fragment as SoundPermissionDialog
                result as Boolean
                with(fragment) {
                    // The action button is disabled for both outcomes, so it can't be pressed
                    // again during the 2000 ms wait below.
                    binding!!.actionButton.isEnabled = false
                    if (result) {
                        binding!!.icon.visibility = View.VISIBLE
                        val animation = AnimationUtils.loadAnimation(
                            requireContext(),
                            R.anim.scale_animation
                        )
                        binding!!.icon.startAnimation(animation)
                    }
                    // After 2000 ms the next wall or screen comes, or a call starts when the target
                    // is a ContactViewFragment, whether or not permission was granted. Only the icon
                    // animation depends on the result.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (targetFragment !is ContactViewFragment) {
                            launchPermissionCheck()
                        } else {
                            with(targetFragment as ContactViewFragment) {
                                viewModel.onCallClick()
                            }
                        }
                    }, 2000)
                }
            }

            1 -> {
                fragment as ContactViewFragment
                result as Boolean
                with(fragment) {
                    if (result) {
                        viewModel.onPermissionGranted()
                    } else {
                        // When the fragment has no view, no Snackbar is shown.
                        view?.let {
                            // The Snackbar's settings action is handled by ClickDispatcher with
                            // kind 2.
                            Snackbar.make(it, getString(R.string.contacts_are_disabled), Snackbar.LENGTH_SHORT)
                                .setAction(getString(R.string.settings), ClickDispatcher(fragment, 2))
                                .show()
                        }
                    }
                }
            }

            else -> {
                // Any kind other than 0 and 1 lands here, and result must be an ActivityResult.
                fragment as ProfileFragment
                fragment.onSignInResult(result as ActivityResult)
            }
        }
    }
}
