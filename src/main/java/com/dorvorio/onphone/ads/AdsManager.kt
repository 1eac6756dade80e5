package com.dorvorio.onphone.ads

import android.app.Activity
import android.content.Context
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AdState
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentForm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * Whether ads may be requested and shown, and the interstitial ad of the settings screen. The
 * consent service that would ask the user first (Google's User Messaging Platform) is not served
 * from Maven Central; without it no consent is pending, so ads may be requested.
 */
class AdsManager(internal val context: Context) {

    /** The consent the user gave for ads. */
    class ConsentInformation(private val canRequest: () -> Boolean) {
        fun canRequestAds(): Boolean = canRequest()
    }

    internal val canRequest = MutableStateFlow(true)

    /** Raised while the consent is being brought up to date. */
    internal val isLoading = MutableStateFlow(false)

    /** The consent form to show; the consent service's stand-in requires none. */
    internal val consentForm: ConsentForm? = null

    /** Whether ads may be requested, now and on each change. */
    val canRequestAds: StateFlow<Boolean> = canRequest.asStateFlow()

    val consentInformation = ConsentInformation { canRequest.value }

    /** The consent as the ads state holds it: asked, with no form and so no form error. */
    val consentState: Flow<AdState> =
        canRequestAds.map { AdState(isRequested = true, consentInformation = consentInformation) }

    /** Whether ads may be shown, now and on each change. */
    fun canShowAds(): Flow<Boolean> = canRequestAds

    /** Loads an interstitial ad and shows it over [activity] once loaded, if ads may be requested. */
    fun showInterstitial(activity: Activity) {
        if (!consentInformation.canRequestAds()) return
        InterstitialAd.load(
            activity,
            context.getString(R.string.admob_interstitial_id),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    if (!activity.isFinishing) ad.show(activity)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Timber.w("Interstitial ad not loaded: %s", error.message)
                }
            },
        )
    }
}
