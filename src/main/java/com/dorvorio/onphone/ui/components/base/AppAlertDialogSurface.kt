/*
 * Wraps the alert dialog content in a Material surface with 30.dp rounded corners and the default
 * alert dialog tonal elevation, sized to fit that content.
 */
package com.dorvorio.onphone.ui.components.base

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Crossinline lets onConfirm be called inside Surface's content lambda, which is not inlined.
 */
@Composable
internal inline fun AppAlertDialogSurface(
    title: String,
    message: String?,
    @StringRes buttonTextRes: Int,
    crossinline onConfirm: () -> Unit,
) {
    Surface(
        modifier = Modifier.wrapContentSize(),
        shape = RoundedCornerShape(30.dp),
        tonalElevation = AlertDialogDefaults.TonalElevation
    ) {
        AppAlertDialogContent(
            title = title,
            message = message,
            buttonTextRes = buttonTextRes,
            onConfirm = { onConfirm() }
        )
    }

}
