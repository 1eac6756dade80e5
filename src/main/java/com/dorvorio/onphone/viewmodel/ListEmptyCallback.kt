/*
 * Publishes whether a list is empty to a MediatorLiveData, true for an empty list.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MediatorLiveData

internal class ListEmptyCallback(private val data: MediatorLiveData<Boolean>) {
    operator fun invoke(list: List<*>) {
        data.value = list.isEmpty()
    }
}
