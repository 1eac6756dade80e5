package com.dorvorio.onphone.ui.activity

import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import timber.log.Timber

/**
 * Listens for install referrer connection events.
 */
class InstallReferrerListener(private val activity: MainActivity) : InstallReferrerStateListener {

    /**
     * Attempts to reconnect to the install referrer service if it disconnects.
     */
    override fun onInstallReferrerServiceDisconnected() {
        // Reconnects with this same listener, so every disconnect starts a new attempt with no
        // limit or delay.
        activity.installReferrerClient.startConnection(this)
    }

    /**
     * Handles the setup result from the install referrer service.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            // endConnection runs only after the referrer details are read without an exception.
            InstallReferrerClient.InstallReferrerResponse.OK -> try {
                Timber.i("referrer_response_ok")
                val response = activity.installReferrerClient.installReferrer
                // The referrer details are read but not used further.
                response.installReferrer
                response.referrerClickTimestampSeconds
                response.installBeginTimestampSeconds
                response.googlePlayInstantParam
                activity.installReferrerClient.endConnection()
            } catch (e: Exception) {
                // Only RemoteException and IllegalStateException are logged; any other exception
                // is rethrown.
                when (e) {
                    is RemoteException, is IllegalStateException -> Timber.e(e)
                    else -> throw e
                }
            }
            // Response codes with no branch here, such as DEVELOPER_ERROR, are ignored.
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> Timber.i("service_unavailable")
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> Timber.i("feature_not_supported")
        }
    }
}
