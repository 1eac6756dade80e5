/*
 * The four states that EsimResponse.status() maps a raw status string into.
 */
package com.dorvorio.onphone.domain.model.esim

enum class EsimPlanStatus { ACTIVE, NOT_ACTIVE, EXPIRED, SCHEDULED }
