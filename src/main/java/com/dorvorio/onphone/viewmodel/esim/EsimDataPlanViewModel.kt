/*
 * Exposes the eSIM screen's credit balance and forwards search queries to the repository.
 * Construction marks the Esim home tab. It then picks the credit source once: the identity flow's
 * credits for an authorized user, or a local state flow seeded from onboarding coins otherwise.
 * The chosen source is mirrored into creditsView for as long as the view model's scope lives.
 */
package com.dorvorio.onphone.viewmodel.esim

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.managers.HomeTabHolder
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.model.HomeTab
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class EsimDataPlanViewModel(
    identityFlow: IdentityFlow,
    tabHolder: HomeTabHolder,
    credentialsRepository: IReadCredentialsRepository,
    private val appPrefs: AppPrefs,
    private val esimRepository: EsimRepository
) : BaseViewModel() {

    /** The selected plan tab (0 single country, 1 regional). */
    val creditsState = MutableStateFlow<Int>(0)
    val creditsLive: LiveData<Int> = creditsState.asLiveData()

    private val creditsMutableLive = MutableLiveData<Int>()
    val creditsView: LiveData<Int> get() = creditsMutableLive

    /**
     * Starts at the stored onboarding coin count and feeds creditsView only for users who are not
     * authorized.
     */
    private val creditsFlowState = MutableStateFlow<Int>(appPrefs.onboardingCoins)
    /**
     * Exposed as mutable, so values written here reach creditsView while this flow is the chosen
     * source.
     */
    val creditsFlowView: MutableStateFlow<Int> get() = creditsFlowState

    init {
        tabHolder.homeTab = HomeTab.Esim
        // Authorization is checked only here, so signing in later does not switch the source.
        val source = if (credentialsRepository.isUserAuthorized()) {
            identityFlow.get().map { it.credits }
        } else {
            creditsFlowState
        }

        source.collectIn(viewModelScope) { value ->
            creditsMutableLive.value = value
        }
    }

    /**
     * Runs in viewModelScope, so a query posted after the view model is cleared is not sent.
     */
    fun filterItems(query: String) {
        viewModelScope.launch {
            esimRepository.postSearchQuery(query)
        }
    }
}
