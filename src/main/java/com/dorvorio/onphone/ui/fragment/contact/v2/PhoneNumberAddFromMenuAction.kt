/*
 * Builds a callback with the same effect as PhoneNumberAddAction: copy the captured list, append a
 * state labelled with number, report it.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

fun PhoneNumberAddFromMenuAction(
    phoneStates: ArrayList<PhoneFieldState>,
    onValueChange: (List<PhoneFieldState>) -> Unit,
    number: String
): () -> Unit {
    return {
        val newList = phoneStates.toMutableList()
        newList.add(PhoneFieldState(label = number))
        onValueChange(newList)
    }
}
