/*
 * Backs a dial pad screen: the entered number lives in the phoneNumber LiveData, which starts at
 * the app's country code and is edited by appendDigit, deleteDigit and onUiEvent. Changes to that
 * number drive three things: a contact name lookup against a merged list of stored and phone
 * contacts, a flag resource, and the add contact option. At construction the selected number flow
 * fills UiState with the formatted number and flag, and each selected number starts its own
 * collection of call recording status. callsUiState folds UiState, the digits and the badge counts
 * into one state for the compose screen, and navigation requests leave through eventFlow.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter.formatNumber
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.BadgeRepository
import androidx.lifecycle.asFlow
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.ui.delegate.DialPadKey
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import com.dorvorio.onphone.domain.usecase.GetSelectedNumber
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.launchIO
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import com.dorvorio.onphone.viewmodel.delegate.CallsEventSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

/**
 * Implements CallsEventSource by passing getCallEvents on to callsDelegate, which also places
 * calls and toggles call recording.
 */
class CallsViewModel(
  flowSelectedNumbers: FlowSelectedNumbers,
  badgeRepository: BadgeRepository,
  private val context: Application,
  val phoneNumberHelper: PhoneNumberHelper,
  private val flowUserNumber: FlowUserNumber,
  appRepository: AppRepository,
  private val contactsRepo: GetContactsRepo,
  val callsDelegate: CallsDelegateImpl,
  private val getSelectedNumber: GetSelectedNumber,
  val analyticTracker: AnalyticTracker
) : BaseViewModel(), CallsEventSource {

  /**
   * Holds the recording status collection for the current selected number, so it can be cancelled
   * when that number changes or the model is cleared.
   */
  private var userNumberJob: Job? = null

  data class UiState(
      val contactName: String? = null,
      val selectedNumber: String? = null,
      val isCallRecEnabled: Boolean = false,
      val isLoading: Boolean = false,
      val isAddAsContactShowing: Boolean = false,
      val flagRes: Int = -1
  )


  /**
   * The shared screen state, written by the init collector, the phoneNumberMediator and
   * toggleCallRec, and read by callsUiState; contactName starts as "" here, not the data class
   * default of null.
   */
  private val _uiState = MutableStateFlow(
      UiState(
          contactName = "",
          selectedNumber = null,
          isCallRecEnabled = false,
          isLoading = false,
          isAddAsContactShowing = false,
          flagRes = -1
      )
  )
  val uiStateFlow: StateFlow<UiState> = _uiState.asStateFlow()
  /**
   * Returns the same MutableStateFlow as _uiState, so writes through it reach uiStateFlow and
   * callsUiState too.
   */
  val uiState: MutableStateFlow<UiState> get() = _uiState


  private val _contactName = MutableStateFlow<String?>(null)
  /**
   * Only setContactText writes this; the LiveData is the name of the contact whose number matches
   * the dial pad exactly, or null.
   */
  val contactNameLiveData: LiveData<String?> = _contactName.asLiveData()


  sealed interface UiEvent {
    data object ToSelectContactDialog : UiEvent // Navigate to select contact dialog
    data object ToSettings : UiEvent // Navigate to settings
    data object ToSelectCountryFragment : UiEvent // Navigate to select country fragment
    data object ToSelectNumber : UiEvent // Navigate to number selection

    // What the compose calls screen reports; those it does not settle here reach eventFlow.
    data object Close : UiEvent
    data object AddContact : UiEvent
    data object Voicemail : UiEvent
    data object Call : UiEvent
    data object SendSms : UiEvent
    data object Backspace : UiEvent
    data object Contacts : UiEvent
    data object Fab : UiEvent
    data class DigitsChanged(val digits: String) : UiEvent
    data class ShowPhoneNumber(val phoneNumber: String) : UiEvent
    data class Search(val query: String) : UiEvent

  }

  /**
   * No replay or buffer is set, so an event emitted while nothing collects eventFlow is not kept.
   */
  private val _events = MutableSharedFlow<UiEvent>()
  val eventFlow = _events.asSharedFlow()


  /** The entered number; [phoneNumber] is set once anything beyond "+" is entered. */
  data class Dialer(val digits: String, val phoneNumber: String?)

  data class CallsUiState(
      val selectedNumber: RecentsVersionTwoViewModel.SelectedNumber,
      val dialer: Dialer,
      val calls: ImmutableList<DialPadKey> = DialPadKey.keys,
  )

  /**
   * True from the start of init until the selected number flow first emits.
   */
  private val _selectedNumberLoading = MutableStateFlow<Boolean>(false)
  val selectedNumberLoadingLiveData = _selectedNumberLoading.asLiveData()

  override fun getCallEvents() = callsDelegate.getCallEvents()

  private suspend fun fetchContactsIfEmpty() {
    // first() waits for the stored contacts flow to give its first list, then fetches only if that
    // list is empty.
    if (contactsRepo.flowContacts().first().isEmpty()) {
      contactsRepo.fetchContacts()
    }
  }

  val badgeFlow = badgeRepository.getAllBadgeCount()

  // Number currently entered on the dial pad
  val phoneNumber = MutableLiveData(appRepository.countryCode)
  private var contacts = emptyList<ContactModel>()

  /**
   * Mirrors [phoneNumber]. When the number changes, the contact name is refreshed and the add
   * contact option is shown unless only "+" is entered.
   */
  val phoneNumberMediator: MediatorLiveData<String> = MediatorLiveData<String>().apply {
    // The first emission only sets value because value is still null; later, "+1" to "+12" starts
    // a lookup and shows add contact, while going back to "+" hides it.
    addSource(phoneNumber) { newNumber ->
      if (value != null && value != newNumber) {
        viewModelScope.launchIO(createExceptionHandler()) { setContactText() }
        _uiState.value = _uiState.value.copy(
            isAddAsContactShowing = newNumber != "+"
        )
      }
      value = newNumber
    }
  }

  // One lookup at a time, so a lookup of an older number cannot write its name after a newer one.
  private val contactTextLock = Mutex()

  // Sets the contact text based on the current phone number.
  private suspend fun setContactText() = contactTextLock.withLock {
    // A null number becomes "", and the match is by exact string, so "+15551234" finds a contact
    // only if one of its stored numbers is that exact text.
    val number = phoneNumber.value ?: ""
    val contact = contacts.firstOrNull { number in it.numbers.map { number -> number.number } }
    _contactName.value = contact?.fullName
  }

  val flagResMediator = MediatorLiveData<Int>().apply {
    addSource(phoneNumber) { newNumber ->
      val countryCode = phoneNumberHelper.getRegionCode(newNumber)
      value = phoneNumberHelper.getFlagResourceId(countryCode)
    }
  }

  init {
    _selectedNumberLoading.value = true
    // catch logs an upstream error and ends the flow rather than throwing into viewModelScope.
    flowSelectedNumbers.execute().catch { e -> Timber.e(e) }.collectIn(
        viewModelScope,
        FlowCollector<UserNumberResponse?> { result ->
          _selectedNumberLoading.value = false
          _uiState.value = _uiState.value.copy(
              selectedNumber = result?.number?.let {
                formatNumber(
                    it,
                    result.countryCode
                )
              },
              flagRes = phoneNumberHelper.getFlagResourceId(result?.countryCode)
          )

          // Collect call recording status for the selected number
          result?.let {
            // Cancelling first keeps only one recording status collector; without it, a collector
            // for an older selected number would keep running alongside the new one.
            userNumberJob?.cancel()
            // filterNotNull drops null responses, so the collector only sees real user number
            // data.
            userNumberJob = flowUserNumber.invoke(it.id).flowOn(Dispatchers.IO)
                .filterNotNull().collectIn(
                viewModelScope,
                CallsRecordingCollector(this)
            )
          }
        }
    )
    // Set before any call or toggle goes through the delegate.
    callsDelegate.exceptionHandler = createExceptionHandler()

    val contactsFlow = contactsRepo.flowContacts().flowOn(Dispatchers.Default)
    // Emits the phone's contacts once, so every later stored contacts list is combined with that
    // same phone list.
    val phoneFlow = flow {
      emit(contactsRepo.getContactsFromPhone())
    }

    // combine waits for both flows before it emits; stored contacts come first, so firstOrNull in
    // setContactText prefers them when both lists hold a number.
    contactsFlow.combine(phoneFlow) { storedContacts, phoneContacts ->
      storedContacts + phoneContacts
    }.collectIn(
        viewModelScope,
        FlowCollector<List<ContactModel>> {
          contacts = it
          // A new list may match the number already entered, so the name is looked up again.
          viewModelScope.launchIO(createExceptionHandler()) { setContactText() }
        }
    )
    viewModelScope.launch(createExceptionHandler()) {
      fetchContactsIfEmpty()
    }
  }

  /**
   * Appends a numeric digit to the existing phone number.
   *
   * @param num The numeric digit to be appended.
   */
  fun appendDigit(num: String) {
    // Appends to the end, so a country code of "+1" followed by "5" gives "+15".
    phoneNumber.value += num
  }

  fun navigateToSelectContact() {
    viewModelScope.launch {
      _events.emit(UiEvent.ToSelectContactDialog)
    }
  }

  fun navigateToSettings() {
    viewModelScope.launch {
      _events.emit(UiEvent.ToSettings)
    }
  }

  /**
   * Deletes the last character of the phone number if it has more than one character.
   */
  fun deleteDigit() {
    val updated = phoneNumber.value!!
    // At least one character is kept, so "+12" becomes "+1", but "+" stays as it is.
    if (updated.length > 1) {
      val shortened = updated.toString().dropLast(1)
      phoneNumber.value = shortened
    }
  }

  fun onFlagClick() {
    viewModelScope.launch {
      _events.emit(UiEvent.ToSelectCountryFragment)
    }
  }

  fun onNumberSelectorClick() {
    viewModelScope.launch {
      _events.emit(UiEvent.ToSelectNumber)
    }
  }


  fun toggleCallRec() {
    viewModelScope.launch {
      // When no number is selected, nothing is toggled.
      val user = getSelectedNumber.execute()
      if (user != null)
        viewModelScope.launch(createExceptionHandler()) {
          callsDelegate.toggleCallRec(user)
        }.invokeOnCompletion {
          _uiState.value = _uiState.value.copy(isLoading = false)
        }
    }
  }


  /**
   * phoneNumber is null when nothing but pluses is entered: "+" trims to "" and gives null, while
   * "+4" keeps "+4"; WhileSubscribed(5000) keeps the upstream running for five seconds after the
   * last subscriber leaves.
   */
  val callsUiState: StateFlow<CallsUiState> = combine(_uiState, phoneNumber.asFlow(), badgeFlow) { state, digits, badges ->
    CallsUiState(
        selectedNumber = RecentsVersionTwoViewModel.SelectedNumber(
            selectedNumberValue = state.selectedNumber,
            flagRes = state.flagRes,
            numberProgress = state.isLoading,
            showBadges = badges,
        ),
        dialer = Dialer(digits = digits, phoneNumber = digits.takeIf { it.trimStart('+').isNotEmpty() }),
    )
  }.stateIn(
      viewModelScope,
      SharingStarted.WhileSubscribed(5000),
      CallsUiState(RecentsVersionTwoViewModel.SelectedNumber(), Dialer(phoneNumber.value.orEmpty(), null))
  )

  /**
   * Digit changes, backspace, contacts and call are handled here; every other event is forwarded
   * to eventFlow for the screen to act on.
   */
  fun onUiEvent(event: UiEvent) {
    when (event) {
      is UiEvent.DigitsChanged -> phoneNumber.value = event.digits
      UiEvent.Backspace -> deleteDigit()
      UiEvent.Contacts -> navigateToSelectContact()
      // A null number is dialled as "".
      UiEvent.Call -> callsDelegate.startAudioCall(Place.Dial, phoneNumber.value ?: "")
      else -> viewModelScope.launch { _events.emit(event) }
    }
  }

  override fun onCleared() {
    // Stops the recording status collection for the last selected number.
    userNumberJob?.cancel()
    userNumberJob = null
    super.onCleared()
  }
}
