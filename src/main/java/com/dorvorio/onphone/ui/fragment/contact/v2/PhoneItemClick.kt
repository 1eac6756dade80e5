/*
 * Binds two stored strings to a two-argument callback and offers it as a function that takes no
 * arguments.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

private class PhoneItemClick(
    private val firstValue: String,
    private val secondValue: String,
    private val action: (String, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        action(firstValue, secondValue)
    }
}
