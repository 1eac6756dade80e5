package com.dorvorio.onphone.ui.list.item

import com.dorvorio.onphone.R

/**
 * One number of the compose contact editor: its id in the contact, label and number, the flag
 * shown beside it, and what a change or removal does (nothing, while actions are disabled).
 */
data class PhoneEntryItem(
    val contactId: String?,
    val label: String,
    val number: String?,
    val enableActions: Boolean,
    val onLabelChanged: (String, String) -> Unit,
    val onNumberChanged: (String, String) -> Unit,
    val onRemove: (String) -> Unit,
    val flagResId: Int = R.drawable.ic_us_flag
)
