/*
 * Started service that turns each start intent into a notification change, then stops that start.
 * The companion builds every intent it reads, so the action and extra names stay shared. A ringing
 * call gets a full-screen notification whose wake-up screen carries a decline intent back here.
 * Decline cancels that notification and asks the matching provider to reject the call. The missed
 * action checks for an active notification keyed by the caller and swaps it for a missed-call
 * notification.
 */
package com.dorvorio.onphone.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.managers.call.CallControl
import com.dorvorio.onphone.data.managers.call.SolvidorProvider
import com.dorvorio.onphone.data.managers.call.VoxProvider
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams
import com.dorvorio.onphone.utils.extensions.isOreoOrLater
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named

/**
 * Shows the ringing notification of an incoming call (its full-screen intent opens
 * CallWakeUpActivity), takes it down when the call is answered, declined or cancelled, rejects the
 * call that CallWakeUpActivity declines, and shows the missed-call notification of a call that
 * rang unanswered. The call providers start it with the intents made below.
 */
class IncomingCallNotificationService : Service() {

    /**
     * Returns null, so clients cannot bind; it is used only through start intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Lazy, so the lookup runs on first use, after the service's context is attached.
     */
    private val notificationManager by lazy { getSystemService(NOTIFICATION_SERVICE) as NotificationManager }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Missing extras become empty strings. A null intent or an unknown action matches no
        // branch and only stops this start.
        val callId = intent?.getStringExtra(EXTRA_CALL_ID).orEmpty()
        val from = intent?.getStringExtra(EXTRA_FROM).orEmpty()
        when (intent?.action) {
            ACTION_INCOMING -> showIncomingCall(callId, from, intent.getStringExtra(EXTRA_PROVIDER).orEmpty())
            // The call from [from] ended: if its ringing still shows, it rang here and nobody
            // answered it (answering takes the ringing down), so the ringing goes and a missed call
            // shows; an answered, declined or outgoing call shows none.
            ACTION_MISSED -> if (notificationManager.activeNotifications.any { it.id == notificationId(from) }) {
                notificationManager.cancel(notificationId(from))
                showMissedCall(from)
            }
            // Stop intents carry the id under EXTRA_CANCEL. Without it, the call id extra is used.
            ACTION_STOP -> notificationManager.cancel(notificationId(intent.getStringExtra(EXTRA_CANCEL) ?: callId))
            ACTION_DECLINE -> {
                notificationManager.cancel(notificationId(callId))
                // Only the Melbevex and Solvidor names resolve a provider. For any other name the
                // decline only removes the notification.
                provider(intent.getStringExtra(EXTRA_PROVIDER))?.validatePhone(callId)
            }
        }
        // stopSelf with this start id stops the service only if no newer start has arrived.
        // START_NOT_STICKY keeps the system from restarting it after it is killed.
        stopSelf(startId)
        return START_NOT_STICKY
    }

    private fun showIncomingCall(callId: String, from: String, provider: String) {
        // Runs on every ring. Recreating an existing channel keeps the importance the user has set
        // for it.
        createChannel(CHANNEL_INCOMING, getString(R.string.incoming_call), NotificationManager.IMPORTANCE_HIGH)
        // An unknown provider name leaves params null, so the wake-up screen gets no call
        // parameters.
        val params: AudioCallFragmentParams? = when (provider) {
            Provider.SOLVIDOR.providerName -> AudioCallFragmentParams.SolvidorParams(from, callId)
            Provider.TELNYX.providerName -> AudioCallFragmentParams.TelnyxParams(from, callId)
            Provider.PLIVO.providerName -> AudioCallFragmentParams.PlivoParams(from, callId)
            Provider.MELBEVEX.providerName -> AudioCallFragmentParams.VoxParams(from, callId)
            else -> null
        }
        // CallWakeUpActivity by name: the lock-screen call screen.
        val wakeUp = Intent().setClassName(this, "com.dorvorio.onphone.ui.activity.CallWakeUpActivity").apply {
            // NEW_TASK is required to start an activity from a context that is not an activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("extra_number", from)
            params?.let { putExtra("audio_call_params", it) }
            // The wake-up screen gets a ready decline intent for this call and provider. Starting
            // it reaches ACTION_DECLINE in this service.
            putExtra("extra_decline", createDeclineIntent(this@IncomingCallNotificationService, callId, provider))
        }
        // Uses the call's notification id as the request code, with FLAG_UPDATE_CURRENT, so a
        // repeat ring of the same call refreshes the extras. Different calls get separate pending
        // intents unless their ids hash alike.
        val fullScreen = PendingIntent.getActivity(
            this, notificationId(callId), wakeUp,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Ongoing and high priority with a full-screen intent, so the user cannot swipe it away
        // and it can launch the wake-up screen over the lock screen.
        val notification = NotificationCompat.Builder(this, CHANNEL_INCOMING)
            .setSmallIcon(R.drawable.ic_incoming)
            .setContentTitle(getString(R.string.incoming_call))
            .setContentText(from)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOngoing(true)
            .setContentIntent(fullScreen)
            .setFullScreenIntent(fullScreen, true)
            .build()
        // Keyed by the call id's hash. Stop and decline recompute the same hash to cancel it.
        notificationManager.notify(notificationId(callId), notification)
    }

    private fun showMissedCall(from: String) {
        createChannel(CHANNEL_MISSED, getString(R.string.incoming_call_missed_title), NotificationManager.IMPORTANCE_DEFAULT)
        val notification = NotificationCompat.Builder(this, CHANNEL_MISSED)
            .setSmallIcon(R.drawable.ic_incoming)
            .setContentTitle(getString(R.string.incoming_call_missed_title))
            .setContentText(from)
            .setAutoCancel(true)
            .build()
        // The "missed:" prefix keeps this id apart from the ringing id for the same caller. A
        // later missed call from that caller replaces this notification.
        notificationManager.notify(notificationId("missed:$from"), notification)
    }

    /** The provider whose call the lock screen's decline rejects (CallControl.validatePhone). */
    private fun provider(name: String?): CallControl? = when (name) {
        // Resolved from Koin by qualifier on every decline, not kept in the service.
        Provider.MELBEVEX.providerName -> get<VoxProvider>(named("vox_audio_call_provider"))
        Provider.SOLVIDOR.providerName -> get<SolvidorProvider>(named("solvidor_audio_call_provider"))
        else -> null
    }

    private fun createChannel(id: String, name: String, importance: Int) {
        // Channels exist only from Android O. Before that, NotificationCompat ignores the channel
        // id given to the builder.
        if (isOreoOrLater()) {
            notificationManager.createNotificationChannel(NotificationChannel(id, name, importance))
        }
    }

    companion object {
        private const val ACTION_INCOMING = "incoming"
        private const val ACTION_MISSED = "missed"
        // The "stop" action and the "extra-cancel-notification" key are also what AudioCallUtils sends.
        private const val ACTION_STOP = "stop"
        private const val ACTION_DECLINE = "decline"
        private const val EXTRA_CANCEL = "extra-cancel-notification"
        private const val EXTRA_CALL_ID = "extra_call_id"
        private const val EXTRA_FROM = "extra_from"
        private const val EXTRA_PROVIDER = "extra_provider"
        private const val EXTRA_PAYLOAD = "extra_payload"
        const val CHANNEL_INCOMING = "incoming-call-channel-id"
        const val CHANNEL_MISSED = "missed-call-channel-id"

        /**
         * Uses String.hashCode, so equal ids always map to the same notification. Two different
         * ids can collide, and then one replaces the other's notification.
         */
        fun notificationId(callId: String): Int = callId.hashCode()

        /**
         * With a caller, the call [callId] from [from] rings; without one, the call changed state
         * (answered, declined, ended) and its ringing notification goes.
         */
        fun createIntent(context: Context, callId: String, from: String = "", provider: String = ""): Intent =
            if (from.isEmpty()) createCancelCallIntent(context, callId)
            else Intent(context, IncomingCallNotificationService::class.java).apply {
                action = ACTION_INCOMING
                putExtra(EXTRA_CALL_ID, callId)
                putExtra(EXTRA_FROM, from)
                putExtra(EXTRA_PROVIDER, provider)
            }

        /**
         * An empty from still turns this into a stop intent, with the payload extra attached.
         */
        fun createIncomingCallIntent(context: Context, callId: String, from: String, payload: String?, provider: String): Intent =
            createIntent(context, callId, from, provider).putExtra(EXTRA_PAYLOAD, payload)

        /**
         * Passes number as the call id, callerId as the caller and from as the provider name, in
         * createIntent's positional order.
         */
        fun makeCallNotificationIntent(context: Context, number: String, callerId: String, from: String): Intent =
            createIntent(context, number, callerId, from)

        /**
         * Carries only the caller; this action reads no call id.
         */
        fun makeMissedCallIntent(context: Context, from: String): Intent =
            Intent(context, IncomingCallNotificationService::class.java).apply {
                action = ACTION_MISSED
                putExtra(EXTRA_FROM, from)
            }

        fun createDeclineIntent(context: Context, callId: String, provider: String): Intent =
            Intent(context, IncomingCallNotificationService::class.java).apply {
                action = ACTION_DECLINE
                putExtra(EXTRA_CALL_ID, callId)
                putExtra(EXTRA_PROVIDER, provider)
            }

        /**
         * Puts the id under EXTRA_CANCEL, the key the stop action reads first.
         */
        fun createCancelCallIntent(context: Context, callId: String): Intent =
            Intent(context, IncomingCallNotificationService::class.java).apply {
                action = ACTION_STOP
                putExtra(EXTRA_CANCEL, callId)
            }
    }
}
