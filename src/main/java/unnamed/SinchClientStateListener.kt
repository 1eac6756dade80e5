package unnamed

import com.dorvorio.onphone.data.managers.call.SinchProvider
import com.sinch.android.rtc.SinchClient
import com.sinch.android.rtc.SinchClientListener
import com.sinch.android.rtc.SinchError
import timber.log.Timber

/** Logs whether the client that [provider] logged in as [identity] started. */
class SinchClientStateListener(
    private val provider: SinchProvider,
    private val identity: SinchIdentity,
) : SinchClientListener {
    override fun onClientStarted(client: SinchClient) {
        Timber.i("[Sinch] client of $identity started")
    }

    override fun onClientFailed(client: SinchClient, error: SinchError) {
        Timber.w("[Sinch] client of $identity failed: $error")
        // A failed client is dropped, so the next login starts a new one.
        if (provider.sinchClient === client) provider.sinchClient = null
    }
}
