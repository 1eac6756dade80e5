package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

// Usage in AudioSlider(): converts the slider's float value to an int position
class ExpandableCallItemIndexAdapter(val onValueChange: (Int) -> Unit) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // Truncates toward zero, so 12.9f gives 12 and -0.5f gives 0.
        onValueChange(value.toInt())
    }
}
