/*
 * Shows the incoming-call screen over the lock screen, using the call parameters, the decline
 * intent and the caller number carried by the launching intent. Accept forwards the parameters to
 * MainActivity and decline starts the decline intent as a service; both buttons then finish the
 * screen. A local broadcast of ACTION_CANCEL_WAKE_UP_SCREEN also closes it. A partial wake lock is
 * taken for up to 20 seconds in onCreate and released in onDestroy if still held.
 */
package com.dorvorio.onphone.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.PowerManager
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.databinding.FocusedTextBinding
import com.dorvorio.onphone.receiver.BroadcastSender
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.viewmodel.CallWakeUpViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CallWakeUpActivity : BaseActivity() {
    /**
     * API 33 and up use the typed lookup; older versions cast with as?, so a missing extra or one
     * of another type yields null instead of throwing.
     */
    internal val params: AudioCallFragmentParams? by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra("audio_call_params", AudioCallFragmentParams::class.java)
            } else {
                it.getParcelableExtra<Parcelable>("audio_call_params") as? AudioCallFragmentParams
            }
        }
    }
    internal val declineIntent: Intent? by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra("extra_decline", Intent::class.java)
            } else {
                it.getParcelableExtra<Parcelable>("extra_decline") as? Intent
            }
        }
    }
    /**
     * When null, no contact lookup is started.
     */
    val number: String? by lazy {
        intent?.getStringExtra("extra_number")
    }
    internal val viewModel: CallWakeUpViewModel by viewModel()
    private var cancelReceiver: BroadcastReceiver? = null
    /**
     * A partial lock keeps the CPU awake but not the display; it is first created when onCreate
     * touches it.
     */
    private val wakeLock by lazy {
        (getSystemService(Context.POWER_SERVICE)
                as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.dorvorio.onphone:wake_up_service_wakelock")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Show above the lock screen and wake the display
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        val binding = FocusedTextBinding.inflate(
            layoutInflater,
            null,
            false
        )
        // Window features must be requested before content is added, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding.root.applyVerticalPaddingInsets()
        setContentView(binding.root)
        number?.let {
            viewModel.loadContactByNumber(it)
        }
        // With no params nothing is launched, but the screen still closes.
        binding.acceptCallButton.setOnClickListener {
            params?.let {
                // The main activity opens the call screen for the accepted call.
                startActivity(
                    Intent("onphone.accept-audio-call")
                        .setClassName(this, "com.dorvorio.onphone.ui.activity.MainActivity")
                        .putExtra("audio_call_params", it)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            finish()
        }
        // From API 26 a service started in the background must go through startForegroundService
        // and then call startForeground itself.
        binding.declineCallButton.setOnClickListener {
            declineIntent?.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(this)
                } else {
                    startService(this)
                }
            }
            finish()
        }
        // State emissions go to CallWakeUpCollector along with the binding; callStarted emissions
        // go to ActivityFinisher.
        viewModel.state.collectIn(lifecycleScope, CallWakeUpCollector(this, binding))
        viewModel.callStarted.collectIn(lifecycleScope, ActivityFinisher(this))
        // The receiver unregisters itself and clears the field before finishing, so onDestroy
        // finds null and does not unregister it a second time.
        cancelReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, data: Intent) {
                BroadcastSender.getInstance(context).unregister(this)
                cancelReceiver = null
                finish()
            }
        }.also { BroadcastSender.getInstance(this).register(it, IntentFilter("ACTION_CANCEL_WAKE_UP_SCREEN")) }
        // Without reference counting, one release frees the lock however many times it was
        // acquired. The 20000 ms timeout (20 s) frees it by itself even if the screen stays open.
        wakeLock.setReferenceCounted(false)
        if (!wakeLock.isHeld) {
            wakeLock.acquire(20000L)
        }
    }

    override fun onDestroy() {
        cancelReceiver?.let { BroadcastSender.getInstance(this).unregister(it) }
        cancelReceiver = null
        super.onDestroy()
        // The check covers the case where the 20-second timeout has already let the lock go.
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
