package com.dorvorio.onphone.ui.model

import androidx.annotation.DrawableRes

/** One of the user's numbers to choose from: [name] is the number as shown, [description] its own name. */
data class ContactSelection(
    val id: String,
    val name: String,
    val description: String?,
    @DrawableRes val icon: Int,
) {
    val numberId: String get() = id
    val phoneNumber: String get() = name
    val flagRes: Int get() = icon
}
