package com.dorvorio.onphone.ui.fragment.main.esim.model

import androidx.annotation.DrawableRes
import com.dorvorio.onphone.domain.model.esim.EsimPlanStatus

/** One plan card of the compose eSIM list (EsimScreen): what the card shows, keyed by [id]. */
data class EsimItem(
    val id: Int,
    val name: String,
    val status: EsimPlanStatus,
    val label: String?,
    val description: String?,
    val data: String,
    val autoRenewalText: String,
    val autoRenewalValue: String,
    val isExpired: Boolean,
    @DrawableRes val icon: Int,
)
