/*
 * Tracks the resumed activity through application lifecycle callbacks and shows AlertDialogs over
 * it from suspend functions that switch to the main thread. The name dialog hands its result to a
 * callback and returns at once, while the confirm dialog suspends until the user answers. Both
 * show nothing when no activity is resumed.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.os.Bundle
import android.widget.EditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/** The dialogs of the AI screens, shown over the app's activity in front. */
class AiService(app: Application) {
    private var resumed: Activity? = null

    init {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                resumed = activity
            }

            // Compared by identity, so a pause of any other activity leaves the tracked one in
            // place.
            override fun onActivityPaused(activity: Activity) {
                if (resumed === activity) resumed = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    /** Asks for a name, [initialText] filled in; [onName] gets it when the user confirms. */
    suspend fun showNameDialog(
        title: String,
        message: String,
        hint: String,
        positiveText: String,
        initialText: String,
        onName: (String) -> Unit,
    ) = withContext(Dispatchers.Main) {
        // With no resumed activity the dialog is skipped and onName is never called.
        val activity = resumed ?: return@withContext
        val field = EditText(activity).apply {
            setText(initialText)
            this.hint = hint
        }
        // The entered text is trimmed, and blank input such as "  " closes the dialog without
        // calling onName.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setView(field)
            .setPositiveButton(positiveText) { _, _ -> field.text.toString().trim().takeIf { it.isNotEmpty() }?.let(onName) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        // Returns Unit explicitly so the function's result is not the AlertDialog that show()
        // returns.
        Unit
    }

    /** Asks the user to confirm; true once they do, false when they cancel or no screen is in front. */
    suspend fun showConfirmDialog(title: String, message: String): Boolean = withContext(Dispatchers.Main) {
        val activity = resumed ?: return@withContext false
        // Both listeners check isActive because pressing OK also dismisses the dialog, which runs
        // the dismiss listener after the positive one. Only the first resume counts, so OK gives
        // true while cancel, back or a tap outside gives false.
        suspendCancellableCoroutine { answer ->
            val dialog = AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ -> if (answer.isActive) answer.resume(true) }
                .setOnDismissListener { if (answer.isActive) answer.resume(false) }
                .show()
            // Cancelling the caller's coroutine closes the dialog, and the dismiss that follows
            // finds the continuation inactive and resumes nothing.
            answer.invokeOnCancellation { dialog.dismiss() }
        }
    }
}
