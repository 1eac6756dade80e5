/*
 * Holds the callback that the number-expired dialog runs after it is dismissed.
 */
package com.dorvorio.onphone.ui.delegate

data class NumberExpiredConfiguration(
    val onClick: () -> Unit
)
