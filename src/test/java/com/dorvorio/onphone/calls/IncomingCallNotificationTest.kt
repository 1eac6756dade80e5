package com.dorvorio.onphone.calls

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.dorvorio.onphone.service.IncomingCallNotificationService
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The incoming call rings with a full-screen notification until it is answered, declined or cancelled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IncomingCallNotificationTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val notifications get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun deliver(intent: Intent) {
        Robolectric.buildService(IncomingCallNotificationService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun incomingCallRingsOnTheLockScreenUntilItIsCancelled() {
        deliver(IncomingCallNotificationService.createIntent(context, "CALL-1", "+15550100", "solvidor"))

        val id = IncomingCallNotificationService.notificationId("CALL-1")
        val ringing = shadowOf(notifications).getNotification(id)
        assertEquals(IncomingCallNotificationService.CHANNEL_INCOMING, ringing.channelId)
        // The full-screen intent opens the lock-screen call screen with the call to answer.
        val wakeUp = shadowOf(ringing.fullScreenIntent).savedIntent
        assertEquals("com.dorvorio.onphone.ui.activity.CallWakeUpActivity", wakeUp.component?.className)
        assertEquals("+15550100", wakeUp.getStringExtra("extra_number"))
        assertEquals(
            AudioCallFragmentParams.SolvidorParams("+15550100", "CALL-1"),
            wakeUp.getParcelableExtra("audio_call_params", AudioCallFragmentParams::class.java)
        )

        // A state change without a caller (answered, declined, ended) takes the ringing down.
        deliver(IncomingCallNotificationService.createIntent(context, "CALL-1"))
        assertNull(shadowOf(notifications).getNotification(id))
    }
}
