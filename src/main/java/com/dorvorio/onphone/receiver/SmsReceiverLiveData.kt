/*
 * A LiveData that, while observed, listens for the Play services SMS User Consent broadcast, opens
 * the consent screen, and publishes the first six-digit run from the approved message. onActive
 * registers the receiver and starts the consent request, onInactive unregisters it, and the
 * activity-result callback sets value. consentLauncher is a property initializer, so it is
 * registered when this object is built, which must happen before the fragment starts.
 */
package com.dorvorio.onphone.receiver

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.dorvorio.onphone.utils.extensions.getParcelableCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import timber.log.Timber

class SmsReceiverLiveData(
    private val fragment: Fragment,
    ) : LiveData<String?>() {

    /**
     * Non-null only between onActive and onInactive, so onInactive never unregisters the same
     * receiver twice.
     */
    private var smsReceiver: BroadcastReceiver? = null

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onActive() {
        // requireActivity throws if the fragment is not attached.
        val context = fragment.requireActivity()

        val intentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        smsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent == null) return
                if (intent.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
                    val status: Status =
                        intent.extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                    // Any other status leaves value unchanged.
                    if (status.statusCode == CommonStatusCodes.SUCCESS) {
                        // Obtain the intent that Play services uses to prompt the user to
                        // to confirm the request to precess an incoming SMS message.
                        val consentIntent: Intent? = intent.extras?.getParcelableCompat(
                            SmsRetriever.EXTRA_CONSENT_INTENT,
                            Intent::class.java
                        )
                        try {
                            consentLauncher.launch(consentIntent)
                        } catch (e: ActivityNotFoundException) {
                            // If the consent screen cannot open, the error is logged and no code
                            // is published.
                            Timber.e(e)
                        }
                    }
                }
            }
        }

        // The flags overload exists from Android O. RECEIVER_EXPORTED lets Play services, a
        // separate app, deliver the broadcast, while SEND_PERMISSION limits senders to holders of
        // that permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(
                smsReceiver,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            context.registerReceiver(
                smsReceiver,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null
            )
        }

        // A null sender lets a message from any number trigger consent.
        SmsRetriever.getClient(context).startSmsUserConsent(null)
    }

    override fun onInactive() {
        smsReceiver?.let {
            val context = fragment.requireActivity()
            context.unregisterReceiver(it)
        }
        smsReceiver = null
    }

    private val consentLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        if (result.resultCode == AppCompatActivity.RESULT_OK && data != null) {
            data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)?.let { message ->
                val regex = Regex("\\d{6}")
                // "Your code is 482913." yields "482913". A message without six consecutive digits
                // sets value to null, and a longer digit run yields its first six digits.
                value = regex.find(message)?.value
            }
        }
    }

}
