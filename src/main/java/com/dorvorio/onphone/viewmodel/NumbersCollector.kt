/*
 * Turns each combined emission of owned numbers, pending purchase requests and a loading flag into
 * the rows of the numbers list. Owned numbers become UserNumberItem rows whose callbacks launch
 * ViewModel work, and purchase requests become UserNumberRequestItem rows. Both kinds are
 * reordered and then published to itemsLiveData, which also turns off the base progress indicator.
 * The ViewModel's hasInfoNumber field is shared state: it is set when any row matches the
 * account's own number and decides whether an extra row for that number goes at the top.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.model.NumberPurchaseRequest
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.ui.list.item.UserNumberItem
import com.dorvorio.onphone.ui.list.item.UserNumberRequestItem
import com.dorvorio.onphone.viewmodel.MyNumbersViewModel.MyNumbersEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class NumbersCollector(
    private val viewModel: MyNumbersViewModel,
    private val info: AuthInfo?
) : FlowCollector<Triple<List<UserNumberResponse>, List<NumberPurchaseRequest>, Boolean>> {

    override suspend fun emit(value: Triple<List<UserNumberResponse>, List<NumberPurchaseRequest>, Boolean>) {
        with(viewModel) {
            val helper = phoneNumberHelper
            val numbersItems = value.first.map { numberResponse ->
                if (numberResponse.number == info?.number) {
                    hasInfoNumber = true
                }

                val numberId = numberResponse.id

                // Read for every number, so a change to the show_provider setting appears on the
                // next emission.
                val showProvider = settingsPrefs.preferences.getBoolean("show_provider", false)
                // Suspends for each number until the events flow for it yields its first value.
                val eventRemoved = events.invoke(numberResponse.number).first()
                UserNumberItem(
                    rawId = numberId,
                    name = numberResponse.name,
                    isExpired = numberResponse.isExpired,
                    countryCode = numberResponse.countryCode,
                    expiryDate = numberResponse.expiresAt,
                    numberSubscription = numberResponse.isSubscriptional,
                    numberAction = {
                        viewModelScope.launch {
                            // Launched on viewModelScope because numberAction is a plain callback
                            // with no coroutine of its own.
                            eventChannel.emit(MyNumbersEvent.OpenNumberId(numberId))
                        }
                    },
                    number = numberResponse.number,
                    enableCallRecording = numberResponse.isRecordingEnabled,
                    autoRenewal = numberResponse.isAutoRenewalEnabled,
                    voiceMail = numberResponse.isVoiceMailEnabled,
                    forwardCalls = numberResponse.isForwardingEnabled,
                    forwardingNumber = numberResponse.forwardingNumber ?: "",
                    provider =  numberResponse.provider,
                    isExpanded = numberResponse.isSelected,
                    shouldShowProvider = showProvider,
                    canSms = numberResponse.capabilities.canSms,
                    canVoice = numberResponse.capabilities.canVoice,
                    callsEnabled = numberResponse.callsAutoReplyTextId != null,
                    messagesEnabled = numberResponse.messagesAutoReplyTextId != null,
                    eventRemoved = eventRemoved,
                    onStatusClick = {
                        // Looks the number up again at click time
                        userNumbersById[numberId]?.let { userNumberResponse ->
                            viewModelScope.launch(createExceptionHandler()) {
                                StatusTask(this@with, userNumberResponse).run()
                            }
                        }
                    },
                    onSetNewSelection = {
                        viewModelScope.launch {
                            setNewSelection.execute(numberId)
                        }
                    },
                    phoneNumberHelper = helper,
                ).apply {
                    // Records the response in the ViewModel's userNumbersById map under the item's
                    // itemId.
                    userNumbersById[itemId] = numberResponse
                }
            }

            val purchasesNumbersItems = value.second.map {
                if (it.number == info?.number) {
                    hasInfoNumber = true
                }
                val flagResourceId = helper.getFlagResourceId(it.countryCode)
                UserNumberRequestItem(it.number, flagResourceId, it.state, provider = it.provider)
            }

            // Requests come before owned numbers here, and the filtering and stable sorting below
            // keep that relative order among items with equal keys.
            val actualNumbersItems = purchasesNumbersItems + numbersItems
            // Active numbers go to the end, everything else is sorted in front of them
            val activeNumberItems = actualNumbersItems.filter { it is UserNumberItem && !it.isExpired }
            val otherItems = actualNumbersItems.filterNot { it is UserNumberItem && !it.isExpired }
            // compareBy puts false before true and the sort is stable, so the front part runs:
            // requests with negative state, requests with state 0, requests with positive state,
            // then expired numbers. For example, request states 2, -1, 0 end up as -1, 0, 2.
            val otherItemsSorted = otherItems.sortedWith(
                compareBy(
                    { it is UserNumberItem && it.isExpired },
                    { it is UserNumberRequestItem && it.state > 0 },
                    { it is UserNumberRequestItem && it.state == 0 }
                )
            )

            val finalNumbers = (otherItemsSorted + activeNumberItems).toMutableList()

            // Read again from authStorage here; the constructor's info only drives the
            // hasInfoNumber checks above.
            val info = authStorage.currentAuthInfo()
            val flagResourceId = helper.getFlagResourceId(info?.countryCode)
            val shortNumberItemAction = if (info != null) {
                UserNumberRequestItem(
                    mainNumber = info.number,
                    shorNumberIcon = flagResourceId,
                    requestState = -1,
                    provider = info.provider,
                    requestAction = true,
                )
            } else {
                null
            }
            // The account's own number is shown first unless it is already in the list
            if (shortNumberItemAction != null && !hasInfoNumber) {
                finalNumbers.add(0, shortNumberItemAction)
            }
            // Assigning value on LiveData requires the main thread, so this collector must be
            // collected there.
            itemsLiveData.value = finalNumbers
            baseProgress.value = false
        }
    }
}
