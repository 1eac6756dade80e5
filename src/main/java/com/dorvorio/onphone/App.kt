/*
 * Sets up process-wide services when the application starts: Firebase and the phone number
 * formatter first, then the Koin container, then components resolved from it. The injected fields
 * are lazy Koin lookups, so onCreate reads them only after startKoin has run. It then registers a
 * connectivity broadcast receiver, plants a Timber tree for logging, starts mobile ads, creates a
 * notification channel on Oreo and later, and initializes analytics, billing and Crowdin string
 * distribution.
 */
package com.dorvorio.onphone

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.data.repository.AnalyticRepository
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.di.databaseModule
import com.dorvorio.onphone.di.helpersModule
import com.dorvorio.onphone.di.logModule
import com.dorvorio.onphone.di.managersModule
import com.dorvorio.onphone.di.networkModule
import com.dorvorio.onphone.di.preferencesModule
import com.dorvorio.onphone.di.pushModule
import com.dorvorio.onphone.di.repositoryModule
import com.dorvorio.onphone.di.stateModule
import com.dorvorio.onphone.di.useCaseModule
import com.dorvorio.onphone.di.viewModelModule
import com.dorvorio.onphone.receiver.ConnectivityStateChangedReceiver
import com.dorvorio.onphone.utils.extensions.isOreoOrLater
import com.crowdin.platform.Crowdin
import com.crowdin.platform.CrowdinConfig
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

class App : Application() {

    /**
     * Each delegate resolves on first access, so reading any of these before startKoin in onCreate
     * would fail for lack of a started Koin context.
     */
    private val timberTree by inject<Timber.Tree>()
    private val analyticRepository by inject<AnalyticRepository>()
    private val connectivityReceiver by inject<ConnectivityStateChangedReceiver>()
    private val billingRepository by inject<BillingRepository>()

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        PhoneNumberFormatter.init(this)
        // Must come before any injected field is read; every module in the list adds its
        // definitions to one global container.
        startKoin {
            androidContext(this@App)
            modules(
                listOf(
                    logModule,
                    managersModule,
                    viewModelModule,
                    helpersModule,
                    repositoryModule,
                    networkModule,
                    preferencesModule,
                    databaseModule,
                    useCaseModule,
                    pushModule,
                    stateModule
                )
            )
        }

        // This is the first read of connectivityReceiver, so Koin resolves it here; it is
        // registered on the application context.
        registerReceiver(
            connectivityReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
        // Timber calls made earlier in onCreate are not logged by this tree.
        Timber.plant(timberTree)
        MobileAds.initialize(applicationContext)

        // NotificationChannel only exists from API 26, so the check keeps older devices from
        // touching it.
        if (isOreoOrLater()) {
            val notificationName = getString(R.string.notification_channel_name)
            val channel = NotificationChannel(
                getString(R.string.notification_channel_id),
                notificationName,
                NotificationManager.IMPORTANCE_HIGH
            )

            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        // Both repositories come from Koin, so they are initialized only after the container has
        // started.
        analyticRepository.initialize()
        billingRepository.init()

        // The source language is that of the app's own strings (values/), whatever the device's
        // default locale.
        Crowdin.init(
            applicationContext,
            CrowdinConfig
                .Builder()
                .withDistributionHash("YOUR_CROWDIN_DISTRIBUTION_HASH")
                .withSourceLanguage("en")
                .withRealTimeUpdates()
                .build()
        )
    }
}
