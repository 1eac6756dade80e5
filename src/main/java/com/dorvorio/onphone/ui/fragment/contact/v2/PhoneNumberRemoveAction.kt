/*
 * Builds a callback that removes the entry at index from a copy of the captured list and reports
 * it; an out-of-range index throws.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

fun PhoneNumberRemoveAction(
    phoneStates: ArrayList<PhoneFieldState>,
    onValueChange: (List<PhoneFieldState>) -> Unit,
    index: Int
): () -> Unit {

        return {
            val newList = phoneStates.toMutableList()
            newList.removeAt(index)
            onValueChange(newList)
        }
    }
