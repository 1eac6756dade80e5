package com.dorvorio.onphone.ui.fragment.contact.v2.model

import androidx.annotation.DrawableRes
import com.dorvorio.onphone.R

/** One number of a contact as the contact screen lists it; [isSelected] marks the number its actions use. */
data class ContactItem(
    val contactId: String,
    val label: String,
    val contactPhone: String,
    val isSelected: Boolean,
    @DrawableRes val iconImage: Int = R.drawable.country_placeholder
)
