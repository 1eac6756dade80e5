/*
 * Drives a goal-picking screen. fillItems builds one of two row sets: a two-option onboarding
 * selection, shown to unauthorized users when remote config enables it, or the main three-goal
 * list. Rows are published through items, and the matching description text through uiStateFlow.
 * Row taps go to onSelectionClick or onClick, which rewrite the active map so that at most one row
 * is selected, then report on selectionChanges whether anything is selected. onContinue either
 * swaps the onboarding selection for the main list on its first call, or stores the goals selected
 * in goalItems, logs analytics and emits navigation. The two maps and authPromptShown are the
 * state these methods share.
 */
package com.dorvorio.onphone.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.ContinueClicked
import com.dorvorio.onphone.domain.analytic.property.UserProperty
import com.dorvorio.onphone.domain.model.UserGoal
import com.dorvorio.onphone.domain.model.isEsimOnly
import com.dorvorio.onphone.domain.model.isRegistrationOnly
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.ui.list.item.ItemGoals
import com.dorvorio.onphone.utils.extensions.launchIO
import com.dorvorio.onphone.utils.extensions.launchMain
import com.dorvorio.onphone.viewmodel.delegate.EsimSupportDelegateImpl
import com.dorvorio.onphone.viewmodel.delegate.EsimSupportEventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class GoalsViewModel(
    private val credentialsRepository: IReadCredentialsRepository,
    private val numbersRepository: NumbersRepository,
    private val analyticTracker: AnalyticTracker,
    private val appRepository: AppRepository,
    private val esimSupportDelegate: EsimSupportDelegateImpl,
    private val appPrefs: AppPrefs,
    private val esimRepository: EsimRepository
) : BaseViewModel(), EsimSupportEventSource {

    /**
     * Main goal rows keyed by goal; insertion order is display order, and showMainContentItems
     * replaces the whole map.
     */
    private var goalItems = LinkedHashMap<UserGoal, ItemGoals>()
    /**
     * Onboarding rows; only fillItems fills this map, and only onSelectionClick changes it.
     */
    private var selectionItems = LinkedHashMap<UserGoal, ItemGoals>()

    /**
     * Emits true when any row in the active map is selected; with the default configuration there
     * is no replay, so values emitted before a collector subscribes are lost.
     */
    private val _selectionChangedEvents = MutableSharedFlow<Boolean>()
    val selectionChanges: SharedFlow<Boolean> = _selectionChangedEvents.asSharedFlow()

    private val _navigationEvents = MutableSharedFlow<NavigationEvent>()
    val navigationFlow: SharedFlow<NavigationEvent> = _navigationEvents.asSharedFlow()

    private val _uiStateEvents = MutableSharedFlow<UiState>()
    val uiStateFlow: SharedFlow<UiState> = _uiStateEvents.asSharedFlow()

    /**
     * Starts as an empty list because goalItems is still empty during construction.
     */
    private val _items = MutableLiveData<List<ItemGoals>>(goalItems.values.toList())
    val items = _items

    /**
     * Read once at construction, so it does not follow later sign-in changes; the methods below
     * query the repository again instead.
     */
    val userAuthorized = credentialsRepository.isUserAuthorized()

    // Set when a continue click replaced the onboarding selection with the main goal list
    private var authPromptShown = false

    override fun getEsimSupportEvents() = esimSupportDelegate.getEsimSupportEvents()

    /**
     * Called to populate the screen; the branch taken depends on remote config and authorization
     * at the moment of the call.
     */
    fun fillItems() {
        viewModelScope.launch {
            // Unauthorized users get the onboarding selection first when it is enabled
            if (appRepository.remoteConfigManager.isOnboardingSelectionEnabled() && !credentialsRepository.isUserAuthorized()) {
                // The description is emitted before the rows, so a collector can update the text
                // ahead of the list.
                _uiStateEvents.emit(UiState(R.string.descriptions_onboarding_selection))
                val registrationGoal = UserGoal.Registration
                // Tapping this row stores false as the business-onboarding flag before the
                // selection changes; the calls row below stores true.
                val registrationItem = ItemGoals(
                    option = registrationGoal,
                    isSelected = false,
                    iconResId = R.drawable.ic_registration_selection,
                    titleRes = R.string.goals_title_registration_business,
                    descriptionId = null,
                    onClick = {
                        appPrefs.setBusinessOnboardingSelected(false)
                        onSelectionClick(it)
                    }
                )
                val callsGoal = UserGoal.Calls
                val callsItem = ItemGoals(
                    option = callsGoal,
                    isSelected = false,
                    iconResId = R.drawable.ic_calls_selection,
                    titleRes = R.string.goals_title_calls_business,
                    descriptionId = null,
                    onClick = {
                        appPrefs.setBusinessOnboardingSelected(true)
                        onSelectionClick(it)
                    }
                )
                // Only two rows: registration first, then calls; neither starts selected, so
                // selectionChanges gets no initial value on this path.
                selectionItems = linkedMapOf(
                    registrationGoal to registrationItem,
                    callsGoal to callsItem
                )
                _items.value = selectionItems.values.toList()
                // Skipping the main list here keeps the onboarding rows on screen until onContinue
                // swaps them.
                return@launch
            }
            // The main list is built in its own child coroutine of viewModelScope.
            viewModelScope.launch { showMainContentItems() }
        }
    }

    /**
     * Must run after fillItems, since it reads the goal selections from goalItems.
     */
    fun onContinue() {
        launchIO(viewModelScope, createExceptionHandler()) {
            if (appRepository.remoteConfigManager.isOnboardingSelectionEnabled() && !credentialsRepository.isUserAuthorized()) {
                // The first continue in onboarding mode only shows the main list and sets the
                // flag; the second falls through, clears the flag and proceeds. For example: call
                // one shows the list, call two saves goals and navigates.
                if (!authPromptShown) {
                    viewModelScope.launch {
                        showMainContentItems()
                    }
                    authPromptShown = true
                    return@launchIO
                }
            }
            authPromptShown = false
            // Keeps goalItems order (Calls, Registration, Esim). This holds several goals only
            // when showMainContentItems preselected several from the stored config; any tap
            // through onClick leaves exactly one.
            val selectedGoals: List<UserGoal> = goalItems.values.toList()
                .filter { it.isSelected }
                .map { it.option }
            // copy keeps every other field of the config and only replaces userGoals.
            numbersRepository.numberOnceConfig = numbersRepository.numberOnceConfig.copy(userGoals = selectedGoals)
            analyticTracker.log(ContinueClicked().also {
                it.place = Place.Goals
                // joinToString uses ", " as its separator, so [Calls, Esim] is logged as "calls,
                // esim"; an empty selection gives an empty string.
                it.goal = selectedGoals.joinToString { goal ->
                    when (goal) {
                        UserGoal.Registration -> "verification"
                        UserGoal.Calls -> "calls"
                        UserGoal.Fax -> "fax"
                        UserGoal.Esim -> "esim"
                    }
                }
                it.bloggerLink = appPrefs.isBloggerLink
            })
            // Same mapping as the event field, stored as a user property and then pushed by
            // setUserProperties.
            UserProperty.GoalV2.goal = selectedGoals.joinToString { goal ->
                when (goal) {
                    UserGoal.Registration -> "verification"
                    UserGoal.Calls -> "calls"
                    UserGoal.Fax -> "fax"
                    UserGoal.Esim -> "esim"
                }
            }
            analyticTracker.setUserProperties(UserProperty.GoalV2)
            // Reads the config just written, so this tests the same goals as selectedGoals; any
            // earlier eSIM choice is cleared before navigating.
            if (numbersRepository.numberOnceConfig.userGoals.isEsimOnly()) {
                esimRepository.selectedEsimId = null
                esimSupportDelegate.navigateToEsimScreen()
            } else {
                // Only the first selected goal decides the fax route; an empty selection falls
                // through to the general Navigate event.
                if (selectedGoals.isNotEmpty() && selectedGoals[0] == UserGoal.Fax) {
                    _navigationEvents.emit(NavigationEvent.ToFax)
                } else {
                    _navigationEvents.emit(
                        NavigationEvent.Navigate(
                            authorized = credentialsRepository.isUserAuthorized(),
                            registrationOnly = numbersRepository.numberOnceConfig.userGoals.isRegistrationOnly()
                        )
                    )
                }
            }
        }
    }

    /**
     * Clears every row, then selects the tapped one, so tapping an already selected row leaves it
     * selected; a goal not in the map changes nothing.
     */
    private fun onClick(goal: UserGoal) {
        launchMain(viewModelScope) {
            goalItems.get(goal)?.let {
                // put only replaces values of existing keys and does not change the key set, so
                // iteration continues.
                goalItems.forEach { (k, v) ->
                    goalItems.put(k, v.copy(isSelected = false))
                }
                goalItems.put(goal, it.copy(isSelected = true))
                _items.value = goalItems.values.toList()

                val selectedAny = goalItems.values.any { item -> item.isSelected }
                _selectionChangedEvents.emit(selectedAny)
            }
        }
    }

    /**
     * Tapping the row that is already selected returns early, so a selection here can change but
     * never be cleared.
     */
    private fun onSelectionClick(goal: UserGoal) {
        launchMain(viewModelScope) {
            if (selectionItems.values.any { it.isSelected } && goal == selectionItems.values.first { item -> item.isSelected }.option) {
                return@launchMain
            }
            // Everything is cleared first, so the toggle below always turns the tapped row on:
            // tapping calls while registration is selected leaves only calls selected.
            selectionItems.forEach { (k, v) ->
                selectionItems.put(k, v.copy(isSelected = false))
            }
            selectionItems.get(goal)?.let {
                selectionItems.put(goal, it.copy(isSelected = !it.isSelected))
                _items.value = selectionItems.values.toList()

                val selectedAny = selectionItems.values.any { item -> item.isSelected }
                _selectionChangedEvents.emit(selectedAny)
            }
        }
    }

    /**
     * Rows are preselected from the stored config, so returning to the screen restores earlier
     * goals; the emit at the end reports that state to selectionChanges.
     */
    private suspend fun showMainContentItems() {
        _uiStateEvents.emit(UiState(R.string.descriptions_goals))
        val callsGoal = UserGoal.Calls
        val callsItem = ItemGoals(
            option = callsGoal,
            isSelected = numbersRepository.numberOnceConfig.userGoals.contains(callsGoal),
            iconResId = R.drawable.ic_goal_calls,
            titleRes = R.string.goals_title_calls,
            descriptionId = R.string.goals_desc_calls,
            onClick = ::onClick

        )
        val registrationGoal = UserGoal.Registration
        val registrationItem = ItemGoals(
            option = registrationGoal,
            isSelected = numbersRepository.numberOnceConfig.userGoals.contains(registrationGoal),
            iconResId = R.drawable.ic_goal_verifications,
            titleRes = R.string.goals_title_registration,
            descriptionId = R.string.goals_desc_registration,
            onClick = ::onClick
        )
        val esimGoal = UserGoal.Esim
        val esimItem = ItemGoals(
            option = esimGoal,
            isSelected = numbersRepository.numberOnceConfig.userGoals.contains(esimGoal),
            iconResId = R.drawable.ic_goal_esim,
            titleRes = R.string.goals_title_esim,
            descriptionId = R.string.goals_desc_esim,
            onClick = ::onClick
        )
        goalItems = linkedMapOf(
            callsGoal to callsItem,
            registrationGoal to registrationItem,
            esimGoal to esimItem
        )

        _items.value = goalItems.values.toList()
        val selectedAny = goalItems.values.any { item -> item.isSelected }
        _selectionChangedEvents.emit(selectedAny)
    }

    /**
     * String resource for the text shown above the list.
     */
    data class UiState(@StringRes val descriptionTextResId: Int)

    sealed class NavigationEvent {
        /**
         * authorized is read when the event is built; registrationOnly comes from the stored
         * config goals.
         */
        class Navigate(
            val authorized: Boolean,
            val registrationOnly: Boolean
        ) : NavigationEvent()

        data object ToFax : NavigationEvent()
    }
}
