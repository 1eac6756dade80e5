package com.dorvorio.onphone.ui.list.item

/**
 * One number of a contact as a row of the new-message contact lists: a contact with two numbers
 * gives two rows that share [id].
 */
data class ContactNumberItem(
    val id: Long,
    val fromApp: Boolean,
    val fullName: String,
    val phoneNumber: String,
) {
    /** The row's key: unique across the phone and the app list, which may hold the same contact id. */
    val key: String get() = "$fromApp:$id:$phoneNumber"
}
