/*
 * A parcelable holder for one phone entry: its label, number, optional id and flag drawable. The
 * defaults give an empty entry.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import android.os.Parcelable
import com.dorvorio.onphone.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhoneFieldState(
    val label: String = "",
    val number: String = "",
    val id: Long? = null,
    val flagResId: Int = R.drawable.ic_us_flag
) : Parcelable
