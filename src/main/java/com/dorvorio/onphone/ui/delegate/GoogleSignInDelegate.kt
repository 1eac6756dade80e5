/*
 * Runs Sign in with Google through Credential Manager and reports the outcome through callbacks.
 * loginWithGoogleAccount builds a request from the web client id string resource, then asks for a
 * credential in the given lifecycle scope. A Google ID token credential leads to onSuccess, while
 * parse failures, other credential types and Credential Manager errors lead to onError.
 */
package com.dorvorio.onphone.ui.delegate

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import androidx.lifecycle.LifecycleCoroutineScope
import com.dorvorio.onphone.R
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import kotlinx.coroutines.launch
import timber.log.Timber

fun loginWithGoogleAccount(
    context: Context,
    lifecycleScope: LifecycleCoroutineScope,
    onSuccess: (idToken: String, email: String?) -> Unit,
    onError: (Throwable?) -> Unit,
) {

    val clientId = context.getString(R.string.web_client_id)
    val googleIdOption: GetSignInWithGoogleOption = GetSignInWithGoogleOption.Builder(clientId)
        .build()

    val request = GetCredentialRequest.Builder()
        .addCredentialOption(googleIdOption)
        .build()

    val credentialManager = CredentialManager.create(context)
    // The request suspends while the system sign-in UI is shown. Running it in the lifecycle scope
    // means it is cancelled when that lifecycle is destroyed.
    lifecycleScope.launch {
        try {
            val result = credentialManager.getCredential(
                request = request,
                context = context,
            )
            val credential = result.credential

            // Google ID tokens arrive as a CustomCredential tagged with the Google type, so both
            // the class and the type string must match before parsing.
            if (credential is CustomCredential) {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential = GoogleIdTokenCredential
                            .createFrom(credential.data)
                        // Only a Gmail address is passed on as the email.
                        onSuccess(
                            googleIdTokenCredential.idToken,
                            googleIdTokenCredential.id.takeIf {
                                it.endsWith("@gmail.com")
                            },
                        )
                    } catch (e: GoogleIdTokenParsingException) {
                        onError(e)
                        Timber.e(e, "Get idToken: failed")
                    }
                } else {
                    // Catch any unrecognized custom credential type here.
                    onError(
                        IllegalArgumentException(
                            "Unrecognized custom credential type: ${credential.type}",
                        ),
                    )
                }
            } else {
                // Catch any unrecognized credential type here.
                onError(IllegalArgumentException("Unrecognized credential: $credential"))
            }
        } catch (e: GetCredentialCancellationException) {
            // Cancellation is only logged, so neither onSuccess nor onError is called. This catch
            // must stay ahead of the GetCredentialException catch, because it extends that class
            // and a broader catch placed first would take it.
            Timber.e(e, "User canceled login by clicking back")
        } catch (e: NoCredentialException) {
            onError(e)
        } catch (e: GetCredentialException) {
            onError(e)
        }
    }
}
