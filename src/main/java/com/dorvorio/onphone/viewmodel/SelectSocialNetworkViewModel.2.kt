package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.BuildConfig
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.model.SocialNetwork
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.xwray.groupie.viewbinding.BindableItem
import kotlinx.coroutines.launch

/**
 * query is used only as an analytics parameter on clicks.
 */
class SelectSocialNetworkViewModel(
    private val query: String,
    private val appRepository: AppRepository,
    private val analyticTracker: AnalyticTracker,
) : BaseViewModel() {

    private val itemsLiveData = MutableLiveData<List<BindableItem<*>>>()
    val items: LiveData<List<BindableItem<*>>> = itemsLiveData

    private val socialNetworkLiveData = MutableLiveData<SocialNetwork>()
    val socialNetworks: LiveData<SocialNetwork> = socialNetworkLiveData

    private var socialNetworkItems: List<BindableItem<*>> = emptyList()

    fun loadSocialNetworks() {
        viewModelScope.launch(createExceptionHandler()) {
            val items = mutableListOf<BindableItem<*>>()
            // A header is added before every network, so 3 networks give 6 rows, all headers
            // titled FASHION.
            for (socNet in FASHION_SOCIAL_NETWORKS) {
                val isPinned = appRepository.isChatPinned(socNet.title)

                with(items) {
                    add(SocialNetworkHeader(title = KnownChats.FASHION.title))
                    add(
                        if (socNet.verificationSupport) {
                            ChatInfoDoneItem(
                                socialNetwork = socNet,
                                numberType = socNet.numberType.toDomain(),
                                isOaf = BuildConfig.OAF,
                                pinState = ChatInfoItem.PinState(
                                    isChecked = isPinned,
                                    isEnabled = true,
                                ),
                                onClickListener = { _ ->
                                    analyticTracker.logEvent("select_social_network") {
                                        param("select_number_query", query)
                                    }
                                },
                                onClickPinListener = { chatInfoItem, pinned ->
                                    appRepository.togglePinChat(pinned, chatInfoItem.socialNetwork)
                                    itemsLiveData.postValue(socialNetworkItems)
                                },
                            )
                        } else {
                            ChatInfoBeforeItem(
                                socialNetwork = socNet,
                                onClickListener = { chatInfoItem ->
                                    val socNet = chatInfoItem.socialNetwork

                                    analyticTracker.logEvent("select_social_network") {
                                        param("select_number_query", query)
                                    }

                                    socialNetworkLiveData.postValue(socNet)
                                },
                            )
                        }
                    )
                }
            }
            // Stored so that the pin handler can repost it without reloading.
            socialNetworkItems = items
            itemsLiveData.postValue(items)
        }
    }

}
