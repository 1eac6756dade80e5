/*
 * Handles two buttons on the recents screen, chosen by the action code: DEFAULT_BUTTON (0) asks
 * the view model to update calls, and any other code opens the system notification settings.
 */
package com.dorvorio.onphone.ui.fragment.main

import com.dorvorio.onphone.ui.fragment.main.recents.RecentsFragment
import android.content.Intent
import android.provider.Settings
import android.view.View

class RecentsClickListener(private val fragment: RecentsFragment, private val action: Int) : View.OnClickListener {
    companion object {
        private const val DEFAULT_BUTTON = 0
        private const val DEFAULT_FLAG = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    override fun onClick(view: View?) {
        when (action) {
            DEFAULT_BUTTON -> fragment.viewModel.updateCalls()
            else -> fragment.run {
                val context = requireContext()
                with(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                        // EXTRA_APP_PACKAGE names which app's settings to open, and packageName
                        // points it at this one.
                        putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    }) {
                    // NEW_TASK starts the settings screen in its own task. NO_HISTORY removes it
                    // once the user leaves, and EXCLUDE_FROM_RECENTS keeps it off the recents
                    // list.
                    addFlags(DEFAULT_FLAG)
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    context.startActivity(this)
                }
            }
        }
    }
}
