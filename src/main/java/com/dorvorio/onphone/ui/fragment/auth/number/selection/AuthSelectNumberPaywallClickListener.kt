/*
 * Handles the paywall's two clickable actions, choosing between them by the action number given at
 * construction.
 */
package com.dorvorio.onphone.ui.fragment.auth.number.selection

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.utils.extensions.showToastText
import kotlinx.coroutines.launch
import timber.log.Timber

class AuthSelectNumberPaywallClickListener(
    val paywall: AuthSelectNumberPaywall,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // action 0 runs the paywall coroutine, any other value opens the privacy policy
        when (action) {
            0 -> {
                // The coroutine runs in the paywall's lifecycleScope, so it is cancelled when that
                // lifecycle is destroyed.
                paywall.lifecycleScope.launch {
                    paywall.setUpBindingViewsCoroutine()
                }

            }
            else -> {
                // startActivity throws ActivityNotFoundException when no app on the device can
                // open the link. The error is shown as a toast only if it has a message, and it is
                // logged in every case.
                try {
                    paywall.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://app.example/privacy.html")
                        )
                    )
                } catch (e: Exception) {
                    val message = e.message
                    if ( null != message) {

                        paywall.showToastText(message)
                    }
                    Timber.e(e)
                }
            }
        }
    }
}
