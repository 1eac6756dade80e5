/*
 * Extension functions that classify the raw status string of EsimResponse; JvmName fixes the
 * Java-facing class name.
 */
@file:JvmName("EsimPlanStatusKt")

package com.dorvorio.onphone.domain.model.esim

import com.dorvorio.onphone.domain.model.response.esim.EsimResponse

fun EsimResponse.isInstalling() = status == "scheduled" || status == "new"

fun EsimResponse.isScheduled() = status == "scheduled"

fun EsimResponse.status(): EsimPlanStatus {
    return when {
        // "new" counts as scheduled, matching isInstalling.
        status == "scheduled" || status == "new" -> EsimPlanStatus.SCHEDULED
        status == "expired" || status == "inactive" -> EsimPlanStatus.EXPIRED
        // An "active" plan stays NOT_ACTIVE until isInstalled is true; unknown or null strings
        // also give NOT_ACTIVE.
        status == "active" -> if (isInstalled) EsimPlanStatus.ACTIVE else EsimPlanStatus.NOT_ACTIVE
        else -> EsimPlanStatus.NOT_ACTIVE
    }
}
