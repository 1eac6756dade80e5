/*
 * Shows the details and settings of one phone number, whose id comes from the navigation arguments
 * and is handed to the view model as a Koin parameter. onCreateView inflates the data-binding
 * layout, onResume asks the view model to init, and onViewCreated wires the click listeners,
 * observes numberLiveData to fill every row, and collects one-off events. The listener and
 * collector classes get this fragment, which is why viewModel and the two dialog fields are
 * public. onDestroyView drops the binding and dismisses both dialogs, so nothing touches views
 * that are gone.
 */
package com.dorvorio.onphone.ui.fragment.main

import androidx.databinding.DataBindingUtil
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.databinding.ContactDetailsBinding
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModel
import com.bumptech.glide.Glide
import com.google.mlkit.vision.barcode.internal.AppHelpers
import java.util.Date
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MyNumberSettingsFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; code that can run outside that window
     * must check for null rather than use binding!!.
     */
    private var binding: ContactDetailsBinding? = null
    /**
     * Both this delegate and navArgs are lazy, so navArgs being declared below is fine: the number
     * id is read only when the view model is first used, by which time the arguments are set.
     */
    val viewModel: MyNumberSettingsViewModel by viewModel {
        parametersOf(navArgs.numberId)
    }
    private val navArgs: MyNumberSettingsFragmentArgs by navArgs()
    val analyticTracker: AnalyticTracker by inject()
    private val countryFlagHelper: PhoneNumberHelper by inject()
    /**
     * Set by OptionsDialogListener when delete is chosen; kept here so onDestroyView can dismiss
     * it with the view.
     */
    var alertDialog: AlertDialog? = null
    var infoDialog: AlertDialog? = null

    /**
     * Null before the view exists and after it is destroyed, because it comes from the binding.
     */
    override fun getToolbar(): Toolbar? {
        return binding?.toolbar
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Setting lifecycleOwner to the view's owner lets binding expressions observe LiveData
        // only while the view exists.
        binding = DataBindingUtil.inflate<ContactDetailsBinding>(inflater, R.layout.fragment_my_number_settings, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        // The non-null assertion holds because binding was assigned just above.
        return binding!!.root.apply {
            applyVerticalPaddingInsets()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Dismissing here keeps an open dialog from outliving the view it was shown over.
        alertDialog?.dismiss()
        infoDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first creation, so init runs again each time the user
        // comes back to this screen.
        viewModel.init()
    }

    override fun shouldShowNavigationIcon(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe the ViewModel
        observeViewModel(viewModel)

        binding?.apply {
            toolbar.title = getString(R.string.title_my_number_details)
            // The second argument selects which action the listener performs
            textNinth.setOnClickListener(MyNumberDialogClickListener(this@MyNumberSettingsFragment, 0))
            iconSecond.setOnClickListener(MyNumberClickListener(this@MyNumberSettingsFragment, 0))
            iconThird.setOnClickListener(MyNumberSettingsClickListener(this@MyNumberSettingsFragment, 0))
            layoutFirst.setOnClickListener(MyNumberSettingsSecondaryClickListener(this@MyNumberSettingsFragment, 0))
            layoutSeventh.setOnClickListener(MyNumberDialogClickListener(this@MyNumberSettingsFragment, 1))
            layoutFourth.setOnClickListener(MyNumberClickListener(this@MyNumberSettingsFragment, 1))
            layoutFifth.setOnClickListener(MyNumberSettingsClickListener(this@MyNumberSettingsFragment, 1))
            layoutSixth.setOnClickListener(MyNumberSettingsSecondaryClickListener(this@MyNumberSettingsFragment, 1))
            layoutSecond.setOnClickListener(MyNumberDialogClickListener(this@MyNumberSettingsFragment, 2))
            layoutThird.setOnClickListener(MyNumberClickListener(this@MyNumberSettingsFragment, 2))
        }
        // The observer is tied to the view's lifecycle, yet it still checks for a null item and a
        // null binding and then does nothing.
        viewModel.numberLiveData.observe(viewLifecycleOwner) { item ->
            if (item == null || binding == null) return@observe
            val layout = binding!!
            // Formatted once and shown in either textNinth or textTenth, depending on whether the
            // number has a name.
            val number = PhoneNumberFormatter.formatNumber(item.number, item.countryCode)
            layout.apply {
                val name = item.name
                // With a null or empty name only textNinth shows, holding the formatted number;
                // with a name, textThird holds the name, textTenth the number, and iconSecond is
                // shown too.
                textNinth.visibility = if (name.isNullOrEmpty()) View.VISIBLE else View.GONE
                textTenth.visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
                textThird.visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
                iconSecond.visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
                if (name.isNullOrEmpty()) {
                    textNinth.text = number
                } else {
                    textThird.text = name
                    textTenth.text = number
                }

                // The status label uses primary while active and negative once expired.
                val mainColor = if (!item.isExpired) {
                    requireContext().getColor(R.color.primary)
                } else {
                    requireContext().getColor(R.color.negative)
                }
                textSeventh.setTextColor(mainColor)

                // The expiry line's text and its icon tint share one rule: positive while active,
                // negative once expired.
                val subColor = if (!item.isExpired) {
                    requireContext().getColor(R.color.positive)
                } else {
                    requireContext().getColor(R.color.negative)
                }
                textSixth.setTextColor(subColor)
                textSixth.compoundDrawableTintList = ColorStateList.valueOf(
                    if (!item.isExpired) {
                        requireContext().getColor(R.color.positive)
                    } else {
                        requireContext().getColor(R.color.negative)
                    }
                )

                if (!item.isExpired) {
                    // The unit suffixes are lowercased and passed with the current time to
                    // yearsMonthsDays, which builds the remaining-time text.
                    val years = requireContext().getString(R.string.number_expiration_suffix_year).lowercase()
                    val months = requireContext().getString(R.string.number_expiration_suffix_month).lowercase()
                    val days = requireContext().getString(R.string.number_expiration_suffix_day).lowercase()
                    // The time left in years, months and days; when expiresAt is null, the text
                    // is set to null, so the field is shown empty.
                    textSixth.text = item.expiresAt?.let { AppHelpers.yearsMonthsDays(it, Date(), years, months, days) }
                    textSeventh.text = getString(R.string.state_active)
                } else {
                    // Once expired, both lines show fixed labels and expiresAt is not used.
                    textSeventh.text = getString(R.string.state_expired)
                    textSixth.text = getString(R.string.label_number_expired)
                }

                // The flag drawable is picked by the country code and loaded with Glide into
                // iconFirst.
                val resId: Int = countryFlagHelper.getFlagResourceId(item.countryCode)
                Glide.with(requireContext())
                    .load(resId)
                    .into(layout.iconFirst)

                // The auto-renew row's text colour, icon tint and label all follow
                // isAutoRenewalEnabled: positive with "enabled", or negative with "disabled".
                textEighth.setTextColor(
                    if (item.isAutoRenewalEnabled) {
                        requireContext().getColor(R.color.positive)
                    } else {
                        requireContext().getColor(R.color.negative)
                    }
                )
                textEighth.compoundDrawableTintList = ColorStateList.valueOf(
                    if (item.isAutoRenewalEnabled) {
                        requireContext().getColor(R.color.positive)
                    } else {
                        requireContext().getColor(R.color.negative)
                    }
                )
                textEighth.text = if (item.isAutoRenewalEnabled)
                    requireContext().getString(R.string.state_enabled)
                else requireContext().getString(R.string.state_disabled)


                // The voicemail row uses the same positive/negative and enabled/disabled rule,
                // driven by isVoiceMailEnabled.
                textEleventh.setTextColor(
                    if (item.isVoiceMailEnabled) {
                        requireContext().getColor(R.color.positive)
                    } else {
                        requireContext().getColor(R.color.negative)
                    }
                )
                textEleventh.compoundDrawableTintList = ColorStateList.valueOf(
                    if (item.isVoiceMailEnabled) {
                        requireContext().getColor(R.color.positive)
                    } else {
                        requireContext().getColor(R.color.negative)
                    }
                )
                textEleventh.text = if (item.isVoiceMailEnabled)
                    requireContext().getString(R.string.state_enabled)
                else requireContext().getString(R.string.state_disabled)

                // The recording row uses the same rule, driven by isRecordingEnabled.
                textSecond.setTextColor(
                    if (item.isRecordingEnabled) {
                        requireContext().getColor(R.color.positive)
                    } else {
                        requireContext().getColor(R.color.negative)
                    }
                )
                textSecond.compoundDrawableTintList = ColorStateList.valueOf(
                    if (item.isRecordingEnabled) {
                        requireContext().getColor(R.color.positive)
                    } else {
                        requireContext().getColor(R.color.negative)
                    }
                )
                textSecond.text = if (item.isRecordingEnabled)
                    requireContext().getString(R.string.state_enabled)
                else requireContext().getString(R.string.state_disabled)

                // Unlike the other rows, forwarding uses neutral rather than negative when off.
                textFourth.setTextColor(
                    if (item.isForwardingEnabled) {
                        requireContext().getColor(R.color.positive)
                    } else {
                        requireContext().getColor(R.color.neutral)
                    }
                )
                textFourth.compoundDrawableTintList = ColorStateList.valueOf(
                    if (item.isForwardingEnabled) {
                        requireContext().getColor(R.color.positive)
                    } else {
                        requireContext().getColor(R.color.neutral)
                    }
                )
                // When forwarding is on, the row shows the forwarding number itself; when off, it
                // shows the forwarding_value string.
                textFourth.text = if (item.isForwardingEnabled)
                    item.forwardingNumber else requireContext().getString(R.string.forwarding_value)

                // Auto-reply for calls counts as enabled whenever a reply text id is set, whatever
                // its value.
                textFifth.setTextColor(
                    if (item.callsAutoReplyTextId != null) {
                        requireContext().getColor(R.color.positive)
                    } else {
                        requireContext().getColor(R.color.negative)
                    }
                )
                textFifth.compoundDrawableTintList = ColorStateList.valueOf(
                    if (item.callsAutoReplyTextId != null) {
                        requireContext().getColor(R.color.positive)
                    } else {
                        requireContext().getColor(R.color.negative)
                    }
                )
                textFifth.text = if (item.callsAutoReplyTextId != null)
                    requireContext().getString(R.string.state_enabled)
                else requireContext().getString(R.string.state_disabled)

                // Auto-reply for messages follows the same rule, using messagesAutoReplyTextId.
                textFirst.setTextColor(
                    if (item.messagesAutoReplyTextId != null) {
                        requireContext().getColor(R.color.positive)
                    } else {
                        requireContext().getColor(R.color.negative)
                    }
                )
                textFirst.compoundDrawableTintList = ColorStateList.valueOf(
                    if (item.messagesAutoReplyTextId != null) {
                        requireContext().getColor(R.color.positive)
                    } else {
                        requireContext().getColor(R.color.negative)
                    }
                )
                textFirst.text = if (item.messagesAutoReplyTextId != null)
                    requireContext().getString(R.string.state_enabled)
                else requireContext().getString(R.string.state_disabled)
                // The voice group shows only when the number can make voice calls and its provider
                // string matches some Provider entry's providerName, ignoring case; a provider
                // that differs only in letter case still matches, while an unknown provider hides
                // the group even with voice capability.
                groupFirst.visibility = if (item.capabilities.canVoice && Provider.entries.any { provider ->
                        item.provider
                            .equals(provider.providerName, ignoreCase = true)
                    }) View.VISIBLE else View.GONE
                // The SMS group depends only on the SMS capability flag.
                groupSecond.visibility = if (item.capabilities.canSms) View.VISIBLE else View.GONE
            }
        }

        // Collect and handle events
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope, MyNumberSettingsEventCollector<Any>(this))
    }
}
