/*
 * Holds the SMS-support flag that the number picker passes to its number query; it defaults to
 * false.
 */
package com.dorvorio.onphone.viewmodel

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.Parcelize

@Parcelize
@StabilityInferred(parameters = 1)
data class SelectUserNumberParams(val smsSupportRequired: Boolean = false) : Parcelable
