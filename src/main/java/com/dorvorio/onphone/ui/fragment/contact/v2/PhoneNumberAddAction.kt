/*
 * Builds a callback that appends a PhoneFieldState labelled with the number argument to a copy of
 * the captured list, then reports it.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

fun PhoneNumberAddAction(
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
