/*
 * Backs a screen that lists the user's signed-in devices. On construction it loads the current
 * device, the device list and the device lifetime setting. The UI can then end one session, end
 * all other sessions, or change the lifetime. Each action sets baseProgress, runs in
 * viewModelScope with createExceptionHandler, reloads the list through getDevices, and clears
 * progress when the launched job completes. State reaches the UI through LiveData, while terminate
 * requests go out as one-shot events on a SharedFlow.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dorvorio.onphone.domain.model.request.IdentityRequest
import com.dorvorio.onphone.domain.model.response.DeviceResponse
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.UpdateUserInfo
import com.dorvorio.onphone.domain.usecase.dataAndStorage.DataAndStorageUseCase
import com.dorvorio.onphone.ui.list.item.DeviceItem

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class DeviceDataAndStorageViewModel(
    private val getIdentity: GetIdentity,
    private val dataAndStorageUseCase: DataAndStorageUseCase,
    private val updateUserInfo: UpdateUserInfo,
) : BaseViewModel() {

    private val devicesLifetimeInDays: MutableLiveData<Int> = MutableLiveData()
    val lifetimeInDaysLive: LiveData<Int>
        get() = devicesLifetimeInDays

    private val currentDevice: MutableLiveData<DeviceResponse> = MutableLiveData()
    val currentDeviceLive: LiveData<DeviceResponse>
        get() = currentDevice

    private val deviceItems: MutableLiveData<List<DeviceItem>> = MutableLiveData()
    val deviceItemsLive: LiveData<List<DeviceItem>>
        get() = deviceItems

    /**
     * With no replay or buffer, emit waits until every current collector takes the event, and an
     * event emitted while nothing collects is dropped.
     */
    private val events = MutableSharedFlow<ViewEvent>()
    val eventsFlow: SharedFlow<ViewEvent> = events.asSharedFlow()

    init {
        init()
    }

    private suspend fun getDevices() {
        // reversed() flips the order LastRefreshComparator produces, so the list runs in the
        // comparator's reverse order.
        val deviceItems = dataAndStorageUseCase.getDevices()
            .sortedWith(LastRefreshComparator<DeviceResponse>())
            .reversed()
            .map { device ->
                DeviceItem(
                    itemId = device.id,
                    name = device.name,
                    type = device.type,
                    lastRefreshedAt = device.lastRefreshedAt,
                    onTerminateClickListener = { id ->
                        viewModelScope.launch(createExceptionHandler()) {
                            // emit is a suspend call, so the click listener has to launch a
                            // coroutine to send the dialog request.
                            events.emit(ViewEvent.ToTerminateDeviceDialog(id))
                        }
                    },
                    onLongClickListener = { id ->
                        this.deviceItems.value?.let { devices ->
                            for (item in devices) {
                                // A long-press on one item returns every other bound item's motion
                                // layout to its start state; items whose viewBinding is null are
                                // skipped.
                                if (item.itemId != id) {
                                    item.viewBinding?.motionRoot?.transitionToStart()
                                }
                            }
                        }
                    }
                )
            }
        this.deviceItems.value = deviceItems
    }

    private fun init() {
        baseProgress.value = true
        viewModelScope.launch(createExceptionHandler()) {
            // Loaded independently of this job, so a failure here does not cancel the device loading
            viewModelScope.launch(createExceptionHandler()) {
                val identity = getIdentity.onlyFromApi()
                devicesLifetimeInDays.value = identity.devicesLifetimeInDays
            }

            // The current device is stored before the list loads, because
            // terminateAllOtherSessions reads its id.
            currentDevice.value = dataAndStorageUseCase.getCurrentDevice()
            getDevices()
        }.invokeOnCompletion { baseProgress.value = false }
    }

    fun terminateAllOtherSessions() {
        baseProgress.value = true
        viewModelScope.launch(createExceptionHandler()) {
            // If currentDevice has no value yet, its id is null, so no device is filtered out of
            // the list.
            val devicesToDelete =
                dataAndStorageUseCase.getDevices().filterNot { it.id == currentDevice.value?.id }
                    .map { it.id }

            dataAndStorageUseCase.terminateAllDevices(devicesToDelete)
            getDevices()
        }.invokeOnCompletion { baseProgress.value = false }
    }

    fun terminateSession(id: Int) {
        baseProgress.value = true
        viewModelScope.launch(createExceptionHandler()) {
            dataAndStorageUseCase.logoutDevice(id)
            getDevices()
        }.invokeOnCompletion { baseProgress.value = false }
    }

    fun updateDevicesLifetimeInDays(days: Int) {
        baseProgress.value = true
        viewModelScope.launch(createExceptionHandler()) {
            updateUserInfo.execute(
                IdentityRequest(devicesLifetimeInDays = days)
            )

            // The lifetime is re-read from the API instead of using days, so the LiveData shows
            // what the server returns; this runs as a sibling job, so progress may clear before it
            // finishes.
            viewModelScope.launch(createExceptionHandler()) {
                val identity = getIdentity.onlyFromApi()
                devicesLifetimeInDays.value = identity.devicesLifetimeInDays
            }
        }.invokeOnCompletion { baseProgress.value = false }
    }

    /**
     * One-shot navigation requests sent through eventsFlow rather than kept as LiveData state.
     */
    sealed class ViewEvent {
        data class ToTerminateDeviceDialog(val id: Int) : ViewEvent()
    }

}
