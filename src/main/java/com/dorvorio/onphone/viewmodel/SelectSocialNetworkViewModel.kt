/*
 * Builds social network rows from the remote config, keeping only those whose name matches query,
 * and turns a row tap into an analytics event plus a value on socialNetworkLiveData.
 * loadSocialNetworks must be called to fill itemsLiveData. The baseProgress flag is raised before
 * the fetch and cleared only inside the callback, after the rows are published.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.analytic.event.BrandPressed
import com.dorvorio.onphone.domain.model.SocialNetwork
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.list.item.SocialNetworkItem
import com.xwray.groupie.viewbinding.BindableItem
import kotlinx.coroutines.launch

/**
 * Lists the social networks the user can pick and reports the chosen one through
 * socialNetworkLiveData. query is the name the user searched for on the "Other" screen.
 */
class SelectSocialNetworkViewModel(
    var query: String,
    private val appRepository: AppRepository,
    private val analyticTracker: AnalyticTracker
) : BaseViewModel() {

    val itemsLiveData = MutableLiveData<List<BindableItem<*>>>()
    val items: LiveData<List<BindableItem<*>>> = itemsLiveData

    val socialNetworkLiveData = MutableLiveData<SocialNetwork>()
    val socialNetworks: LiveData<SocialNetwork> = socialNetworkLiveData

    private var socialNetworkItems = listOf<SocialNetworkItem>()

    fun loadSocialNetworks()  {
        viewModelScope.launch(createExceptionHandler()) {
            baseProgress.value = true

            // Names are matched case-insensitively as substrings, so query "chat" keeps "Acme
            // Chat". A null name never matches, and an empty query keeps every named network.
            appRepository.remoteConfigManager.getSocialNetworks { list ->
                socialNetworkItems = list
                    .filter { it.name?.contains(query, ignoreCase = true) == true }
                    .map { sn ->
                        SocialNetworkItem(sn.name, sn.pageId) {
                            // BrandPressed is a shared object, so its type is set just before
                            // logging to make the event carry this network's name.
                            BrandPressed.type = sn.name
                            analyticTracker.log(BrandPressed)
                            // The choice is assigned from a viewModelScope coroutine, which runs
                            // on the main dispatcher, where LiveData.value may be set.
                            viewModelScope.launch {
                                socialNetworkLiveData.value = sn
                            }
                        }
                    }
                    .toMutableList()
                itemsLiveData.value = socialNetworkItems
                baseProgress.value = false
            }
        }
    }
}
