package com.dorvorio.onphone.domain.model

/**
 * enableFreeRotation is nullable, so unset (null) stays distinct from false; allProviders mixes
 * Provider names with plain strings.
 */
data class GetNumberOnceConfig(
    val userGoals : List<UserGoal> = emptyList(),
    val enableFreeRotation : Boolean? = null,
    val withoutVerification : Boolean = false,
    val isVoxOnly : Boolean = false,
    /** Set when the user leaves a number without verification to pick a new one. */
    val goToSelectCountryRequested : Boolean = false,
    val allProviders : List<String> = listOf(
      Provider.TWILIO.providerName,
      Provider.MELBEVEX.providerName,
      Provider.PLIVO.providerName,
      Provider.TELNYX.providerName,
      Provider.SOLVIDOR.providerName,
      "sinch",
      "infobip",
      "jasmin_resala")
)
