/*
 * Holds an onboarding decision type with optional extras; id defaults to 1.
 */
package com.dorvorio.onphone.data.database.model

data class OnboardingDecisionEntity(
    val id: Int = 1,
    val type: String,
    val number: String?=null,
    val authInfoJson: String?=null
)
