/*
 * Drives the dial screen: a number field fed by an on-screen keypad, a chosen outgoing line shown
 * in the bottom bar, and call, record and add-contact actions. Views come from CallsBindingBase,
 * which is inflated in onCreateView and cleared in onDestroyView, so every later access goes
 * through the nullable binding. Input flows one way into CallsViewModel: typed text, pasted
 * numbers, picked contacts and chosen country codes all end as writes to viewModel.phoneNumber.
 * The view model's state flow, live data and one-shot UI events flow back to set visibilities,
 * texts, dialogs and navigation. Contact picks return through onResult, and country picks return
 * through the back stack entry's saved state under "result_country".
 */
package com.dorvorio.onphone.ui.fragment.main

import android.app.Activity
import android.content.ClipboardManager
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Layout
import android.text.TextPaint
import android.text.TextWatcher
import android.util.TypedValue
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.databinding.CallsBindingBase
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.AddContactButtonClicked
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.activity.CustomResultReceiver
import com.dorvorio.onphone.ui.delegate.CallViewDelegate
import com.dorvorio.onphone.ui.delegate.KeypadLabels
import com.dorvorio.onphone.ui.fragment.SelectCountryFragment
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.TextChangedCallbackWatcher
import com.dorvorio.onphone.utils.extensions.applyTopPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.copyToClipboard
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.dorvorio.onphone.viewmodel.CallsViewModel
import com.dorvorio.onphone.viewmodel.CallsViewModel.UiEvent
import com.bumptech.glide.Glide
import kotlin.math.ceil
import kotlin.math.floor
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements CustomResultReceiver.ResultListener so the contact-select dialog can hand the chosen
 * phone back to this fragment through onResult.
 */
class CallsFragment : BaseFragment(), CustomResultReceiver.ResultListener {
    /**
     * Holds a value only between onCreateView and onDestroyView; callbacks that outlive the view
     * read it with ?. and do nothing once it is null.
     */
    private var binding: CallsBindingBase? = null
    val viewModel: CallsViewModel by viewModel()
    val analyticTracker: AnalyticTracker by inject()
    /**
     * The first lambda builds the progress dialog and the second receives that dialog and
     * dismisses it; the state collector below shows or hides it from uiState.isLoading.
     */
    private val progressDialog by dialogLifecycleDelegate(
        {
            createProgressDialog()
        },
        {it.dismiss()}
    )

    /**
     * Callback target of the CustomResultReceiver created for UiEvent.ToSelectContactDialog; any
     * result code other than RESULT_OK leaves the field untouched.
     */
    override fun onResult(resultCode: Int, resultData: Bundle?) {
        if (resultCode == Activity.RESULT_OK) {
            binding?.searchInput?.text?.clear()
            // A missing bundle or a missing "SelectedPhone" key becomes an empty string, so
            // normalize and format always receive a non-null value.
            var number = resultData?.getString("SelectedPhone") ?: ""
            number = PhoneNumberFormatter.normalize(number)
            // Setting the text fires the search input's text watchers, which prefix "+" and push
            // the value into viewModel.phoneNumber, so the view model is updated without a direct
            // write here.
            binding?.searchInput?.setText(PhoneNumberFormatter.format(number))
        }
    }

    /**
     * Handles the two items added in onCreateContextMenu; any other id returns false so the event
     * can go on to other handlers.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.copy -> {
                // Copies the view model's mediated number rather than the raw field text, falling
                // back to an empty string when it has no value.
                requireActivity().application.copyToClipboard(viewModel.phoneNumberMediator.value?:"")
            }
            R.id.paste -> {
                val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
                // Only the first clip item is read; an empty clipboard, a non-text item or text
                // rejected by isValidNumber leaves the number unchanged.
                clipboard?.primaryClip?.getItemAt(0)?.text?.toString()?.let { text ->
                    if (viewModel.phoneNumberHelper.isValidNumber(text)) {
                        viewModel.phoneNumber.value = PhoneNumberFormatter.formatPhone(text)
                    }
                }
            }
            else -> return false
        }
        // Reached only for copy or paste, marking the menu event as consumed.
        return true
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        view: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // Only the search input gets the copy and paste items; registerForContextMenu at the end
        // of onViewCreated is what makes this method run for it.
        when (view.id) {
            R.id.search_input -> {
                menu.add(Menu.NONE, R.id.copy, Menu.NONE, R.string.copy)
                menu.add(Menu.NONE, R.id.paste, Menu.NONE, R.string.paste)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CallsBindingBase.inflate(inflater, container, false)
        binding?.run {
            // Hands the view model and the view lifecycle owner to data binding so layout
            // expressions can observe it and stop when the view is destroyed.
            viewModel = this@CallsFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            val keypadLabels = KeypadLabels()
            // KeypadLabels receives two separate lists of text views, one passed as numberViewList
            // and one as letterViewList.
            keypadLabels.bindLabels(
                numberViewList = listOf(
                    infoText1, footerText1 ,infoText7, stateText,durationText,
                infoText6, infoText5, numberText, countText, footerText3
                ),
                    letterViewList = listOf(
                        titleText, nameText, labelText,
                        valueText, hintText, infoText3, infoText8, footerText2
                )
            )
            // In a right-to-left layout the call icon is turned 180 degrees so it faces the
            // mirrored direction.
            if (com.facebook.internal.security.LocaleDirection.isRightToLeft()) {
                callIcon.rotation = 180F
            }
        }

        // Pads the root by the top window inset before the view is returned.
        binding!!.root.applyTopPaddingInsets()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the view tree while the fragment instance may stay on
        // the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { b ->

            val toolbar = b.toolbar
            // Only the settings item is handled and returns true; every other menu item returns
            // false and stays unconsumed.
            toolbar.inflateMenu(R.menu.menu_main)
            toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.settings -> {
                        viewModel.navigateToSettings()
                        true
                    }
                    else -> {
                        false
                    }
                }
            }

            observeViewModel(viewModel)
            

             // The delegate gets the view, context, inflater and nav controller and observes the
             // view model for the view lifecycle's duration.
             CallViewDelegate(view,requireContext(),layoutInflater,findNavController()).observeState(viewLifecycleOwner,viewModel)


             // SelectCountryFragment writes its CountryResult into this back stack entry's saved
             // state; a null entry or handle simply skips the observer.
             findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<SelectCountryFragment.CountryResult?>("result_country")?.let { countryLiveData ->
                 countryLiveData.observe(viewLifecycleOwner) { result ->
                    if (result != null) {
                        val base: String = result.dialCode

                        // Only a dial code starting with "+" replaces the number; for example
                        // "+44" sets phoneNumber to "+44", while a code without "+" is ignored but
                        // still cleared.
                        if (base.startsWith("+")) {
                            viewModel.phoneNumber.value = base
                        }
                        // Очищаємо, щоб не спрацьовувало повторно
                        countryLiveData.value = null
                    }
                }
             }


            viewModel.badgeFlow.collectIn(viewLifecycleOwner.lifecycleScope) { visible ->
                b.bottomBar.leftIcon.visibility = if (visible) View.VISIBLE else View.GONE
            }

            viewModel.eventFlow.collectIn(viewLifecycleOwner.lifecycleScope){ event ->
                when(event){
                    is UiEvent.ToSelectCountryFragment ->{
                        // Each one-shot UiEvent maps to a single navigation; unlisted events fall
                        // to the else branch and do nothing.
                        navigateSafely(findNavController(), AppNavDirections.SelectCountryAction())
                    }
                    is UiEvent.ToSelectNumber ->{
                        navigateSafely(findNavController(), ActionOnlyNavDirections(R.id.action_callsFragment_to_recentsPagerFragment))
                    }
                    UiEvent.ToSettings ->{
                        findNavController().navigateSafely(R.id.action_callsFragment_to_settingsFragment)
                    }
                    UiEvent.ToSelectContactDialog ->{
                        // The receiver uses a Handler on the main looper and this fragment as
                        // listener, so the chosen contact returns through onResult above.
                        val  resultReceiver = CustomResultReceiver(Handler(requireContext().mainLooper), this@CallsFragment)
                        navigateSafely(findNavController(), AppNavDirections.SelectContactDialogAction(resultReceiver))
                    }
                    else -> Unit
                }
            }

        // Drives the small toolbar progress bar, which is separate from the blocking progress
        // dialog driven by uiState.isLoading.
        viewModel.selectedNumberLoadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            b.topBar.includedToolbar.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

            viewLifecycleOwner.lifecycleScope.launch {
                // The block restarts each time the view lifecycle reaches CREATED, and
                // collectLatest cancels work on an older state when a newer one arrives.
                repeatOnLifecycle(Lifecycle.State.CREATED) {

                    viewModel.contactNameLiveData.observe(viewLifecycleOwner) { s ->
                        b.subtitleText.apply {
                            // With a known contact name the subtitle shows it and cannot be
                            // clicked; with a null or empty name it becomes a clickable
                            // set-contact prompt that opens the contact editor.
                            if (!s.isNullOrEmpty()) {
                                isClickable = false
                                text = s
                                setTextColor(requireContext().getColor(R.color.white60))

                            } else {
                                isClickable = true
                                setText(R.string.set_contact)
                                setTextColor(requireContext().getColor(R.color.lenovo_blue))
                            }
                        }
                    }

                    // With no selected number the top action button is visible, the label shows
                    // the choose-number text and the flag icon is hidden; selecting a number flips
                    // all three.
                    viewModel.uiStateFlow.collectLatest { s ->
                        b.topBar.actionButton.visibility = if (s.selectedNumber == null) View.VISIBLE else View.GONE
                        b.bottomBar.labelText.text = s.selectedNumber ?: getString(R.string.choose_number)
                        val rightIcon = b.bottomBar.rightIcon
                        rightIcon.visibility =  if (s.selectedNumber  != null) View.VISIBLE else View.GONE
                        Glide.with(requireContext()).load(s.flagRes).into(rightIcon)
                        // The long-click listener is assigned again on every state emission.
                        b.callIcon.setOnLongClickListener(CallsLongClickListener(this@CallsFragment))
                        b.endCallIcon.setImageResource(if (s.isCallRecEnabled) R.drawable.record_enabled else R.drawable.record_disabled)
                        if (s.isLoading) {
                            progressDialog.show()
                        } else {
                            progressDialog.dismiss()
                        }
                        // INVISIBLE rather than GONE keeps the subtitle's space in the layout when
                        // the add-contact row is hidden.
                        b.subtitleText.visibility = when (s.isAddAsContactShowing) {
                            true -> View.VISIBLE
                            false -> View.INVISIBLE
                        }
                    }
                }
            }

        // The add-contact branch of the merged RecentsCallsClickListener: the typed number
        // prefills a new contact.
        b.subtitleText.setOnClickListener {
            analyticTracker.log(AddContactButtonClicked)
            navigateSafely(
                findNavController(), AppNavDirections.ContactEditAction(b.searchInput.text.toString(), null)
            )
        }
        // The keypad views below are each given one of four listener classes with an index; the
        // same index can appear under different classes, for example 1 for both this label and
        // statusRow.
        b.bottomBar.labelText.setOnClickListener(CallsDigitClickListener(this@CallsFragment,1))
        // The line the tab calls from (its flag) opens the recents.
        b.bottomBar.root.setOnClickListener { viewModel.onNumberSelectorClick() }
            b.searchInput.apply {
                // The system keyboard is suppressed on focus, so characters come only from the
                // on-screen keypad, paste or programmatic setText.
                showSoftInputOnFocus = false
                addTextChangedListener(
                    TextChangedCallbackWatcher{
                        val number = it.trim()
                        // Trims the text and adds a leading "+" when missing: "380 " becomes
                        // "+380", "+1" stays "+1", and an empty field yields "+".
                        viewModel.phoneNumber.value = if (number.take(1) != "+") "+$number" else  number
                    }
                )
            }

            b.topBar.actionButton.setOnClickListener(CallsActionClickListener(this@CallsFragment,1))


            // buttonRow has both a click and a long-click listener, unlike the other rows.
            b.buttonRow.setOnClickListener(DialpadSymbolClickListener(this@CallsFragment, 2))
            b.buttonRow.setOnLongClickListener(CallsStarLongClickListener(this@CallsFragment))
            b.timerRow.setOnClickListener(CallsDigitClickListener(this@CallsFragment,2))
            b.micRow.setOnClickListener(CallsActionClickListener(this@CallsFragment,2))
            b.cameraRow.setOnClickListener(DialpadSymbolClickListener(this@CallsFragment, 3))
            b.speakerRow.setOnClickListener(DialpadDigitClickListener(this@CallsFragment, 1))
            b.flipRow.setOnClickListener(CallsDigitClickListener(this@CallsFragment,3))

            b.chatRow.setOnClickListener(DialpadSymbolClickListener(this@CallsFragment,0))
            b.addRow.setOnClickListener(DialpadDigitClickListener(this@CallsFragment,0))
            b.endRow.setOnClickListener(CallsDigitClickListener(this@CallsFragment,0))
            b.holdRow.setOnClickListener(CallsActionClickListener(this@CallsFragment,0))
            b.statusRow.setOnClickListener(DialpadSymbolClickListener(this@CallsFragment,1))
            b.muteIcon.setOnClickListener(CallsClickListener())

            // The starting text size in pixels is the upper bound for the auto-shrink below; text
            // is never grown past it.
            val originalTextSize = b.searchInput.textSize
            b.searchInput.addTextChangedListener(object :
                TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Resizing is tried only for null or fewer than 20 characters; longer text
                    // keeps whatever size it last had.
                    if (s == null || s.length < 20) {
                            val textBounds  = Layout.getDesiredWidth(s, TextPaint(b.searchInput.paint))
                            // Scale is the field width over the text's desired width; e.g. width
                            // 600 px, text width 800 px, size 60 px gives 60 × 0.75 × 0.95 =
                            // 42.75, floored to 42.
                            val scale = b.searchInput.width/textBounds
                            var newValue = b.searchInput.textSize * scale * 0.95F
                            if (!newValue.isNaN() && !newValue.isInfinite()) {
                                // Positive sizes are floored and negative ones ceiled, truncating
                                // toward zero; NaN or infinity from a zero width or text width
                                // skip rounding.
                                newValue = (if (newValue > 0) floor(newValue.toDouble()) else ceil(
                                newValue.toDouble()
                                )).toFloat()
                            }
                                // A new size is applied only strictly between 20% of the original
                                // and the original; with original 60 px, 42 is applied, while 12
                                // or below, or 60 and above, are ignored.
                                if (newValue > originalTextSize * 0.2 && newValue < originalTextSize) {
                                b.searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, newValue)
                                }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            })

            // Toggles call recording; the record state returns through uiState.isCallRecEnabled,
            // which swaps the end-call icon's drawable.
            b.contentLayout.setTimeoutClickListener(1000L) {
            viewModel.toggleCallRec()
            }

            // Starts an audio call tagged Place.Dial with the current number, or an empty string
            // when the view model has none; its timeout value is 3000 against 1000 for the record
            // toggle.
            b.headerIcon.setTimeoutClickListener(3000L) {
                viewModel.callsDelegate.startAudioCall(Place.Dial,viewModel.phoneNumber.value ?: "")
            }
            // Required for onCreateContextMenu to be called for a long press on the search input.
            registerForContextMenu(b.searchInput)
        }
    }
}
