/*
 * Handles two kinds of click on the all-periods paywall. When clickAction is 0, it runs
 * setUpBindingViews again; any other value opens the privacy page in an external viewer.
 */
package com.dorvorio.onphone.ui.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.utils.extensions.showMessage
import kotlinx.coroutines.launch
import timber.log.Timber

class PaywallClickListener(
    private val paywall: OnPhoneProAllPeriodsPaywallFragment,
    private val clickAction: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickAction) {
            0 -> {
                // Launched in lifecycleScope, so the work is cancelled when the paywall's
                // lifecycle is destroyed.
                paywall.lifecycleScope.launch {
                    paywall.setUpBindingViews()
                }
            }
            else -> {
                try {
                    paywall.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://mobile-app.example/privacy.html")
                        )
                    )
                } catch (e: Exception) {
                    // A failure, such as no app being able to handle the view intent, is shown to
                    // the user when it has a message and is logged in every case.
                    e.message?.let { paywall.showMessage(it) }
                    Timber.e(e)
                }
            }
        }
    }
}
