/*
 * Shows the personal data and address form of a number purchase, backed by a view model shared by
 * the regulation screens and built from the navigation argument. onCreateView inflates the binding
 * and builds one input row per emitted regulation field. It tags each input with its field name
 * and its layout with an "l_" prefix, so picked saved data can later be written back by tag. View
 * model flows drive messages, the progress dialog and navigation onward, each destination
 * receiving a copy of the purchase argument. onViewCreated relies on the binding set in
 * onCreateView.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.RegulationsBindingBase
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.PurchaseType
import com.dorvorio.onphone.domain.model.RegulationField
import com.dorvorio.onphone.domain.model.RegulationParams
import com.dorvorio.onphone.domain.model.RegulationsSharedParams
import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.ui.activity.ClickDispatcher
import com.dorvorio.onphone.ui.delegate.NumberOccupatedDelegate
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.ui.fragment.SelectCountryFragment
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.fieldHint
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.repeatOnResumed
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.dorvorio.onphone.utils.extensions.showMessage
import com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel
import com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel.LoadingState
import com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel.NavigationEvent
import com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel.ValidationEvent
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.melbevex.sdk.internal.messaging.NavigationResult
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import java.text.SimpleDateFormat
import java.util.Locale

class PersonalDataFragment : BaseFragment() {

  // Scoped to the regulations navigation graph so the other regulation screens share it
  val viewModel: RegulationsSharedViewModel by activityViewModel(
      ownerProducer = { findNavController().getViewModelStoreOwner(R.id.regulations_graph) }
  ) {
    // A missing purchase type defaults to Coin; every other value is copied from the navigation
    // argument as is.
    parametersOf(
        RegulationsSharedParams(
            purchaseType = args.buyNumberArg.purchaseType ?: PurchaseType.Coin,
            endUserType = args.buyNumberArg.endUserType,
            period = args.buyNumberArg.period,
            number = args.buyNumberArg.number,
            type = args.buyNumberArg.numberType,
            countryCode = args.buyNumberArg.countryCode,
            regulations = args.buyNumberArg.regulations,
            req = args.buyNumberArg.addressRequirements,
            provider = args.buyNumberArg.provider,
            isFailedDocumentVerification = args.buyNumberArg.isFailedDocumentVerification,
            isBundleRequired = args.buyNumberArg.isBundleRequired,
            tariffs = args.buyNumberArg.tariffs
        )
    )
  }

  /**
   * Assigned in onCreateView and cleared in onDestroyView, so code outside that window sees null
   * and uses safe calls.
   */
  internal var binding: RegulationsBindingBase? = null

  override fun shouldShowNavigationIcon(): Boolean = true

  private val args: PersonalDataFragmentArgs by navArgs()

  /**
   * Created in onViewCreated; before that, onIdle does nothing.
   */
  private var numberOccupiedDelegate: NumberOccupatedDelegate? = null

  /**
   * The delegate gets a factory that builds the dialog and a callback that dismisses it;
   * uiStateLive below switches it between shown and dismissed.
   */
  private val progressDialog: AlertDialog by dialogLifecycleDelegate(
      { createProgressDialog() },
      { it.dismiss() }
  )

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    binding = RegulationsBindingBase.inflate(inflater, container, false)
    binding?.viewModel = viewModel
    binding?.lifecycleOwner = viewLifecycleOwner
    // Applies the bindings now, so the text and hints that bindTextField reads below already
    // reflect the view model.
    binding?.executePendingBindings()
    // Runs on every view creation, including a return from the back stack, with the end-user type
    // from the argument.
    viewModel.init(args.buyNumberArg.endUserType)

    // Each validation event maps to exactly one message; collection stops with the view lifecycle.
    viewModel.docsErrorEventsFlow.collectIn(viewLifecycleOwner.lifecycleScope) {
      when (it) {
        ValidationEvent.RegulationFieldsError -> {
          showMessage(R.string.fill_all_data)
        }
        ValidationEvent.RegulationDocsError -> {
          showMessage(R.string.upload_all_docs)
        }
      }
    }
    viewModel.fields.observe(
        viewLifecycleOwner
    ) {
      // Each field gets its own inflated row, inserted at index i, so rows keep the order of the
      // emitted list; the rows of an earlier emission go first.
      binding?.secondSectionLayout?.removeAllViews()
      // For fields [FirstName, BusinessName] the loop builds row 0 then row 1, each with its own
      // views and listeners.
      for (i in it.indices) {
        // Inflated with a null parent, so the row's root gets default layout params from addView.
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.regulations_edit_text_layout, null)
        val textInputLayout: TextInputLayout = view.findViewById(R.id.secondInputLayout)
        val regulationField: RegulationField = it[i]
        textInputLayout.hint = fieldHint(regulationField)
        val pickBusinessDetailsBtn = view.findViewById<ImageView>(R.id.pickBusinessDetails)
        viewLifecycleOwner.lifecycleScope.launch {
          // BusinessName rows look up saved business data; every other field looks up individual
          // data.
          val endUserType = if (regulationField == RegulationField.BusinessName) EndUserType.BUSINESS else EndUserType.INDIVIDUAL
          val savedPersonalData = viewModel.selectPersonalData(endUserType)
          // True when a BusinessName row appears without a FirstName row, so business data is the
          // only personal data asked.
          val showAsInd = regulationField == RegulationField.BusinessName && viewModel.fields.value?.contains(RegulationField.FirstName) != true
          // Visible only for FirstName rows, or BusinessName rows when showAsInd holds, and only
          // when saved data exists; a LastName row, for example, is always hidden.
          pickBusinessDetailsBtn.visibility = if ((regulationField != RegulationField.FirstName && !showAsInd) || savedPersonalData.isEmpty()) View.GONE else View.VISIBLE
        }
        // The lookup is repeated at click time, so the options reflect the saved data as it is
        // then.
        pickBusinessDetailsBtn.setTimeoutClickListener(3000L) {
          binding?.root?.let { root ->
            root.hideKeyboard()
          }
          viewLifecycleOwner.lifecycleScope.launch {
            val endUserType = if (regulationField == RegulationField.BusinessName) EndUserType.BUSINESS else EndUserType.INDIVIDUAL
            val savedPersonalData = viewModel.selectPersonalData(endUserType)
            val options = savedPersonalData.map {
              BottomSheetOptionsDialog.Option(it.key)
            }
            // No dialog is shown when there is nothing to pick.
            if (options.isEmpty()) return@launch
            BottomSheetOptionsDialog.newInstance(
                title = getString(R.string.pick_personal_data),
                options = options,
                startIcon = R.drawable.ic_user
            ).apply {
              // The picked option's key goes to onSavedDataSelected; values reach the inputs only
              // through savedDataFlow, collected below.
              this.onSelectedOption = {
                viewModel.onSavedDataSelected(it)
              }
            }.show(this@PersonalDataFragment.childFragmentManager, null)
          }
        }

        val editText: TextInputEditText = view.findViewById(R.id.friendlyNameInput)
        // Date fields are made non-focusable, so a tap opens the picker through the click listener
        // instead of the keyboard.
        if (regulationField.inputType == InputType.TYPE_CLASS_DATETIME) {
          editText.isFocusable = false
          editText.setOnClickListener(
              DatePickerClickListener(
                  fragment = this@PersonalDataFragment,
                  regulationField = regulationField,
                  editText = editText,
                  inputLayout = textInputLayout
              )
          )
        }
        editText.hint = fieldHint(regulationField)
        // Captured before the focus listener is attached, so the listener receives the type
        // defined in the row layout.
        val inputType: Int = editText.inputType
        val field = viewModel.userInputs[regulationField.name]
        // The floating hint starts enabled only when the view model already holds a value for this
        // field, e.g. after returning to the screen.
        textInputLayout.isHintEnabled = !field.isNullOrEmpty()
        editText.onFocusChangeListener = InputTypeFocusListener(
            textInputLayout,
            editText,
            this@PersonalDataFragment,
            regulationField,
            inputType
        )
        // Text is restored before the watcher is added, so restoring a value does not trigger
        // RegulationTextWatcher.
        editText.setText(viewModel.userInputs[regulationField.name])
        editText.setTextAppearance(R.style.ltr_text_field_text)
        editText.addTextChangedListener(
            RegulationTextWatcher(this@PersonalDataFragment, regulationField)
        )
        // setValueByTag finds the input by field name and its layout by this l_ prefix.
        textInputLayout.tag = "l_${regulationField.name}"
        editText.tag = regulationField.name
        binding?.secondSectionLayout?.addView(view, i)
      }
      binding?.root?.requestLayout()
    }
    binding?.let {
      // The tag string, not the binding property name, decides which saved address value lands in
      // each input.
      bindTextField(it.phoneInput, it.textInputStreet, "key_street")
      bindTextField(it.nameInput, it.textInputCity, "key_city")
      bindTextField(it.emailInput, it.textInputRegion, "key_region")
      bindTextField(it.numberInput, it.textInputPostCode, "key_post_code")
    }

    // The saved-address button is shown only when saved address data exists.
    viewLifecycleOwner.lifecycleScope.launch {
      val savedAddressData = viewModel.selectAddressData()
      binding?.backButton?.visibility = if (savedAddressData.isEmpty()) View.GONE else View.VISIBLE
    }
    binding?.backButton?.setTimeoutClickListener(3000L) {
      binding?.root?.let { root ->
        root.hideKeyboard()
      }
      viewLifecycleOwner.lifecycleScope.launch {
        val savedAddressData = viewModel.selectAddressData()
        val options = savedAddressData.map {
          BottomSheetOptionsDialog.Option(it.key)
        }
        // No dialog is shown when no address is saved.
        if (options.isEmpty()) return@launch
        BottomSheetOptionsDialog.newInstance(
            title = getString(R.string.pick_address),
            options = options,
            startIcon = R.drawable.ic_skyscraper
        ).apply {
          this.onSelectedOption = {
            viewModel.onSavedDataSelected(it)
          }
        }.show(this@PersonalDataFragment.childFragmentManager, null)
      }
    }

    // Each pair is written to the input tagged with its key; a key with no matching input sets no
    // text.
    viewModel.savedDataFlow.collectIn(viewLifecycleOwner.lifecycleScope) {
      it.forEach {(key, value) ->
        setValueByTag(key, value)
      }
    }

    // Any state other than Idle or Loading leaves the dialog as it is.
    viewModel.uiStateLive.observe(viewLifecycleOwner) {
      if (it is LoadingState.Idle) {
        progressDialog.dismiss()
      } else if (it is LoadingState.Loading) {
        progressDialog.show()
      }
    }

    viewModel.state.collectIn(viewLifecycleOwner.lifecycleScope) {
      if (it is NavigationEvent.ToChooseEndUserType) {
        // Consumed once, so the form that the choice returns to stays.
        viewModel._state.value = NavigationEvent.NoneEvent
        viewLifecycleOwner.repeatOnResumed {
          navigateSafely(
              findNavController(),
              PersonalDataFragmentDirections.ActionPersonalDataFragmentToChooseEndUserFragment(
                  buyNumberArguments = args.buyNumberArg
              )
          )
        }
      }
    }

    // Events not listed fall into the empty else branch.
    viewModel.purchaseEventsFlow.collectIn(viewLifecycleOwner.lifecycleScope) {
      when (it) {

        NavigationEvent.ToDocumentsRequired -> {
          navigateSafely(findNavController(), ActionOnlyNavDirections(R.id.action_toDocuments))
        }

        is NavigationEvent.ToSelectPrice -> {
          // The forwarded argument keeps the original purchase data and overrides only the fields
          // carried by the event.
          navigateSafely(
              findNavController(),
              PersonalDataFragmentDirections.ActionPersonalDataFragmentToSelectPriceFragment(
                  buyNumberArg = args.buyNumberArg
                      .copy(
                          isVip = it.isVip,
                          countryCode = it.countryCode,
                          number = it.number,
                          numberType = it.numberType,
                          provider = it.provider,
                          regulations = it.regulations,
                          regulationParams = it.params,
                          tariffs = it.tariffs
                      )
              )
          )
        }

        is NavigationEvent.ToGetNumber -> {
          // Existing regulation params keep their other values and take the new address id;
          // without them, a new RegulationParams holds the address id and two nulls.
          navigateSafely(findNavController(), PersonalDataFragmentDirections.ActionPersonalDataFragmentToGetNumberFragment(
              buyNumberArg = args.buyNumberArg.copy(regulationParams = args.buyNumberArg.regulationParams?.copy(
                  addressId = it.addressId
              ) ?: RegulationParams(it.addressId, null, null))
          ))
        }

        else -> {}
      }
    }

    // The result may be absent, which the safe call below handles.
    val countryResult = NavigationResult.liveData<SelectCountryFragment.CountryResult?>(this, "result_country")
    countryResult?.observe(viewLifecycleOwner) { result ->
      if (result != null) {
        // With FOREIGN, a pick equal to the purchase country (e.g. US for a US number) is ignored;
        // with LOCAL every pick is ignored; any other requirement accepts all picks.
        if (args.buyNumberArg.addressRequirements == AddressRequirements.FOREIGN) {
          if (result.countryIso != args.buyNumberArg.countryCode) {
            viewModel.country.value = result.countryIso
          }
        } else if (args.buyNumberArg.addressRequirements != AddressRequirements.LOCAL) {
          viewModel.country.value = result.countryIso
        }
        // Resetting to null consumes the result, so it is not applied a second time when observed
        // again.
        countryResult.value = null
      }
    }

    // Non-null here because it was assigned at the top of this method.
    val root = binding!!.root
    root.applyVerticalPaddingInsets()
    return root
  }

  /**
   * The hint and text are read before the focus listener is installed, so the listener receives
   * the hint as it was at bind time and the floating hint starts enabled only for non-empty text.
   */
  fun bindTextField(editText: TextInputEditText, inputLayout: TextInputLayout, fieldName: String) {
    val hint = editText.hint
    val text = editText.text
    inputLayout.isHintEnabled = !text.isNullOrEmpty()
    editText.onFocusChangeListener = HintFocusListener(
        inputLayout = inputLayout,
        editText = editText, hint = hint, fragment = this
    )
    editText.tag = fieldName
    inputLayout.tag = "l_${fieldName}"
  }

  /**
   * Serves both regulation rows and address inputs, so address keys such as key_street also go
   * through RegulationField.getRegulationFieldBy for the hint; the floating hint is always enabled
   * because a value was just set.
   */
  private fun setValueByTag(tag: String, value: String) {
    binding?.root?.let { root ->
      val editText: TextInputEditText? = root.findViewWithTag(tag)
      editText?.setText(value)
      val inputLayout: TextInputLayout? = root.findViewWithTag("l_${tag}")
      inputLayout?.isHintEnabled = true
      editText?.hint = fieldHint(RegulationField.getRegulationFieldBy(tag))
    }
  }

  /**
   * Passed to NumberOccupatedDelegate in onViewCreated.
   */
  private fun onNumberOccupiedAction() {
    findNavController().navigateSafely(R.id.action_numberOccupied)
  }

  /**
   * Shared with DateSelectedCallback; the US locale keeps the digits ASCII whatever the device
   * locale.
   */
  internal val dateFormat by lazy {
    SimpleDateFormat("yyyy-MM-dd", Locale.US)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the view hierarchy is not held after it is destroyed; later binding?. calls then
    // do nothing.
    binding = null
  }

  override fun getToolbar(): Toolbar? {
    return binding?.toolbar
  }

  override fun onStop() {
    super.onStop()
    // Hides the keyboard whenever the screen stops.
    binding?.root?.let { root ->
      root.hideKeyboard()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Nothing is wired if onCreateView left the binding null.
    binding ?: return
    // The first section is hidden when document verification failed earlier.
    binding?.firstSectionLayout?.visibility = if (args.buyNumberArg.isFailedDocumentVerification.not()) View.VISIBLE else View.GONE
    observeViewModel(viewModel)
    numberOccupiedDelegate = NumberOccupatedDelegate(requireContext(), layoutInflater, ::onNumberOccupiedAction)
    // Only titleText is enabled by this flag; subtitleText's listener is set either way.
    val registrationRequired = args.buyNumberArg.addressRequirements != AddressRequirements.LOCAL
    binding?.apply {
      titleText.isEnabled = registrationRequired
      titleText.setOnClickListener {
        this@PersonalDataFragment.viewModel.clearAddress()
      }
      subtitleText.setOnClickListener {
        this@PersonalDataFragment.viewModel.clearAddress()
      }

    }
    // The next action is looked up by id from the root and dispatched through ClickDispatcher with
    // this fragment.
    binding?.root?.findViewById<View>(R.id.actionNext)?.setOnClickListener(ClickDispatcher(this, 7))
  }

  /**
   * Does nothing until onViewCreated has created the delegate.
   */
  override fun onIdle() {
    numberOccupiedDelegate?.apply {
      dialog.show()
    }
  }
}
