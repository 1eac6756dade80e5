/*
 * Stores the arguments for PhoneItem and exposes them through a composable invoke. Calling an
 * instance composes PhoneItem with those stored values.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import androidx.compose.runtime.Composable

private class PhoneItemContent(
    private val label: String,
    private val number: String,
    private val detail: String,
    private val flagResId: Int,
    private val enabled: Boolean,
    private val onChange: (String, String) -> Unit
) {
    @Composable
    operator fun invoke() {
        PhoneItem(label, number, detail, flagResId, enabled, onChange)
    }
}
