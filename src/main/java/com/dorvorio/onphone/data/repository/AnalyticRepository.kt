/*
 * Sends analytics to Amplitude and starts the Qonversion and OneSignal SDKs, acting as the event,
 * subscription and navigation tracker. initialize must run before anything is recorded, because
 * log and setUserProperties silently drop input until the initialized flag is set. Navigation
 * changes feed setNavigationDestination. It keeps a stack of places so that subscription-offer
 * events can name the place the user came from. It also remembers the previous destination so it
 * can label GetMoreClicked.
 */
package com.dorvorio.onphone.data.repository

import androidx.navigation.NavDestination
import com.dorvorio.onphone.App
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.constants.AnalyticsMappings
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.authMethods
import com.dorvorio.onphone.domain.analytic.event.AnalyticEvent
import com.dorvorio.onphone.domain.analytic.event.GetMoreClicked
import com.dorvorio.onphone.domain.analytic.event.LaunchFirstTime
import com.dorvorio.onphone.domain.analytic.event.ScreenShown
import com.dorvorio.onphone.domain.analytic.event.SubscribeButtonClicked
import com.dorvorio.onphone.domain.analytic.event.SubscribeNoThanksClicked
import com.dorvorio.onphone.domain.analytic.event.SubscriptionShown
import com.dorvorio.onphone.domain.analytic.property.UserProperty
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.analytic.NavigationTracker
import com.dorvorio.onphone.domain.repository.analytic.SubscriptionTracker
import com.amplitude.api.Amplitude
import com.google.mlkit.vision.barcode.internal.AppHelpers
import com.onesignal.OneSignal
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QLaunchMode
import java.util.Stack
import org.json.JSONException
import timber.log.Timber

class AnalyticRepository constructor(
    private val app: App,
    private val appPrefs: AppPrefs,
    private val remoteConfig: RemoteConfigManager
): AnalyticTracker, SubscriptionTracker, NavigationTracker {

    val amplitudeClient = Amplitude.getInstance()
    private var currentDestination: NavDestination? = null
    /**
     * Guards against running initialize twice and gates every send; it is set only after SDK setup
     * finishes.
     */
    private var initialized: Boolean = false
    /**
     * Onboarding sits at the bottom and is never popped, since only a TopUp top is removed, so
     * peek never finds the stack empty.
     */
    private val placeStack = Stack<Place>().apply {
        push(Place.Onboarding)
    }

    fun initialize() {
        if (initialized) return

        Qonversion.initialize(
            QonversionConfig.Builder(
                app,
                "YOUR_QONVERSION_PROJECT_KEY",
                QLaunchMode.Analytics
            ).build()
        )

        OneSignal.initWithContext(app, app.getString(R.string.one_signal_id))

        synchronized(amplitudeClient) {
            amplitudeClient.initialize(app, app.getString(R.string.amplitude_api_key))
        }
        amplitudeClient.enableForegroundTracking(app)
        // Must be set before the calls below, otherwise setUserProperties and log would return
        // early and drop the login methods, the first-launch event and the coin item type.
        initialized = true

        setUserProperties(UserProperty.LoginMethods.apply {
            methods = authMethods.joinToString { it.name }
        })

        // The first-run flag is cleared right after logging, so later initializations do not send
        // LaunchFirstTime again.
        if (appPrefs.isFirstRun) {
            log(LaunchFirstTime)
            appPrefs.setFirstRunFinished()
        }

        setUserProperties(UserProperty.CoinInAppItemsType.apply {
            coinItemsType = remoteConfig.getCoinProductItems()
        })
    }

    override fun log(event: AnalyticEvent) {
        if (!initialized) return
        Timber.v("[Analytic] event: $event")
        try {
            // Events without parameters are sent with null properties instead of an empty JSON
            // object.
            if (event.params.isNotEmpty()) {
                amplitudeClient.logEvent(
                    event.name,
                    AppHelpers.toJsonObject(event.params)
                )
            } else {
                amplitudeClient.logEvent(event.name, null)
            }
        } catch (e: JSONException) {
            Timber.e("[Analytic] send analytic event error: $e")
        }
    }

    override fun logNoThanks(pl: Place) {
        log(SubscribeNoThanksClicked.apply {
            place = pl
        })
    }

    override fun logSubscribe(pl: Place, id: String) {
        log(SubscribeButtonClicked.apply {
            place = pl
            productId = id
        })
    }

    override fun setNavigationDestination(destination: NavDestination) {
        // Leaving TopUp for any screen other than the coins screen or an offer screen drops TopUp,
        // so later offers are not attributed to it.
        if (destination.id != R.id.coinsFragment &&
            !AnalyticsMappings.offerScreenEvents.keys.contains(destination.id) &&
            placeStack.peek() == Place.TopUp) {
            // наш предыдущий экран был TopUp — убираем его из стека
            placeStack.pop()
        }

        AnalyticsMappings.placesByViewId[destination.id]?.let {
            // Pushes only when the place differs from the top, so revisiting the same place does
            // not grow the stack; for example, Onboarding, TopUp followed by TopUp again stays
            // Onboarding, TopUp.
            if (placeStack.peek() != it) placeStack.push(it)
        }

        AnalyticsMappings.offerScreenEvents[destination.id]?.let {
            log(SubscriptionShown(it).apply {
                // The source is the top of the stack after the push above, so an offer screen that
                // maps to its own place reports that place.
                source = placeStack.peek()
                AnalyticsMappings.typesByViewId[destination.id]?.also { type ->
                    this.type = type
                }
                if (destination.id == R.id.coinsBuyFragment) {
                    params["coin_item_type"] = remoteConfig.getCoinProductItems()
                }
                bloggerLink = appPrefs.isBloggerLink
            })
        }

        AnalyticsMappings.screenShownEvents[destination.id]?.let {
            log(ScreenShown(it).apply {
                if (destination.id == R.id.coinsFragment) {
                    params["coin_item_type"] = remoteConfig.getCoinProductItems()
                }
            })
        }

        if (destination.id == R.id.coinsFragment) {
            log(GetMoreClicked.apply {
                // currentDestination still holds the screen being left, because it is updated only
                // at the end; with no previous screen, the label chain yields the string "null".
                place = AnalyticsMappings.primaryPlacesByViewId[currentDestination?.id]?.name
                    ?: currentDestination?.label.toString()
            })
        }

        currentDestination = destination
    }

    override fun setUserProperties(property: UserProperty) {
        // Dropped silently before initialize, the same as log.
        if (!initialized) return
        Timber.v("[Analytic] user property: $property")
        try {
            amplitudeClient.setUserProperties(AppHelpers.toJsonObject(property.params))
        } catch (e: JSONException) {
            Timber.e("[Analytic] send user properties error: $e")
        }
    }

}
