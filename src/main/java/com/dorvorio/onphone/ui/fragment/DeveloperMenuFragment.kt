/*
 * A developer screen that shows and changes debug settings: switches for server mode, HTTP logging
 * and provider display are bound to preference keys, and a debug toggle is bound to repository
 * settings. When the view is created it fills text fields with the user's identity, the push
 * subscription id and the messaging token, registers a log listener, and sends an analytics event
 * with the device fingerprint and navigation source. The log listener is removed in onDestroyView.
 * Flipping the mode switch logs out, stores the new mode, then navigates to auth, in that order.
 */
package com.dorvorio.onphone.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.databinding.FragmentDeveloperMenuBinding
import com.dorvorio.onphone.domain.analytic.event.DebugPanelEvent
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.LogOut
import com.dorvorio.onphone.mode.DevUtils
import com.dorvorio.onphone.mode.Mode
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.AutoClearedValue
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.applyInsets
import com.google.firebase.messaging.FirebaseMessaging
import com.onesignal.OneSignal
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.util.Date

class DeveloperMenuFragment : BaseFragment() {

    private val devUtils: DevUtils by inject()
    private val logOut: LogOut by inject()
    private val getIdentity: GetIdentity by inject()
    private val appRepository: AppRepository by inject()
    private val appPrefs: AppPrefs by inject()
    private val analyticTracker: AnalyticTracker by inject()
    private val navArgs: DeveloperMenuArgs by navArgs()
    /**
     * The binding is tied to this fragment by AutoClearedValue, so asynchronous callbacks below
     * check view != null before writing to it.
     */
    internal var binding by AutoClearedValue<FragmentDeveloperMenuBinding>(this)
    internal val devLogs: DevLogs by inject()
    /**
     * Kept as one lambda in a field so the same reference is given to both addListener and
     * removeListener; when the view is gone the log text is dropped.
     */
    private val showLogs: (String) -> Unit = { logs -> if (view != null) binding.logsText.text = logs }
    /**
     * Lazy, so the dialog is only created on first use in switchServerMode.
     */
    private val progressDialog by lazy { createProgressDialog() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDeveloperMenuBinding.inflate(inflater, container, false)
        return binding.root.also { it.applyInsets() }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // The switch starts checked only for Mode.DEV; every other mode shows it unchecked.
            val isDev = devUtils.getCurrentMode() == Mode.DEV
            devModeSwitch.apply {
                isChecked = isDev
                setOnCheckedChangeListener { _, checked ->
                    viewLifecycleOwner.lifecycleScope.launch { switchServerMode(checked) }
                }
            }

            // Reads false when the key was never written; the listener writes the same key with
            // apply(), which saves asynchronously.
            val isLogEnabled = devUtils.preferences.getBoolean("http_log", false)
            httpLogSwitch.apply {
                isChecked = isLogEnabled
                setOnCheckedChangeListener { _, checked ->
                    devUtils.preferences.edit().putBoolean("http_log", checked).apply()
                }
            }

            val showProvider = devUtils.preferences.getBoolean("show_provider", false)
            showProviderSwitch.apply {
                isChecked = showProvider
                setOnCheckedChangeListener { _, checked -> setShowProvider(checked) }
            }

            // Collected in the view lifecycle scope; null identities and emissions arriving
            // without a view are skipped.
            getIdentity.execute(true).collectIn(viewLifecycleOwner.lifecycleScope) {
                if (this@DeveloperMenuFragment.view == null || it == null) return@collectIn

                // Copied into a private data class so that its generated toString prints each
                // field as name=value.
                val readableString = IdentityResponseLog(
                    id = it.id,
                    email = it.email,
                    isBlocked = it.isBlocked,
                    utcOffset = it.utcOffset,
                    credits = it.credits,
                    subscriptionExpiredAt = it.subscriptionExpiredAt,
                    isSubscriptionActive = it.isSubscriptionActive,
                    canPurchaseSubscriptionNumber = it.canPurchaseSubscriptionNumber,
                )
                binding.userIdentityText.text = "User identity: $readableString"
            }

            binding.playerIdText.text = "Player id: ${OneSignal.User.pushSubscription.id}"
            // The token arrives asynchronously, so the view check stops a late result from
            // touching the binding.
            FirebaseMessaging.getInstance().token.addOnSuccessListener {
                if (this@DeveloperMenuFragment.view == null) return@addOnSuccessListener
                binding.pushTokenText.text = "Push token: $it"
            }

            debugToggleSwitch.apply {
                isChecked = debugSettings.isToggleEnabled()
                setOnCheckedChangeListener { _, checked -> debugSettings.setToggleEnabled(checked) }
            }
            actionButton.setOnClickListener { }
        }
        // Paired with the removal in onDestroyView, giving one registration per created view.
        devLogs.addListener(showLogs)

        analyticTracker.log(
            DebugPanelEvent().apply {
                // Missing fingerprint or source falls back to an empty string, so the event fields
                // are never null.
                fingerPrint = appPrefs.prefs.getString("DEVICE_FINGERPRINT", "") ?: ""
                place = navArgs.source ?: ""
            },
        )
    }

    override fun onDestroyView() {
        // Unregistered before super.onDestroyView() so no further log text is routed to this view.
        devLogs.removeListener(showLogs)
        super.onDestroyView()
    }

    /** The debug toggle's setting, kept by the app repository. */
    internal val debugSettings get() = appRepository.settings

    /** Switching mode requires a fresh login, so this logs out and returns to auth. */
    internal suspend fun switchServerMode(checked: Boolean) {
        progressDialog.show()
        // The finally block dismisses the dialog even if logOut throws; the exception then
        // propagates, so the mode is left unchanged and no navigation happens.
        try {
            logOut.execute()
        } finally {
            progressDialog.dismiss()
        }

        // The mode is saved only after logout completes.
        devUtils.setCurrentMode(if (checked) Mode.DEV else Mode.PROD)
        // If the view scope was cancelled during logout, this throws CancellationException and
        // skips navigation, although the new mode is already saved.
        currentCoroutineContext().ensureActive()
        findNavController().navigateSafely(DeveloperMenuFragmentDirections.launchAuth())
    }

    internal fun setShowProvider(checked: Boolean) =
        devUtils.preferences.edit().putBoolean("show_provider", checked).apply()

    private data class IdentityResponseLog(
        val id: Int,
        val email: String?,
        val isBlocked: Boolean,
        val utcOffset: String?,
        val credits: Int,
        val subscriptionExpiredAt: Date?,
        val isSubscriptionActive: Boolean,
        val canPurchaseSubscriptionNumber: Boolean,
    )
}
