// Stand-in for Google's sign-in service (Google Play services' Credential Manager provider can't be had here): the
// manifest names it as the app's credential provider, where androidx.credentials looks one up (the meta-data
// androidx.credentials.CREDENTIAL_PROVIDER_KEY of a service). It answers a request for a Google ID token with the
// device's Google account, made up once per device (kept in its own preferences): an unsigned JWT-shaped ID token
// whose claims name the account (sub, email) for the option's web client (aud). No account picker, no Google server.
package com.dorvorio.onphone.stubs

import android.content.Context
import android.os.CancellationSignal
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.ClearCredentialUnsupportedException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import org.json.JSONObject
import java.util.concurrent.Executor
import kotlin.random.Random

class GoogleSignInProvider(private val context: Context) : CredentialProvider {

    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val option = request.credentialOptions.firstOrNull { it.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL }
            ?: return executor.execute { callback.onError(NoCredentialException("no Google ID token was asked for")) }
        val prefs = this.context.getSharedPreferences("google_sign_in_stand_in", Context.MODE_PRIVATE)
        val sub = prefs.getString("sub", null)
            ?: (1..21).joinToString("") { Random.nextInt(10).toString() }.also { prefs.edit().putString("sub", it).apply() }
        val email = "user$sub@gmail.com"
        val claims = JSONObject().put("iss", "https://accounts.google.com").put("sub", sub).put("email", email)
            .put("aud", (option as? GetSignInWithGoogleOption)?.serverClientId)
        fun part(json: JSONObject) = Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val idToken = part(JSONObject().put("alg", "none").put("typ", "JWT")) + "." + part(claims) + "."
        val credential = GoogleIdTokenCredential.Builder().setId(email).setIdToken(idToken).build()
        executor.execute { callback.onResult(GetCredentialResponse(credential)) }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) = executor.execute { callback.onError(CreateCredentialUnsupportedException("the Google sign-in stand-in keeps no credentials")) }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) = executor.execute { callback.onError(ClearCredentialUnsupportedException("the Google sign-in stand-in keeps no state")) }
}
