/*
 * Voice and SMS capability flags, both false unless set.
 */
package com.dorvorio.onphone.domain.model

data class NumberCapabilitiesModel(
    val canVoice: Boolean = false,
    val canSms: Boolean = false
)
