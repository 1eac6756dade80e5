package com.dorvorio.onphone.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvorio.onphone.receiver.SmsReceiverLiveData
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The SMS retriever path of the code screen: Play services' broadcast brings the consent prompt,
 * and the shared message's six-digit code becomes the live data's value.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SmsCodeRetrieverTest {
    @Test
    fun theSharedSmsFillsInItsCode() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CodeFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "code").commitNow()
        val sms = fragment.sms
        val codes = mutableListOf<String?>()
        sms.observe(fragment) { codes += it }

        // Only Play services, holding SEND_PERMISSION, may send the retriever's broadcast.
        shadowOf(activity.application).grantPermissions(SmsRetriever.SEND_PERMISSION)
        val consent = Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT")
        activity.sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(Bundle().apply {
                putParcelable(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                putParcelable(SmsRetriever.EXTRA_CONSENT_INTENT, consent)
            })
        )
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val prompt = shadowOf(activity).nextStartedActivityForResult
        assertEquals(consent.action, prompt.intent.action)

        shadowOf(activity).receiveResult(
            prompt.intent, Activity.RESULT_OK,
            Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is 483920, valid 10 minutes")
        )
        assertEquals("483920", sms.value)
        assertEquals(listOf<String?>("483920"), codes)
    }
}

/** Creates the live data while it is constructed, as the code screen does. */
class CodeFragment : Fragment() {
    val sms = SmsReceiverLiveData(this)
}
