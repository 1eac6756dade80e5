/*
 * Handles two clicks on the code screen by kind: 0 dismisses the user-already-has-login dialog,
 * and any other kind logs a ContinueClicked analytics event and then asks the view model to send
 * the code.
 */
package com.dorvorio.onphone.ui.fragment.auth

import android.view.View
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.ContinueClicked

class ContinueClickListener(
    private val fragment: EnterCodeFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.userAlreadyHasLoginDialog.dismiss()
            else -> {
                fragment.analyticTracker.log(
                    ContinueClicked().apply {
                        place = Place.WhatCode
                        bloggerLink = fragment.appPrefs.isBloggerLink
                    },
                )
                // Runs only after the event has been logged.
                fragment.viewModel.sendCode()
            }
        }
    }
}
