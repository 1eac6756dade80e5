/*
 * Parcelable eSIM plan; @Parcelize generates the parcel code, so it can pass through a Bundle.
 */
package com.dorvorio.onphone.domain.model.esim

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EsimPlan(
    val id: String,
    val size: String,
    val realSize: Int,
    val price: Int,
) : Parcelable
