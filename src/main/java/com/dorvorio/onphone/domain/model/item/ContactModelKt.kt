/*
 * Helpers on ContactModel: they drop repeated phone numbers and treat a blank full name as absent.
 */
@file:JvmName("ContactModelKt")

package com.dorvorio.onphone.domain.model.item

fun ContactModel.uniqueNumbers(): List<PhoneNumber> {
    val numbers = this.numbers
    val set = HashSet<String>()
    val result = mutableListOf<PhoneNumber>()
    for (element in numbers) {
        // add returns false for a repeat, so the first entry wins and order is kept; for example,
        // "1","2","1" gives the first two entries.
        if (set.add(element.number)) {
            result.add(element)
        }
    }
    return result
}

val ContactModel.fullNameOrNull: String?
    get() = if (fullName.isBlank()) null else fullName
