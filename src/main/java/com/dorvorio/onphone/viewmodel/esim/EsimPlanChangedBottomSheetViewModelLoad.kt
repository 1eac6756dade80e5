/*
 * Builds the bottom sheet state for choosing which eSIM plans to keep. It fetches plan info,
 * refreshes the repository and pairs the stored eSIMs with the user's plans. If every plan fits
 * within the allowed count, it emits an update and stops. Otherwise it builds one display item per
 * plan, with a title, icon and subtitle, and preselects the first allowed ones.
 */
package com.dorvorio.onphone.viewmodel.esim

import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.esim.EsimPlanStatus
import com.dorvorio.onphone.utils.extensions.flagRes
import com.dorvorio.onphone.utils.extensions.matchingRegions
import com.dorvorio.onphone.utils.extensions.nameRes
import com.dorvorio.onphone.utils.extensions.normalizeCountries
import com.dorvorio.onphone.utils.extensions.regionCountries
import com.dorvorio.onphone.utils.extensions.singleRegion
import kotlinx.coroutines.flow.update
import unnamed.CountryFlags
import unnamed.CountryNameFormatter
import unnamed.DataSizeFormatter
import unnamed.EsimPlanChangedState
import unnamed.EsimPlanItem
import unnamed.EsimResponseMapper
import unnamed.PlanChangedEvent

internal suspend fun load(ownerViewModel: EsimPlanChangedBottomSheetViewModel) {
    val repository = ownerViewModel.repository
    val uiState = ownerViewModel.uiState
    uiState.update { it.copy(isLoading = true) }
    val planInfo = ownerViewModel.planInfoUseCase.fetchPlanInfo()
    repository.refreshPlans()

    val responses = EsimResponseMapper.responsesFor(repository.esims, planInfo.userPlans())
    // A null limit counts as zero, and the cap never exceeds the plan count. For example, a limit
    // of 5 with 3 responses gives 3, which takes the early return below.
    val maxSelectable = (planInfo.maxPlans() ?: 0).coerceAtMost(responses.size)

    // Only when there are more plans than allowed does the user pick which ones to keep.
    if (responses.size <= maxSelectable) {
        ownerViewModel.events.emit(PlanChangedEvent.Update)
        uiState.update { it.copy(isLoading = false) }
        return
    }

    val items =
        responses.mapIndexed { index, response ->
            val context = ownerViewModel.context
            val countryCodes = repository.filterAvailableCountries(response.countries())
            val allCountries = countryCodes.normalizeCountries()
            var iconRes = R.drawable.flag_any
            val title: String
            val subtitle: String?
            if (allCountries.isEmpty()) {
                title = context.getString(R.string.unknown)
                subtitle = null
            } else {
                val group = allCountries.matchingRegions(repository::filterAvailableCountries).singleRegion()
                // A single country with no single matching region uses that country's name and
                // flag. A region is shown only when its country count equals this plan's.
                // Otherwise the plan is custom and lists its countries.
                if (group == null && allCountries.size == 1) {
                    title = CountryNameFormatter.displayName(allCountries.first())
                    iconRes = CountryFlags.iconFor(ownerViewModel.flagSource, allCountries.first())
                    subtitle = null
                } else if (group == null || group.regionCountries().size != allCountries.size) {
                    title = context.getString(R.string.custom_plan)
                    subtitle = allCountries.joinToString { CountryNameFormatter.displayName(it) }
                } else {
                    title = context.getString(group.nameRes())
                    iconRes = group.flagRes()
                    subtitle = null
                }
            }

            val planId = response.id()
            // The data amount is converted to Long before formatting and is followed by the
            // localized unit string.
            val dataText = "${DataSizeFormatter.format(response.dataAmount().toLong())} ${context.getString(R.string.mb)}"
            val expired =
                EsimResponseMapper.statusFor(response, planInfo.userPlans()) == EsimPlanStatus.EXPIRED

            // The first maxSelectable plans, in response order, start selected. For example, a
            // limit of 2 with 4 plans preselects indexes 0 and 1.
            EsimPlanItem(
                title = title,
                subtitle = subtitle,
                planId = planId,
                iconRes = iconRes,
                isExpired = expired,
                dataText = dataText,
                isSelected = index < maxSelectable,
            )
        }

    // canApply starts true only when the preselected count equals the limit. With maxSelectable 0,
    // nothing is selected and 0 equals 0.
    val preselected = items.count { it.isSelected } == maxSelectable
    uiState.update {
        EsimPlanChangedState(
            maxSelectable = maxSelectable,
            items = items,
            canApply = preselected,
            isLoading = false,
        )
    }
}
