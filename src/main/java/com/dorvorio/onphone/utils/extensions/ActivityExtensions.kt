package com.dorvorio.onphone.utils.extensions

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.dorvorio.onphone.ui.activity.BaseActivity
import com.dorvorio.onphone.ui.activity.MainActivity
import com.jakewharton.processphoenix.ProcessPhoenix

/**
 * Returns the string resource [id] formatted with [formatArg1], or an empty
 * String if an [IllegalStateException] is thrown.
 */
fun Activity.getStringOrEmpty(@androidx.annotation.StringRes id: Int, formatArg1: String?) =
    try {
        // Only IllegalStateException is caught. Other exceptions, such as a missing resource,
        // propagate.
        resources.getString(id, formatArg1)
    } catch (e: IllegalStateException) {
        ""
    }

fun BaseActivity.showToast(resourceId: Int) {
    Toast.makeText(this, resourceId, Toast.LENGTH_SHORT).show()
}

/**
 * Kills and restarts the process through ProcessPhoenix, relaunching MainActivity. NEW_TASK is
 * required because the launch uses the application context.
 */
fun restartApp(activity: FragmentActivity) {
    val intent = Intent(activity, MainActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    ProcessPhoenix.triggerRebirth(activity.applicationContext, intent)
}

/** [restartApp] in the form `activity.restartApp()`. */
@JvmName("restartThisApp")
fun FragmentActivity.restartApp() = restartApp(this)
