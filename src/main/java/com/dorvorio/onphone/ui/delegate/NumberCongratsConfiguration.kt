/*
 * Bundles the number to display with share and cancel callbacks, which default to doing nothing.
 */
package com.dorvorio.onphone.ui.delegate

data class NumberCongratsConfiguration(val number: String,
                                       val shareAction: (() -> Unit) = {},
                                       val onCancel: (() -> Unit) = {})
