/*
 * Reads US areas from a bundled JSON raw resource, expands each area into one row per area code,
 * and puts an all-areas row first. The list is built once in init and kept in allAreas. filter
 * always narrows from that full copy, so successive queries never compound. Row taps emit
 * AreaSelected on eventFlow, carrying the code and area name, or null for the all-areas row.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.list.item.USAreaItem
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets

class SelectUSAreaViewModel(
    private val selectedAreaId: Int,
    application: Application,
    gson: Gson
) : BaseViewModel() {

    val areas = MutableLiveData<List<USAreaItem>>()
    val areasLiveData = areas
    private var allAreas = listOf<USAreaItem>()

    /**
     * With no replay, a selection emitted while nothing is collecting is not delivered later, so
     * the screen must collect while it is visible.
     */
    private val events = MutableSharedFlow<UiEvent>()
    val eventFlow = events.asSharedFlow()

    sealed class UiEvent {
        class AreaSelected(val area: SelectNumberViewModel.SelectedUsArea?) : UiEvent()
    }

    init {
        loadAreas(application, gson)
    }

    private fun loadAreas(application: Application, gson: Gson) {
        try {
            val inputStream = application.resources.openRawResource(R.raw.us_areas)
            val reader = BufferedReader(InputStreamReader(inputStream, StandardCharsets.UTF_8))

            // The TypeToken keeps the generic List element type that Gson needs, and reader.use
            // closes the stream even if parsing throws.
            val areaListType: Type = object : TypeToken<List<USArea?>?>() {}.type
            val areaList: List<USArea> = reader.use { gson.fromJson(it, areaListType) }
            val itemList = mutableListOf<USAreaItem>()
            // An area with codes [201, 973] yields two rows that share its name and abbreviation.
            for (area in areaList) {
                itemList.addAll(area.codes.map { areaCode ->
                    USAreaItem(
                        area.name,
                        area.abbreviation,
                        areaCode,
                        selectedAreaId
                    ) {
                        viewModelScope.launch { events.emit(UiEvent.AreaSelected(SelectNumberViewModel.SelectedUsArea(code = areaCode, name = area.name))) }
                    }
                })
            }
            // "All areas" entry goes first and selects no specific area
            itemList.add(0, USAreaItem(application.getString(R.string.search_package_line_all_areas), "", 0, selectedAreaId, true) {
                viewModelScope.launch { events.emit(UiEvent.AreaSelected(null)) }
            })
            allAreas = itemList
            areas.value = itemList
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * Matching is case-insensitive on the name, the abbreviation or the digits of the area code,
     * so "20" matches code 201. The all-areas row matches only by its localized name or by "0".
     */
    fun filter(query: String) {
        if (query.isEmpty()) {
            areas.value = allAreas
            return
        }
        areas.value = allAreas.filter {
            it.name.contains(query, true)
                    || it.abbreviation.contains(query, true)
                    || it.areaCode.toString().contains(query, true)
        }
    }

    data class USArea(
        @Expose
        @SerializedName("name")
        val name: String,
        @Expose
        @SerializedName("abbr")
        val abbreviation: String,
        @Expose
        @SerializedName("areaCodes")
        val codes: List<Int>
    )
}
