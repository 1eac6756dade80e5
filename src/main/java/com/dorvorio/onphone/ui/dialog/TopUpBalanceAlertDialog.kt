/*
 * Shows a bottom-anchored balance alert whose texts, theme name and cancelable flag come from one
 * of two presets, chosen by the navigation argument isMain. onViewCreated picks the preset and
 * configure writes it into the view binding and wires both buttons. The dismiss action only closes
 * the dialog. The confirm button starts a coroutine that loads the identity, builds a link from
 * its id, copies it to the clipboard and then closes. The binding exists only between onCreateView
 * and onDestroyView.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.DynamicLinkRepository
import com.dorvorio.onphone.databinding.DialogTopUpBalanceBinding
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.ui.delegate.ThemeDelegate
import com.dorvorio.onphone.utils.extensions.copyToClipboard
import com.dorvorio.onphone.utils.extensions.setWindowGravity
import com.dorvorio.onphone.utils.extensions.showToastText
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class TopUpBalanceAlertDialog : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep destroyed
     * views, and null means there is no view.
     */
    private var binding: DialogTopUpBalanceBinding? = null

    internal val navArgs by navArgs<TopUpBalanceAlertDialogArgs>()

    internal val appPrefs: AppPrefs by inject()

    private val getIdentity: GetIdentity by inject()

    private val dynamicLinkRepository: DynamicLinkRepository by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        DialogTopUpBalanceBinding.inflate(inflater, container, false).apply { binding = this }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Anchors the dialog window to the bottom of the screen before its content is filled in.
        setWindowGravity(Gravity.BOTTOM)
        // The compact (not main) alert uses the base defaults: compact theme, hidden subtitle, not
        // cancelable.
        val configuration = when (!navArgs.isMain) {
            // Reached when isMain is false.
            true -> DialogConfiguration.CompactConfiguration.EMPTY
            // Reached when isMain is true: default theme, visible subtitle and out-of-credit
            // texts.
            false -> DialogConfiguration.DefaultConfiguration.DEFAULT
        }
        configure(configuration)
    }

    private fun configure(configuration: DialogConfiguration) {
        // If the view is already gone, nothing is configured, including isCancelable.
        binding?.let { binding ->
            isCancelable = configuration.cancelable
            // Message (title / body / subtitle)
            binding.subtitle.isVisible = configuration.subtitleVisible
            // Each field holds a string resource id, so the text is looked up for the current
            // locale here.
            binding.title.text = getString(configuration.titleRes)
            binding.body.text = getString(configuration.bodyRes)
            binding.subtitle.text = getString(configuration.subtitleRes)

            // Theme name
            binding.themeName.text = configuration.theme.name.toString()

            // Buttons(material button / text view)
            binding.dismissAction.apply {
                // Passes the resource id straight to setText rather than a resolved string.
                this.setText(configuration.actionRes)
                setOnClickListener { dismiss() }
            }

            binding.confirm.apply {
                this.setText(configuration.buttonRes)
                setOnClickListener { handleButtonClick() }
            }
        }
    }

    /** The confirm button: copies the user's invite link and closes the dialog. */
    fun handleButtonClick() {
        // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            try {
                // Waits for the first emission only; a null identity ends the coroutine without
                // dismissing, so the dialog stays open.
                val identity = getIdentity.execute(true).first() ?: return@launch
                val deepLink = dynamicLinkRepository.createLink(identity.id.toString())
                // A clipboard failure is shown as a toast but still falls through to dismiss.
                kotlin.runCatching {
                    requireActivity().application.copyToClipboard(deepLink)
                }.onFailure { throwable ->
                    throwable.localizedMessage?.let { message ->
                        showToastText(message)
                    }
                }
                dismiss()
            } catch (cancellation: CancellationException) {
                // Rethrown so that cancellation is not handled as an ordinary error.
                throw cancellation
            } catch (throwable: Exception) {
                // Failures in loading the identity or creating the link close the dialog, then
                // show a toast only if the error has a message.
                dismiss()
                throwable.localizedMessage?.let { message -> showToastText(message) }
            }
        }
    }

    /**
     * The constructor defaults double as the compact preset, which overrides nothing.
     */
    sealed class DialogConfiguration(
        val theme: ThemeDelegate = ThemeDelegate.CompactTheme,
        @param:StringRes val titleRes: Int = R.string.unable_to_complete_this_program_title,
        @param:StringRes val bodyRes: Int = R.string.alert_thirty_call_minutes_left,
        @param:StringRes val buttonRes: Int = R.string.add_credits,
        val subtitleVisible: Boolean = false,
        @param:StringRes val actionRes: Int = R.string.dismiss,
        @param:StringRes val subtitleRes: Int = R.string.how_to_top_up,
        val cancelable: Boolean = false,
    ) {
        /**
         * Default configuration for the dialog fragment.
         */
        class DefaultConfiguration : DialogConfiguration(
            theme = ThemeDelegate.DefaultTheme,
            titleRes = R.string.unable_to_complete_this_program_title,
            bodyRes = R.string.out_of_credit_message_previous_lines_conect_to_wifi,
            buttonRes = R.string.top_up_balance,
            subtitleVisible = true,
            actionRes = R.string.dismiss_out_of_balance_action_text,
            subtitleRes = R.string.how_to_top_up,
            cancelable = false,
        ) {
            companion object {
                /**
                 * One shared instance; every field is a read-only val, so sharing it is harmless.
                 */
                val DEFAULT = DefaultConfiguration()
            }
        }

        class CompactConfiguration : DialogConfiguration() {
            companion object {
                /**
                 * Shared instance built entirely from the base defaults.
                 */
                val EMPTY = CompactConfiguration()
            }
        }
    }
}
