/*
 * Stores the new number on the item, then reports it together with numberId.
 */
package com.dorvorio.onphone.ui.list.item

private class PhoneNumberItemBindNumber(private val item: PhoneNumberItem) : (String) -> Unit {
    override fun invoke(number: String) {
        item.number = number
        item.onNumberChanged(item.numberId, number)
    }
}
