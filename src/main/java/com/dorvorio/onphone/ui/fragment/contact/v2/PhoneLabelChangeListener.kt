/*
 * Builds a callback that copies the captured list, swaps the entry at index for a copy carrying
 * the new label, and passes the result on.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

fun PhoneLabelChangeListener(
    phoneStates: ArrayList<PhoneFieldState>,
    onValueChange: (List<PhoneFieldState>) -> Unit,
    index: Int
): (String) -> Unit {

        return { newLabel ->
            val newList = phoneStates.toMutableList()
            newList[index] = newList[index].copy(label = newLabel)
            onValueChange(newList)
        }
    }
