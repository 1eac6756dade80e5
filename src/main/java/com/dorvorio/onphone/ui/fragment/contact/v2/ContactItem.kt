/*
 * One contact entry to display: its texts, a badge drawable and a primary flag.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import androidx.annotation.DrawableRes

data class ContactItem(
    val title: String,
    val value: String,
    val type: String,
    @DrawableRes val badge: Int,
    val isPrimary: Boolean
)
