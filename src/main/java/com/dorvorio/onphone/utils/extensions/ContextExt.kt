/*
 * Extension helpers for common UI chores: short toasts, copying to the clipboard, opening this
 * app's system settings page, sharing text through a chooser, and running a block each time a
 * lifecycle reaches RESUMED. Each helper is a thin wrapper over a platform or AndroidX call, and
 * the helpers share no state.
 */
package com.dorvorio.onphone.utils.extensions

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * True on API 26 and above.
 */
fun isOreoOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

fun Context.showToast(s: String?) {
    Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

fun Context.copyTextToClipboard(message: CharSequence, success: () -> Unit) {
    // If the clipboard service is unavailable, the apply block is skipped and success is never
    // called.
    ContextCompat.getSystemService(this, ClipboardManager::class.java)?.apply {
        setPrimaryClip(ClipData.newPlainText("mobiappdata", message))
        success.invoke()
    }
}

fun Context.openAppSettings() {
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        addCategory(Intent.CATEGORY_DEFAULT)
        // The package is fixed in the URI, so this always opens the settings page for that
        // package.
        data = Uri.parse("package:com.dorvorio.onphone")
        // NEW_TASK allows the activity to be started from a context that is not an activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
    }
    startActivity(intent)
}

/**
 * The block runs again on every entry into RESUMED. The coroutine stays alive until the lifecycle
 * scope is destroyed.
 */
fun LifecycleOwner.repeatOnResumed(success: () -> Unit) {
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            success.invoke()
        }
    }
}

fun FragmentActivity.shareText(text: CharSequence) {
    val shareIntent = ShareCompat.IntentBuilder(this)
        .setType("text/plain")
        .setText(text)
        .createChooserIntent()
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(shareIntent)
}

/**
 * Copies with a success callback that does nothing.
 */
fun Application.copyToClipboard(text: String) =
    copyTextToClipboard(text) {}
