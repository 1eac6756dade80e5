/*
 * Runs a daily check-in screen. It loads streak and reward settings from CheckInRepository and
 * builds the reward cards. It also performs the check-in, sends the user to the paywall when
 * needed, and toggles a daily reminder. Results leave through a StateFlow that is mirrored as
 * LiveData, several LiveData fields, and the inherited baseProgress flag. checkIn depends on
 * lastResponse, which only updateCheckIn fills, so before the first load finishes the streak
 * counts as 0. Each refresh signal from AppRepository reloads both the check-in settings and the
 * subscription requirement.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.ForbiddenException
import com.dorvorio.onphone.data.network.exceptions.NoInternetConnectionException
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.CheckInRepository
import com.dorvorio.onphone.domain.analytic.event.CheckInClicked
import com.dorvorio.onphone.domain.model.request.IdentityRequest
import com.dorvorio.onphone.domain.model.response.CheckInResponse
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.ui.list.item.CheckInItem
import com.dorvorio.onphone.utils.extensions.collectIn
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CheckInViewModel(
    private val checkInRepository: CheckInRepository,
    private val getIdentity: GetIdentity,
    private val updateIdentity: UpdateIdentity,
    private val analyticTracker: AnalyticTracker,
    appRepository: AppRepository,
    private val appPrefs: AppPrefs,
    ) : BaseViewModel() {

    /**
     * allowCheckIn is true only when the last loaded response says the user has not checked in
     * today. isCheckInRequiresSubscription is never true while a subscription is active.
     */
    data class UiState(
        val allowCheckIn: Boolean = false,
        val isCheckInRequiresSubscription: Boolean = false,
        )

    val uiState = MutableStateFlow(UiState())
    val uiStateLiveData = uiState.asLiveData()

    /**
     * This holds the latest response from getCheckInParams and is read by checkIn. It is null
     * until the first updateCheckIn call succeeds.
     */
    private var lastResponse: CheckInResponse? = null

    sealed class CheckInEvent {
        data object RewardEvent : CheckInEvent() {
            override fun toString(): String {
                return "Reward"
            }
        }

        data object PaywallEvent : CheckInEvent() {
            override fun toString(): String {
                return "ToPaywallScreen"
            }
        }
    }

    val events = MutableLiveData<CheckInEvent>()
    val eventsLiveData = events as LiveData<CheckInEvent>

    /**
     * These six placeholder cards are shown until updateCheckIn replaces them with values from the
     * server.
     */
    val rewardItems = MutableLiveData<List<CheckInItem>>(
        listOf(
            CheckInItem(1, "20", false, false),
            CheckInItem(2, "30", false, false),
            CheckInItem(3, "40", false, false),
            CheckInItem(4, "50", false, false),
            CheckInItem(5, "60", false, false),
            CheckInItem(6, "60", false, true),
        )
    )

    val rewardItemsLiveData = rewardItems as LiveData<List<CheckInItem>>

    val streakText = MutableLiveData("0")
    val streakTextLiveData = streakText as LiveData<String>

    val noInternetError = MutableLiveData<Boolean>()
    val noInternetErrorLiveData = noInternetError as LiveData<Boolean>

    /**
     * This sets how many reward cards are built and which day counts as the final one, marked by
     * the fourth CheckInItem argument.
     */
    private val daysInCycle = 6

    init {
        // Reload the check-in state whenever the app repository signals an update
        appRepository.refreshEvents.collectIn(viewModelScope) {
            updateCheckIn()
            updateCheckInRequiresSubscription()
        }
    }

    /**
     * With a streak of 0, or no response loaded yet, this always calls the repository. Otherwise
     * it first asks the API whether a subscription is active.
     */
    fun checkIn() {
        viewModelScope.launch(createExceptionHandler()) {
            // A running streak without an active subscription leads to the paywall
            if (lastResponse?.streakLength ?: 0 > 0
                && !getIdentity.onlyFromApi().isSubscriptionActive
            ) {
                checkInRepository.updateCheckInRequiresSubscription()
                events.value = CheckInEvent.PaywallEvent
                return@launch
            }

            baseProgress.value = true
            // The logged day is the streak plus one. For a streak of 2 it logs day 3. It sets the
            // field on the shared CheckInClicked object before logging it.
            analyticTracker.log(CheckInClicked.also {
                it.day = (lastResponse?.streakLength ?: 0) +1
            })

            try {
                checkInRepository.checkIn()
                // This reloads the streak and cards after a successful check-in, before the reward
                // event fires.
                updateCheckIn()
                events.value = CheckInEvent.RewardEvent
            } catch (e: Exception) {
                // A missing connection raises noInternetError. A forbidden response only clears
                // progress. Any other exception still emits RewardEvent.
                baseProgress.value = false
                if (e is NoInternetConnectionException) {
                    noInternetError.value = true
                } else if (e is ForbiddenException) {
                    baseProgress.value = false
                } else {
                    events.value = CheckInEvent.RewardEvent
                }
            } finally {
                baseProgress.value = false
            }
        }
    }

    /**
     * Any exception, network or otherwise, is reported as the reminder being off.
     */
    suspend fun isCheckInRemindChecked() = try {
        getIdentity.onlyFromApi().isCheckInDailyReminderEnabled
    } catch (_: Exception) {
        false
    }

    /**
     * Progress is shown before the coroutine starts. If updateUser throws, the handler takes over
     * and the final line clearing progress is skipped.
     */
    fun switchCheckInRemind(isChecked: Boolean) {
        baseProgress.value = true
        viewModelScope.launch(createExceptionHandler()) {
            val req = IdentityRequest(
                isCheckInDailyReminderEnabled = isChecked
            )
            checkInRepository.userRepository.updateUser(req)

            // This waits 1.5 s after saving the setting before updateIdentity runs.
            delay(1500L)
            updateIdentity.execute()
            baseProgress.value = false
        }
    }

    fun updateCheckIn() {
        viewModelScope.launch(createExceptionHandler()) {
            baseProgress.value = true
            val remote = checkInRepository.getCheckInParams()
            lastResponse = remote

            streakText.value = remote.streakLength.toString()
            // copy keeps isCheckInRequiresSubscription and changes only allowCheckIn.
            uiState.value = uiState.value.copy(
                allowCheckIn = !remote.isCheckedToday,
            )

            viewModelScope.launch(createExceptionHandler()) {
                val min = remote.minRewardAmount
                val max = remote.maxRewardAmount
                val step = remote.dailyStepAmount
                val list: MutableList<CheckInItem> = mutableListOf()
                // Day i+1 gets min + i*step, capped at max. With min 20, step 10 and max 60 this
                // gives 20, 30, 40, 50, 60, 60. The map keeps insertion order, so the cards come
                // out in day order.
                val items = buildMap {
                    for (i in 0 until daysInCycle) {
                        put(i + 1, minOf(min + i * step, max).toString())
                    }
                }

                // A card is marked done when its day is at or below the streak length. With streak
                // 3, days 1 to 3 are marked.
                items.keys.forEach {
                    list.add(
                        CheckInItem(
                            it,
                            items[it] ?: remote.maxRewardAmount.toString(),
                            it <= remote.streakLength,
                            it >= daysInCycle,
                            )
                    )
                }
                rewardItems.value = list
                delay(500)
                baseProgress.value = false
            }
        }.invokeOnCompletion {
            baseProgress.value = false
        }
    }

    fun updateCheckInRequiresSubscription() {
        viewModelScope.launch(createExceptionHandler()) {
            baseProgress.value = true
            // This runs before appPrefs is read below.
            checkInRepository.updateCheckInRequiresSubscription()
            val identity = getIdentity.onlyFromApi()
            // With no active subscription the stored preference decides. With an active one the
            // requirement is always false.
            val requires = if (!identity.isSubscriptionActive) {
                appPrefs.isCheckInRequiresSubscription
            } else {
                false
            }
            uiState.value = uiState.value.copy(
                isCheckInRequiresSubscription = requires
            )
            baseProgress.value = false
        }
    }
}
