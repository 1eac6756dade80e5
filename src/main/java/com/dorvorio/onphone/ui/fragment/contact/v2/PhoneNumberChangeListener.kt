package com.dorvorio.onphone.ui.fragment.contact.v2

fun PhoneNumberChangeListener(
    phoneStates: ArrayList<PhoneFieldState>,
    onValueChange: (List<PhoneFieldState>) -> Unit,
    index: Int
): (String) -> Unit {

        // Empty input becomes "+", "12" becomes "+12", and "+12" stays as it is.
        return { newValue ->
            // Thêm dấu "+" nếu số chưa bắt đầu bằng "+"
            val finalNumber = if (!newValue.startsWith("+")) "+$newValue" else newValue

            val newList = phoneStates.toMutableList()
            // Cập nhật phần tử tại index
            newList[index] = newList[index].copy(number = finalNumber)
            onValueChange(newList)
        }
    }
