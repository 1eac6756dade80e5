/*
 * Backs the "my numbers" screen: it merges the user's numbers, their pending purchase requests and
 * the badge state into the list items, and turns identity changes and user actions into one-shot
 * navigation events. Data enters through repository and use-case flows collected in the init
 * block, and the combined triple is handed to NumbersLoader on the IO dispatcher. loadData is the
 * shared refresh path, and it ends in updateUserNumbersRequests. That method caches the request
 * list in purchaseRequests, pushes it into the combined flow and checks for failed requests.
 * Screens observe numberItems, isListEmpty, badgeCount and credits, and react to eventsFlow.
 */
package com.dorvorio.onphone.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.data.repository.CheckInRepository
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.GetNewNumber
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.model.NumberPurchaseRequest
import com.dorvorio.onphone.domain.model.response.IdentityResponse
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.Tariffs
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.CheckFailedNumberRequestUseCase
import com.dorvorio.onphone.domain.usecase.DeletePurchaseRequest
import com.dorvorio.onphone.domain.usecase.DeleteUserNumber
import com.dorvorio.onphone.domain.usecase.GetMessagesBadgeCountForNumbers
import com.dorvorio.onphone.domain.usecase.GetPrices
import com.dorvorio.onphone.domain.usecase.GetSubscriptionalNumber
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.GetUserNumbersPurchaseRequests
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.domain.usecase.ObserveUserNumbers
import com.dorvorio.onphone.domain.usecase.SetFailedNumberPurchaseRequest
import com.dorvorio.onphone.domain.usecase.SetNewSelection
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.mode.DevUtils
import com.dorvorio.onphone.ui.list.click.UserNumberRequestClicks
import com.dorvorio.onphone.ui.list.item.MyNumberItem
import com.dorvorio.onphone.ui.list.item.UserNumberRequestItem.UserNumberAction
import com.dorvorio.onphone.utils.extensions.collectIn
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.dorvorio.onphone.domain.model.AuthEsimInfo
import com.dorvorio.onphone.domain.model.error.EsimChangeDataPlanError
import com.dorvorio.onphone.domain.model.error.EsimPlanError
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest

@OptIn(FlowPreview::class)
class MyNumbersViewModel(
    identityFlow: IdentityFlow,
    observeUserNumbers: ObserveUserNumbers,
    private val updateIdentity: UpdateIdentity,
    private val getUserNumbers: GetUserNumbers,
    private val billingRepositoryImpl: BillingRepository,
    private val getUserNumbersPurchaseRequests: GetUserNumbersPurchaseRequests,
    deleteUserNumber: DeleteUserNumber,
    private val deletePurchaseRequest: DeletePurchaseRequest,
    private val getSubscriptionalNumber: GetSubscriptionalNumber,
    internal val appRepository: AppRepository,
    internal val numbersRepository: NumbersRepository,
    private val analyticTracker: AnalyticTracker,
    private val setFailedNumberPurchaseRequest: SetFailedNumberPurchaseRequest,
    private val checkFailedNumberRequestUseCase: CheckFailedNumberRequestUseCase,
    private val appPrefs: AppPrefs,
    private val esimRepository: EsimRepository,
    internal val devUtils: DevUtils,
    internal val setNewSelection: SetNewSelection,
    internal val getMessagesBadgeCountForNumbers: GetMessagesBadgeCountForNumbers,
    internal val getPrices: GetPrices,
    private val contactsRepo: GetContactsRepo,
    badgeRepository: BadgeRepository,
    private val checkInRepository: CheckInRepository,
    internal val phoneNumberHelper: PhoneNumberHelper,
) : BaseViewModel() {

    /**
     * Read by getSubscriptionalNumber: while it is null or has no active subscription, that path
     * emits GetNumber instead of claiming a number.
     */
    internal var identityResponse: IdentityResponse? = null
    var isBusy = false

    /** The account's credits, as the latest identity gives them. */
    val credits = MutableLiveData<Int>()

    internal val _numberItems = MutableLiveData<List<MyNumberItem>>()
    val numberItems: LiveData<List<MyNumberItem>> = _numberItems

    /**
     * Tracks numberItems: both a null list and an empty list count as empty.
     */
    val isListEmpty: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(numberItems) { data ->
            value = data.isNullOrEmpty()
        }
    }

    val badgeCount = MutableLiveData<Int>()

    /**
     * No replay and no buffer: emit suspends until every current collector has taken the event,
     * and events emitted while nothing collects are lost.
     */
    internal val _events = MutableSharedFlow<Event>()
    val eventsFlow: SharedFlow<Event> = _events.asSharedFlow()

    internal val _isLoading = MutableStateFlow(false)

    val isLoading: StateFlow<Boolean>
        get() = _isLoading

    /**
     * Has no replay, so a list only reaches the combined flow if it is already being collected
     * when updateUserNumbersRequests emits.
     */
    private val _purchaseRequestsFlow = MutableSharedFlow<List<NumberPurchaseRequest>>()
    private var purchaseRequests: List<NumberPurchaseRequest> = emptyList()

    internal val requestCache = mutableMapOf<String, UserNumberResponse>()

    /**
     * Taken once at construction; its Boolean becomes the third element of the combined triple.
     */
    private val badgeFlow: Flow<Boolean> = badgeRepository.getAllBadgeCount()

    init {
        // Read once here, so every mapping pass uses this snapshot, even after saveAuthInfo
        // replaces the stored value.
        val authInfo = appRepository.getAuthInfo()
        viewModelScope.launch {
            _purchaseRequestsFlow.emit(emptyList())
        }
        // Each list-item click action is handed to itemRequestClick.
        UserNumberRequestClicks.events.collectIn(viewModelScope) { itemRequestClick(it) }
        // Numbers, purchase requests and badge state are mapped together into the list
        combine(observeUserNumbers.execute(), _purchaseRequestsFlow, badgeFlow) { numbers, requests, hasBadge ->
            Triple(numbers, requests, hasBadge)
        }
            .flowOn(Dispatchers.IO)
            .catch { throwable -> handleException(throwable) }
            .onStart { baseProgress.value = true }
            .debounce(1000)
            .onCompletion { baseProgress.value = false }
            .collectIn(viewModelScope) { data ->
                Timber.d("TEST_LOGIC On data before map: ${System.currentTimeMillis() / 1000}")
                // The mapping runs off the main thread. The collector suspends until it returns,
                // so the next debounced triple waits for the current pass to finish.
                withContext(Dispatchers.IO) {
                    mapData(data, authInfo)
                }
            }
        viewModelScope.launch(createExceptionHandler()) {
            // Each identity that stays unchanged for one second is cached for getSubscriptionalNumber
            // (until then it is null, and that path falls back to the GetNumber event) and handled:
            // a pre-sign-up eSIM plan is bought once the credits cover it, a subscription number is
            // claimed. Without the wait, the cache's rapid rewrites would buy the plan twice.
            identityFlow.get().debounce(1000).collect { HandleIdentityResponse(this@MyNumbersViewModel, it).run() }
        }
        appRepository.updates.collectIn(viewModelScope) {
            processValue(it)
        }
        // An explicit refresh request and any app-state change both rerun the full loadData
        // sequence.
        appRepository.refreshRequests.collectIn(viewModelScope) {
            loadData()
        }
        appRepository.appStateFlow.collectIn(viewModelScope) {
            loadData()
        }
        // Runs in its own coroutine under viewModelScope's supervisor job, so a failed contact
        // fetch goes to the handler without stopping the other work started here.
        viewModelScope.launch(createExceptionHandler()) {
            contactsRepo.fetchContacts()
        }
        // Initial load; it also supplies the first real request list to the combined flow.
        loadData()
    }


    private fun processValue(value: Any?) {

    }

    /**
     * AuthItem opens options for the stored onboarding number and emits nothing if no auth info is
     * stored. EditNumber opens the failed-request options for that number.
     */
    private fun itemRequestClick(click: UserNumberAction) {
        when (click) {
            UserNumberAction.AuthItem -> {
                viewModelScope.launch {
                    appRepository.getAuthInfo()?.let {
                        _events.emit(Event.ToEditOnboardingNumberOptionsBottomSheet(it))
                    }
                }
            }

            is UserNumberAction.EditNumber -> {
                viewModelScope.launch {
                    _events.emit(Event.ToPurchaseRequestFailedOptionsBottomSheet(click.number))
                }
            }
        }
    }

    /**
     * loadData starts its own coroutine, so this one only sets the progress flag and returns at
     * once.
     */
    override fun onConnectionEnabled() {
        viewModelScope.launch(createExceptionHandler()) {
            baseProgress.value = true
            loadData()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun mapData(
        data: Triple<*, List<NumberPurchaseRequest>, Boolean>,
        authInfo: AuthInfo?
    ) {
        // The numbers come from ObserveUserNumbers, a list of UserNumberResponse.
        NumbersLoader(this, data as Triple<List<UserNumberResponse>, List<NumberPurchaseRequest>, Boolean>, authInfo).run()
    }

    /**
     * An event is emitted when the check reports a new failure with a known phone number, or when
     * the shouldShowFailedRequest pref is set. The number shown is the checked phone, else the
     * stored failedRequestNumber pref, else an empty string.
     */
    suspend fun checkFailedRequest(list: List<NumberPurchaseRequest>) {
        val checkResult = checkFailedNumberRequestUseCase.invoke(list)
        if (checkResult.hasNewFailedRequest && checkResult.phoneNumber != null ||
            appPrefs.prefs.getBoolean("shouldShowFailedRequest", false)
        ) {
            _events.emit(
                Event.SelectNewNumber(
                    checkResult.phoneNumber ?: appPrefs.prefs.getString("failedRequestNumber", "") ?: ""
                )
            )
        }
    }

    /**
     * Regulated or VIP accounts go straight to GetNumber; every other account first tries to claim
     * a subscription number.
     */
    fun continueFillingDocuments(info: AuthInfo) {
        viewModelScope.launch(createExceptionHandler()) {
            if (info.isRegulated || info.isVip) {
                emitGetNumberEvent(info)
            } else {
                getSubscriptionalNumber(info)
            }
        }
    }

    /**
     * When the subscription is active but execute returns false, nothing is emitted and no reload
     * happens. A BadRequestException falls back to GetNumber; any other exception reaches the
     * caller's handler.
     */
    private suspend fun getSubscriptionalNumber(info: AuthInfo) {
        try {
            if (identityResponse != null && identityResponse!!.isSubscriptionActive) {
                val hasSubscriptionPhone = getSubscriptionalNumber.execute(
                    info.number,
                    info.numberType,
                    info.provider,
                )
                if (hasSubscriptionPhone) {
                    _events.emit(Event.CongratsSubscriptionNumber(info.number))
                    // Reloads so the claimed number shows up in the list.
                    loadData()
                }
            } else {
                emitGetNumberEvent(info)
            }
        } catch (e: BadRequestException) {
            emitGetNumberEvent(info)
        }
    }

    fun deleteOnboardingNumber() {
        viewModelScope.launch(createExceptionHandler()) {
            baseProgress.value = true
            appRepository.saveAuthInfo(null)
            updateUserNumbersRequests()
        }
    }

    /**
     * invokeOnCompletion runs on success, failure or cancellation alike, so the progress flag is
     * cleared even when the deletion throws.
     */
    fun deletePurchasesRequest(number: String) {
        viewModelScope.launch(createExceptionHandler()) {
            baseProgress.value = true
            deletePurchaseRequest.invoke(number)
            updateUserNumbersRequests()
        }.invokeOnCompletion {
            baseProgress.value = false
        }
    }

    /**
     * The four steps run in sequence in one coroutine. If a step throws, the later ones are
     * skipped and the exception goes to the handler, so a failed identity update also leaves the
     * request list unrefreshed.
     */
    fun loadData() {
        viewModelScope.launch(createExceptionHandler()) {
            Timber.d("GetIdentity loadData()")
            checkInRepository.getCheckInParams()
            getUserNumbers.onlyFromApi()
            updateIdentity.execute()
            updateUserNumbersRequests()
        }
    }


    suspend fun emitGetNumberEvent(authInfo: AuthInfo) {
        _events.emit(Event.GetNumber(authInfo))
    }

    /**
     * Searches only the list cached by the last updateUserNumbersRequests call. An unknown number
     * does nothing, and for duplicates only the first match is used.
     */
    fun onCheckFailedNumberRequestStatusSelected(num: String) {
        viewModelScope.launch(createExceptionHandler()) {
            purchaseRequests.find { it.number == num }?.let {
                setFailedNumberPurchaseRequest.invoke(it)
                _events.emit(Event.ToPurchaseRequestFailedPersonalData(it))
            }
        }
    }

    /**
     * Without stored auth info no event is emitted.
     */
    fun onNumberOccupiedAction() {
        val authInfo = appRepository.getAuthInfo() ?: return

        viewModelScope.launch {
            _events.emit(Event.ToSelectNumber(authInfo))
        }
    }

    fun selectNumber() {
        viewModelScope.launch {
            // GetNewNumber is used without construction, so place is set on that single shared
            // instance right before it is logged.
            val event = GetNewNumber
            event.place = Place.MyNumbers
            analyticTracker.log(event)
            _events.emit(Event.ToSelectCountry)
        }
    }

    fun sendPurchase(purchase: Purchase, number: String) {
        viewModelScope.launch(createExceptionHandler()) {
            // Only the first product id of the purchase is sent, so the purchase must carry at
            // least one product.
            billingRepositoryImpl.sendPurchase.execute(purchase.products.first(), purchase.purchaseToken)
        }
    }

    /**
     * The list is stored before it is emitted, so lookups in
     * onCheckFailedNumberRequestStatusSelected match what the combined flow received. The
     * failed-request check then runs on that same list.
     */
    private suspend fun updateUserNumbersRequests() {
        purchaseRequests = getUserNumbersPurchaseRequests.invoke()
        _purchaseRequestsFlow.emit(purchaseRequests)
        checkFailedRequest(list = purchaseRequests)
    }

    /**
     * Sealed, so collectors can handle it with an exhaustive when.
     */
    sealed interface Event {

        data object ToSelectCountry : Event

        data class GetNumber(val authInfo: AuthInfo) : Event

        data class ToSelectNumber(val authInfo: AuthInfo) : Event

        data class ToVoiceMail(val numberId: String, val number: String) : Event

        data class ToCallForwarding(val numberId: String, val number: String) : Event

        data class ToCallRecSettings(val numberId: String, val number: String) : Event

        data class ExtendNumber(
            val number: String,
            val numberType: NumberType,
            val countryCode: String,
            val provider: String,
            val tariffs: List<Tariffs>
        ) : Event

        data class ToEditOnboardingNumberOptionsBottomSheet(val aInfo: AuthInfo) : Event

        data class ToPurchaseRequestFailedOptionsBottomSheet(
            val number: String
        ) : Event

        data class ToNumberSettings(val numberId: String) : Event

        data class SelectNewNumber(val number: String) : Event

        data class CongratsSubscriptionNumber(val number: String) : Event

        data class ToPurchaseRequestFailedPersonalData(val request: NumberPurchaseRequest) : Event

        data class AddressRegulation(val authInfo: AuthInfo) : Event

    }

    /**
     * After the one-second debounce, collectLatest cancels a refresh still in progress when a
     * newer identity arrives. The requests are reloaded before the identity is updated.
     */
    suspend fun observeIdentity(identityFlow: IdentityFlow) {
        identityFlow.get().debounce(1000).collectLatest {
            updateUserNumbersRequests()
            updateIdentity.execute()
        }
    }

    /**
     * Emits the same event as the AuthItem click, and emits nothing when no auth info is stored.
     */
    suspend fun emitRequestClick() {
        val authInfo = appRepository.getAuthInfo() ?: return
        _events.emit(Event.ToEditOnboardingNumberOptionsBottomSheet(authInfo))
    }

    /**
     * Only EditNumber actions are accepted; an AuthItem fails the cast with a ClassCastException.
     */
    suspend fun emitItemRequestClick(clickEvent: UserNumberAction) {
        val clickNumber = (clickEvent as UserNumberAction.EditNumber).number
        _events.emit(Event.ToPurchaseRequestFailedOptionsBottomSheet(clickNumber))
    }

    fun acknowledgePurchase(purchase: Purchase, skuType: String) {
        viewModelScope.launch(createExceptionHandler()) { sendPurchaseLambda(skuType, purchase) }
    }

    /**
     * Only the exact string "subscription" leads to acknowledgement; any other skuType consumes
     * the purchase.
     */
    suspend fun sendPurchaseLambda(skuType: String, purchase: Purchase) {
        if (skuType == "subscription") {
            billingRepositoryImpl.acknowledgePurchase(purchase, false)
        } else {
            billingRepositoryImpl.consumePurchase(purchase, false)
        }
    }

    /**
     * The pref is read with a default of true, so the first call goes ahead. The flag is cleared
     * before branching, so later calls do nothing until it is set again. The branching matches
     * continueFillingDocuments.
     */
    suspend fun getSubscriptionalNumberLambda() {
        val authInfo = appRepository.getAuthInfo() ?: return
        if (appPrefs.prefs.getBoolean("continueFillingDocs", true)) {
            appPrefs.continueFillingDocs = false
            if (authInfo.isRegulated || authInfo.isVip) {
                emitGetNumberEvent(authInfo)
            } else {
                getSubscriptionalNumber(authInfo)
            }
        }
    }

    /**
     * On success the pending eSIM info is cleared. Every exception is caught here: errors other
     * than the scheduled state leave the saved info in place and are not rethrown.
     */
    suspend fun handleOnboardingEsim(info: AuthEsimInfo) {
        try {
            esimRepository.purchaseEsimPlan(info.countries, info.amount)
            appRepository.saveAuthEsimInfo(null)
        } catch (e: Exception) {
            // A plan already in the scheduled state still clears the pending eSIM
            val pe = e is BadRequestException && (e.errorBody as? EsimPlanError)?.esim == "error.scheduled_state"
            // Checks the same error code as pe, but in the change-data-plan error body.
            val pc = e is BadRequestException && (e.errorBody as? EsimChangeDataPlanError)?.esim == "error.scheduled_state"

            if (pe || pc) {
                appRepository.saveAuthEsimInfo(null)
            }
        }
    }

    /**
     * Adapts a plain lambda to a LiveData Observer. Equality and hashing follow the wrapped block,
     * so two adapters around the same block instance compare equal in equality-based lookups such
     * as observer removal.
     */
    class ObserverAdapter(private val block: (Any?) -> Unit) : Observer<Any?> {
        override fun onChanged(value: Any?) = block(value)

        override fun equals(other: Any?): Boolean = other is ObserverAdapter && block == other.block

        override fun hashCode(): Int = block.hashCode()
    }

    /**
     * Writes whether the observed list is empty; the value must be a List, because null or any
     * other type fails the cast.
     */
    class IsListEmptyBlock(private val data: MediatorLiveData<Boolean>) : (Any?) -> Unit {
        override fun invoke(value: Any?) {
            data.value = (value as List<*>).isEmpty()
        }
    }

    /**
     * An inner class, so it can reach the outer updateUserNumbersRequests and updateIdentity. Each
     * emitted string triggers the same refresh as observeIdentity, and the string itself is
     * ignored.
     */
    inner class IdentityChangeCollector : FlowCollector<String> {
        private suspend fun processValue(value: String) {
            updateUserNumbersRequests()
            updateIdentity.execute()
        }

        override suspend fun emit(value: String) {
            processValue(value)
        }
    }
}
