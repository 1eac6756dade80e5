/*
 * Shows a bottom-aligned dialog about the full-screen intent permission that the user cannot
 * cancel, and records when they skip it. The permission state is read inside the composition
 * rather than stored in a field. It is passed to the content together with dismiss and
 * saveSkippedAt callbacks. A skip writes the current time into AppPrefs' shared preferences.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.extensions.setWindowGravity
import org.koin.android.ext.android.inject
import unnamed.FullScreenIntentPermissionChecker
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import unnamed.withReusedComposition

class FullScreenIntentPermissionDialog : DialogFragment() {

    private val preferencesStore: AppPrefs by inject()
    private val permissionChecker: FullScreenIntentPermissionChecker by inject()

    override fun getTheme(): Int {
        return R.style.DialogThemeTransparent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set in onCreate, before the Dialog is built, so back presses cannot close it
        // from the start.
        this.isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return withReusedComposition {
            // This is evaluated within the composition, so a recomposition of this scope reads the
            // permission again.
            val hasPermission = permissionChecker.hasFullScreenIntentPermission()

            OnPhoneTheme {
                FullScreenIntentPermissionContent(
                    hasPermission = hasPermission,
                    onDismiss = this@FullScreenIntentPermissionDialog::dismiss,
                    onSkipPress = this@FullScreenIntentPermissionDialog::saveSkippedAt
                )
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The safe call skips the gravity change when no Dialog exists, for example when the
        // fragment is hosted without one.
        dialog?.setWindowGravity(Gravity.BOTTOM)
    }

    /**
     * This stores epoch milliseconds under a fixed key. apply() writes asynchronously, so the call
     * does not wait on disk.
     */
    fun saveSkippedAt() {
        with(preferencesStore) {
            val current = System.currentTimeMillis()
            val editor = prefs.edit()
            editor.putLong("fullScreenIntentPermissionDialogSkippedAt", current)
            editor.apply()
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.run {
            // Outside touches are blocked again here, once the Dialog has been created.
            setCanceledOnTouchOutside(false)
        }
    }
}
