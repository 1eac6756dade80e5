/*
 * Runs a daily check-in screen. It loads streak parameters from CheckInRepository, turns them into
 * six day tiles with computed rewards, and hands streak text, UI state and one-shot events to the
 * view through LiveData and shared flows. Refresh events from AppRepository reload the data,
 * recheck whether check-in needs a subscription, and ask the API about an active subscription. The
 * subscription label follows the cached identity first and then the identity flow. The inherited
 * baseProgress flag is set and cleared by many separate coroutines, so the last writer wins.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.dorvorio.onphone.data.network.exceptions.ForbiddenException
import com.dorvorio.onphone.data.network.exceptions.NoInternetConnectionException
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.CheckInRepository
import com.dorvorio.onphone.domain.analytic.event.CheckInClicked
import com.dorvorio.onphone.domain.analytic.event.DailyCoinsButtonPressed
import com.dorvorio.onphone.domain.analytic.property.UserProperty
import com.dorvorio.onphone.domain.model.response.CheckInResponse
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.ui.list.item.CheckInDayItem
import com.dorvorio.onphone.utils.extensions.collectIn

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

class NewCheckInViewModel(
    private val checkInRepository: CheckInRepository,
    private val getIdentity: GetIdentity,
    private val identityFlow: IdentityFlow,
    private val updateIdentity: UpdateIdentity,
    private val analyticTracker: AnalyticTracker,
    appRepository: AppRepository,
    private val appPrefs: AppPrefs,
) : BaseViewModel() {

    /**
     * Last response loaded by updateCheckIn. Before the first load it is null, so checkIn reports
     * day 1 to analytics.
     */
    private var checkInResponse: CheckInResponse? = null

    /**
     * Placeholder tiles with zero rewards and empty click handlers, shown until setCheckInItems
     * replaces the whole list. Only day 6 needs a subscription, matching the dayNumber >=
     * maxStreakLength rule used later.
     */
    private val items = MutableLiveData(
        listOf(
            CheckInDayItem(dayNumber = 1, reward = "0", isChecked = false, isSubscriptionRequired = false) {},
            CheckInDayItem(dayNumber = 2, reward = "0", isChecked = false, isSubscriptionRequired = false) {},
            CheckInDayItem(dayNumber = 3, reward = "0", isChecked = false, isSubscriptionRequired = false) {},
            CheckInDayItem(dayNumber = 4, reward = "0", isChecked = false, isSubscriptionRequired = false) {},
            CheckInDayItem(dayNumber = 5, reward = "0", isChecked = false, isSubscriptionRequired = false) {},
            CheckInDayItem(dayNumber = 6, reward = "0", isChecked = false, isSubscriptionRequired = true) {}
        )
    )
    val visibleItems = items
    private val streakLabel = MutableLiveData("0")
    val streakLabelView = streakLabel

    private val uiState = MutableStateFlow(UiState())
    val uiStateLiveData = uiState.asLiveData()

    /**
     * No replay and no buffer, so an event emitted while nothing collects is dropped, and emit
     * suspends until every current collector has taken it.
     */
    private val viewEvents = MutableSharedFlow<ViewEvent>()
    val viewEventsFlow = viewEvents.asSharedFlow()

    private val noInternetState = MutableLiveData<Boolean>()
    val noInternetStateView = noInternetState

    private val showEvents = MutableSharedFlow<ShowEvent>()
    val showEventsFlow = showEvents.asSharedFlow()

    /**
     * Number of day tiles. It is also the day that needs a subscription and the tile that stays
     * highlighted for longer streaks.
     */
    private val maxStreakLength = 6

    init {
        // refreshCheckIn and updateCheckInRequiresSubscription each start their own coroutine and
        // return at once, so both run alongside the suspending API call in checkIfGotSubscription.
        appRepository.refreshEvents.collectIn(viewModelScope) {
            refreshCheckIn()
            updateCheckInRequiresSubscription()
            checkIfGotSubscription()
        }

        // Uses the cached identity so the label is right before the flow emits. A missing cached
        // identity counts as not subscribed, which shows the label.
        viewModelScope.launch {
            val identity = getIdentity.onlyFromCache()
            val isSubscribed = identity?.isSubscriptionActive ?: false
            uiState.update { it.copy(isShowSubscriptionLabel = !isSubscribed) }
        }

        viewModelScope.launch {
            identityFlow.get().collect {
                val isSubscribed = it.isSubscriptionActive
                uiState.update { it.copy(isShowSubscriptionLabel = !isSubscribed) }
            }
        }
    }

    /**
     * Reads the identity from the API, not the cache. It emits the congrats event on every call
     * while the subscription is active, not only when it changes. Exceptions from the API call are
     * not caught here.
     */
    suspend fun checkIfGotSubscription() {
        val identity = getIdentity.onlyFromApi()
        if (identity.isSubscriptionActive){
            showEvents.emit(ShowEvent.ShowSubscriptionCongrats)
        }

    }

    /**
     * Reloads without checking in. The completion handler clears progress whether the coroutine
     * finishes normally or with an exception.
     */
    fun refreshCheckIn() {
        viewModelScope.launch(createExceptionHandler()) {
            updateCheckIn(false)
        }.invokeOnCompletion {
            baseProgress.value = false
        }
    }

    private suspend fun setCheckInItems(
        checkInResponse: CheckInResponse,
        isSubscribed: Boolean
    ) {
        // Keys are day numbers 1..6 and values are reward text. The loop index i is the zero-based
        // day passed to calculateRewardAmount.
        val itemsCopy = mutableMapOf<Int, String>()
        for (i in 0 until maxStreakLength) {
            // Example for an unsubscribed user with streakLength 2: index 0 and index 1 use free
            // rates, because index 0 is excluded and 2 <= 1 is false. Index 2 onward meets
            // streakLength <= index, so days 3 to 6 show subscription rates.
            itemsCopy[i + 1] = calculateRewardAmount(i, isSubscribed, checkInResponse, false).toString()
        }
        items.value = itemsCopy.keys.map { dayNumber ->
            val healthItemsAmount = itemsCopy[dayNumber]
                ?: checkInResponse.maxRewardAmount.toString()
            // Example: streakLength 8 highlights day 6 and checks all six tiles, while
            // streakLength 0 highlights no tile. isCheckedPremium reads the cache again for each
            // tile, separately from the isSubscribed argument.
            CheckInDayItem(
                dayNumber = dayNumber,
                reward = healthItemsAmount,
                // streaks longer than the shown days keep highlighting the last day
                isToday = dayNumber == checkInResponse.streakLength || checkInResponse.streakLength > maxStreakLength && dayNumber == maxStreakLength,
                isChecked = dayNumber <= checkInResponse.streakLength,
                isSubscriptionRequired = dayNumber >= maxStreakLength,
                isCheckedPremium = getIdentity.onlyFromCache()?.isSubscriptionActive ?: false,
            ) { showIfNeededTopUpFragment() }
        }

    }

    /**
     * Logs the next day number and emits Reward. The repository checkIn request itself runs only
     * in updateCheckIn(true), which is reached through onCheckInSuccess.
     */
    fun checkIn() {
        viewModelScope.launch(createExceptionHandler()) {
            baseProgress.value = true
            checkInRepository.updateCheckInRequiresSubscription()

            val analyticsEvent = CheckInClicked.apply {
                day = (checkInResponse?.streakLength ?: 0) + 1
            }
            analyticTracker.log(analyticsEvent)
            try {
                viewModelScope.launch { viewEvents.emit(ViewEvent.Reward) }
            } catch (e: Exception) {
                baseProgress.value = false

                when (e) {
                    is NoInternetConnectionException -> noInternetState.value = true
                    is ForbiddenException -> {
                        baseProgress.value = false
                    }
                    else -> viewModelScope.launch { viewEvents.emit(ViewEvent.Reward) }
                }
            } finally {
                baseProgress.value = false
            }
        }
    }

    /**
     * Any failure, including a network error, reports the reminder as off.
     */
    suspend fun isCheckInRemindChecked() =
        try {
            getIdentity.onlyFromApi().isCheckInDailyReminderEnabled
        } catch (e: Exception) {
            false
        }

    fun onCheckInSuccess() {
        // Performs the check-in, reloads, and may emit congrats. Progress is cleared when this
        // coroutine completes.
        viewModelScope.launch(createExceptionHandler()) {
            updateCheckIn(true)
        }.invokeOnCompletion {
            baseProgress.value = false
        }


        val successCheckInReviewCounter = appPrefs.checkInReviewCounter()
        Timber.d("[Review Counter] successCheckInReviewCounter: $successCheckInReviewCounter")
        // Emits ShowReward when the counter is 2 or a multiple of 100. For example 200 matches and
        // 150 does not, and 0 also matches because 0 % 100 is 0.
        if (successCheckInReviewCounter == 2 || successCheckInReviewCounter % 100 == 0) {
            viewModelScope.launch { showEvents.emit(ShowEvent.ShowReward) }
        }
    }

    /**
     * Check-in for its reward; while check-in needs a subscription that the user lacks, the paywall
     * instead.
     */
    fun getMoreCoins(activity: Activity) {
        viewModelScope.launch(createExceptionHandler()) {
            val isSubscribed = getIdentity.onlyFromCache()?.isSubscriptionActive ?: false
            // The flag comes from updateCheckInRequiresSubscription. Until that has run it
            // defaults to false, so the check-in path is taken.
            if (uiState.value.isCheckInRequiresSubscription && !isSubscribed) {
                viewEvents.emit(ViewEvent.ToPaywallScreen)
            } else {
                checkIn()
            }
        }
    }

    /** Opens the store's subscription management. */
    fun openSubscriptionManagement(activity: Activity) {
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, "https://play.google.com/store/account/subscriptions?package=${activity.packageName}".toUri())
        )
    }

    /**
     * Shows the top-up paywall without checking the subscription, unlike
     * showIfNeededTopUpFragment.
     */
    fun onExtraCoinsClicked() {
        viewModelScope.launch {
            viewEvents.emit(ViewEvent.ShowTopUpPaywall)
        }
    }

    /**
     * Click handler for every built tile. The analytics event is logged on every tap, but the
     * paywall is emitted only for users without an active cached subscription.
     */
    fun showIfNeededTopUpFragment() {
        viewModelScope.launch {
            analyticTracker.log(DailyCoinsButtonPressed)
            val isSubscribed = getIdentity.onlyFromCache()?.isSubscriptionActive ?: false
            if (!isSubscribed) {
                viewEvents.emit(ViewEvent.ShowTopUpPaywall)
            }
        }
    }


    fun switchCheckInRemind(checked: Boolean) {
        // Set before launching so the progress indicator appears at once. The identity refresh
        // runs only after the 1.5 s wait.
        baseProgress.value = true
        viewModelScope.launch(createExceptionHandler()) {
            checkInRepository.setCheckInReminder(checked)
            delay(1_500)
            updateIdentity.execute()
            baseProgress.value = false
        }
    }

    private suspend fun updateCheckIn(shouldShowCongrats: Boolean) {
        // Captured before uiState is overwritten below, so the congrats logic can tell that the
        // streak was 0 before this check-in.
        val prevDuration = uiState.value.checkInDays
        baseProgress.value = true
        // The check-in request goes first so that the parameters fetched next already include
        // today's check-in.
        if (shouldShowCongrats) {
            checkInRepository.checkIn()
        }
        val response = checkInRepository.getCheckInParams()
        val checkIn = UserProperty.CheckInDays.apply { checkInDays = response.streakLength }
        analyticTracker.setUserProperties(checkIn)
        checkInResponse = response
        streakLabel.value = response.streakLength.toString()
        // streakMax is always MAX_PROGRESS. streakProgress is left as it was.
        uiState.value = uiState.value.copy(
            allowCheckIn = !response.isCheckedToday,
            currentAmount = response.streakAmount,
            streakMax = MAX_PROGRESS,
            checkInDays = response.streakLength
        )

        // The tiles are built in a separate coroutine, so updateCheckIn returns before items
        // change. Progress is cleared 500 ms after the tiles are set.
        viewModelScope.launch(createExceptionHandler()) {
            val identity = getIdentity.onlyFromCache()
            val isSubscribed = identity?.isSubscriptionActive ?: false
            setCheckInItems(response, isSubscribed)
            delay(500)
            baseProgress.value = false
        }

        // Congrats appear only after a real check-in that the server confirms as done today.
        if (shouldShowCongrats && response.isCheckedToday) {
            viewModelScope.launch {
                val identity = getIdentity.onlyFromCache()
                val isSubscribed = identity?.isSubscriptionActive ?: false
                // The congrats use the subscribed variant for subscribers and also for a first
                // check-in from a streak of 0.
                val isSubscribedCongrats = isSubscribed || prevDuration == 0
                // Converts the streak into the zero-based index of today's tile. Example: streak 3
                // gives index 2, and streak 0 gives 0 instead of -1.
                val rewardAmount = response.streakLength
                    .takeIf { it > 0 }
                    ?.minus(1) ?: 0
                // forcedSubscription = true turns off the premium-day rule, so the rates depend
                // only on isSubscribed.
                val rewardCoins = calculateRewardAmount(
                    rewardAmount,
                    isSubscribed,
                    response,
                    forcedSubscription = true
                )
                showEvents.emit(ShowEvent.ShowCongrats(isSubscribedCongrats, rewardCoins))
            }
        }
    }

    fun updateCheckInRequiresSubscription() {
        viewModelScope.launch(createExceptionHandler()) {
            baseProgress.value = true
            checkInRepository.updateCheckInRequiresSubscription()
            // Reads the flag from prefs after the repository call, defaulting to false when the
            // key is absent.
            val isCheckInRequiresSubscription =
                appPrefs.prefs.getBoolean(
                    "isCheckInRequiresSubscription",
                    false
                )
            uiState.value = uiState.value.copy(isCheckInRequiresSubscription = isCheckInRequiresSubscription)
            baseProgress.value = false
        }
    }

    sealed class ViewEvent {
        data object Reward : ViewEvent()
        data object ShowTopUpPaywall : ViewEvent()
        data object ToPaywallScreen : ViewEvent()
    }

    sealed interface ShowEvent {
        data object ShowSubscriptionCongrats : ShowEvent {
            override fun toString(): String {
                return "ShowSubscriptionConrguts"
            }
        }

        data class ShowCongrats(val isSubscribed: Boolean, val coins: Int) : ShowEvent
        data object ShowReward : ShowEvent {
            override fun toString(): String {
                return "ShowReward"
            }
        }
    }

    data class UiState(
        val allowCheckIn: Boolean = false,
        val isCheckInRequiresSubscription: Boolean = false,
        val streakProgress: Float = 0F,
        val currentAmount: Int = 0,
        val streakMax: Int = 0,
        val checkInDays: Int = 0,
        val isShowSubscriptionLabel: Boolean = false
    )

    companion object {
        private const val MAX_PROGRESS = 600
        /**
         * Reward grows linearly by day, step * index + min, and is capped at max. The subscription
         * triple replaces the free triple on a premium day or for subscribers.
         */
        fun calculateRewardAmount(
            index: Int,
            isSubscribed: Boolean,
            checkInResponse: CheckInResponse,
            forcedSubscription: Boolean
        ): Int {
            var minFreeRewardAmount = checkInResponse.minFreeRewardAmount
            var maxFreeRewardAmount = checkInResponse.maxFreeRewardAmount
            var dailyFreeStepAmount = checkInResponse.dailyFreeStepAmount
            val minSubscriptionRewardAmount = checkInResponse.minSubscriptionRewardAmount
            val maxSubscriptionRewardAmount = checkInResponse.maxSubscriptionRewardAmount
            val dailySubscriptionStepAmount = checkInResponse.dailySubscriptionStepAmount
            // A premium day is an index at or beyond the current streak, except index 0 and except
            // when forced.
            val isPremiumDay =
                checkInResponse.streakLength <= index && index != 0 && !forcedSubscription
            if (isPremiumDay || isSubscribed) {
                minFreeRewardAmount = minSubscriptionRewardAmount
                maxFreeRewardAmount = maxSubscriptionRewardAmount
                dailyFreeStepAmount = dailySubscriptionStepAmount
            }
            // Example with min 10, step 5 and max 30: index 3 gives min(25, 30) = 25, and index 5
            // gives min(35, 30) = 30.
            return minOf(
                dailyFreeStepAmount * index + minFreeRewardAmount,
                maxFreeRewardAmount
            )
        }
    }
}
