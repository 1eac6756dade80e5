/*
 * Turns the Google sign-in activity result into an account task, delivers the account to the
 * fragment's signInSuccessHandler on the main thread, and logs failures.
 */
package com.dorvorio.onphone.ui.fragment.auth

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.TaskExecutors
import timber.log.Timber

class GoogleSignInResultCallback(val fragment: VerificationMethodFragment) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Task failures arrive through the failure listener; the catch covers only the synchronous
        // calls here, not the task's later result.
        try {
            GoogleSignIn.getSignedInAccountFromIntent(result.data)
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, TaskSuccessListener(fragment::signInSuccessHandler))
                .addOnFailureListener { Timber.e(it) }
        } catch (e: ApiException) {
            Timber.tag("TAG").w("signInResult:failed code=${e.statusCode}")
        }
    }
}
