/*
 * Runs a bound service that ties a voice call's lifecycle to an ongoing call notification. Binding
 * registers a listener on the injected AudioCallManager. When that listener reports an answered
 * call, the service creates the notification channel, builds a custom notification and enters the
 * foreground. Active, ended or resumed events instead send the service a stop action. Every event
 * is also republished on callEvents from the main-thread scope, and the notification's decline
 * button routes back through onStartCommand to disconnect the manager.
 */
package com.dorvorio.onphone.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.data.managers.call.AudioCallManager
import com.dorvorio.onphone.data.managers.call.ServiceBindingListener
import com.dorvorio.onphone.domain.usecase.GetContactFromNumber
import com.dorvorio.onphone.utils.extensions.isOreoOrLater
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlin.LazyThreadSafetyMode
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.android.inject
import timber.log.Timber

class AudioCallService : LifecycleService() {
    companion object {
        private const val ACTION_DECLINE_ACTIVE_CALL = "ACTION_DECLINE_ACTIVE_CALL"
        private const val ACTION_STOP_ACTIVE_CALL = "ACTION_STOP_ACTIVE_CALL"
    }
    private val contactUseCase: GetContactFromNumber by inject()
    /**
     * Read by createNotification to pick the title, so it should be filled in before an Answered
     * event arrives.
     */
    var callInfo =  CallInfo()
    /**
     * Holds the id of the most recent notification; createNotification replaces it from
     * notificationIdCounter before startForeground uses it.
     */
    private var notificationId = 0
    val callEvents = MutableLiveData<CallEvent>()
    /**
     * The binder keeps only a weak reference, so a client holding the binder does not keep a
     * destroyed service alive.
     */
    val binder = AudioCallBinder(WeakReference(this))
    private val wakeLock: PowerManager.WakeLock by lazy(LazyThreadSafetyMode.NONE) {
        (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "com.dorvorio.onphone:call_service_wakelock"
        )
    }

    /**
     * Work launched here runs on the main thread, which lets listener callbacks from any thread
     * safely set LiveData values; onDestroy cancels it.
     */
    private val scope = CoroutineScope((Dispatchers.Main))
    /**
     * Set true on Answered and false only by the decline action.
     */
    val isCallActive = MutableStateFlow(false)

    val callManager : AudioCallManager by inject()

    private val callListener = object : ServiceBindingListener {
        // All events reach callEvents, but only Answered brings the service into the foreground,
        // and only the three listed end events trigger the stop action.
        override fun onServiceBound(event: CallEvent) {
            if (event == CallEvent.Answered) {
                isCallActive.value = true
                scope.launch {
                    if (isOreoOrLater()) {
                        // The id must match the one passed to NotificationCompat.Builder in
                        // createNotification, or the notification has no channel on Oreo and
                        // later.
                        val channel = NotificationChannel(
                            "active-call-channel-id",
                            "Active voice call",
                            NotificationManager.IMPORTANCE_HIGH,
                        ).apply {
                            setShowBadge(true)
                            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                        }
                        channel.description = "Show currently active call"
                        notificationManager.createNotificationChannel(channel)
                    }
                    val notification = createNotification()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startForeground(notificationId, notification)
                    } else {
                        startForeground(
                            notificationId,
                            notification
                        )
                    }
                }
            } else if (event == CallEvent.ActiveCallEvent || event == CallEvent.EndedEvent || event == CallEvent.ResumedCallEvent) {
                // The stop is routed through onStartCommand rather than done inline, so it follows
                // the same path as any external stop request.
                val intent = Intent(this@AudioCallService, AudioCallService::class.java).apply {
                    action =
                        ACTION_STOP_ACTIVE_CALL
                }
                startService(intent)
            }
            // A separate launch, so the event is posted on the main thread even for events that
            // start no other work.
            scope.launch {
                callEvents.value = event
            }
        }
    }

    private val notificationManager: NotificationManager by lazy {
        getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
    }

    // Seeded generator, so the first notification id is the same on every start
    private val notificationIdCounter = AtomicInteger(
        Random(1000).nextInt()
    )

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        // The manager calls back into this service only after a client binds; onDestroy clears
        // this reference again.
        callManager.listener = callListener
        callManager.callProviders.forEach { provider ->
            provider.attachAudio(callManager)
        }
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // With reference counting off, one release frees the lock however many times acquire ran.
        wakeLock.setReferenceCounted(false)
        if (!wakeLock.isHeld) {
            // The timed acquire makes the system drop the lock after 20000 ms even if onDestroy
            // never runs.
            wakeLock.acquire(20000)
        }

        Timber.d("[Call] service onCreate")
    }

    override fun onDestroy() {
        Timber.d("[Call] service destroy")

        if (wakeLock.isHeld) {
            wakeLock.release()
        }
        stopForeground(
            STOP_FOREGROUND_REMOVE
        )
        // Disconnecting before clearing the listener lets a final event still reach callListener
        // while the scope is alive.
        callManager.disconnect()
        callManager.listener = null
        scope.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        super.onStartCommand(intent, flags, startId)
        Timber.d("[Call] service command started with action ${intent?.action}")

        when (intent?.action) {
            // Sent by the notification's decline button; it ends the call but leaves stopping the
            // service to the end event the manager then reports.
            ACTION_DECLINE_ACTIVE_CALL -> {
                callManager.disconnect()
                isCallActive.value = false
            }
            ACTION_STOP_ACTIVE_CALL -> {

                stopForeground(
                    STOP_FOREGROUND_REMOVE
                )
                stopSelf()
            }
        }
        // After the process is killed, the service is not restarted with a null intent.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(intent: Intent?) {
        Timber.d("[Call] service task removed")
        // Clients see a resumed event before the service stops.
        callEvents.value = CallEvent.ResumedCallEvent
        stopSelf()
    }

    private suspend fun createNotification(): Notification {
        Timber.i("[Notification] Active call notification: active call from $callInfo")
        // Each call draws a fresh id, so a second answered call posts a new notification instead
        // of replacing the first.
        notificationId = notificationIdCounter.getAndIncrement()
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent("onphone.open-audio-call"),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val intentHangup =
            Intent(this, AudioCallService::class.java).apply { action = ACTION_DECLINE_ACTIVE_CALL}
        // Request code 0 here does not clash with the activity intent above, because one targets a
        // service and the other an activity.
        val pendingIntentHangup = PendingIntent.getService(
            this,
            0,
            intentHangup,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The contact lookup runs off the main thread; the display name, when present, is passed
        // in place of the number.
        val title = withContext(Dispatchers.Default) {
            getTitle(if (callInfo.hasDisplayName) callInfo.displayName else callInfo.phoneNumber)
        }

        val expandedRemoteView = RemoteViews(packageName, R.layout.incoming_call_notification_expanded)
        expandedRemoteView.setTextViewText(R.id.caller, title)
        expandedRemoteView.setOnClickPendingIntent(R.id.decline, pendingIntentHangup)
        val remoteView = RemoteViews(packageName, R.layout.incoming_call_notification)
        remoteView.setTextViewText(R.id.caller, title)
        remoteView.setOnClickPendingIntent(R.id.decline, pendingIntentHangup)
        val builder = NotificationCompat.Builder(this, "active-call-channel-id")
            .setSilent(true).setSmallIcon(R.drawable.ic_incoming)
            .setCategory(NotificationCompat.CATEGORY_CALL).setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(true).setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setPriority(NotificationCompat.PRIORITY_HIGH).setContentIntent(pendingIntent)
            .setCustomBigContentView(expandedRemoteView)
            .setCustomContentView(remoteView)

        Timber.i("[Notification] Active call notification: notify with id $notificationId")
        return builder.build()
    }

    private suspend fun getTitle(phoneNumber:String?): String {
        val contact = contactUseCase.invoke(phoneNumber.orEmpty())
        // When no contact matches, the original value is formatted, which may be null even though
        // the lookup received an empty string.
        return contact?.fullName ?: PhoneNumberFormatter.format(phoneNumber)
    }
}
