/*
 * Holds an eSIM item, four callbacks and a modifier, and on invoke passes all six unchanged to
 * EsimPlanItem.
 */
package com.dorvorio.onphone.ui.fragment.main.esim

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorvorio.onphone.ui.fragment.main.esim.model.EsimItem

class EsimPlanItemRestart(
    private val item: EsimItem,
    private val onClick: () -> Unit,
    private val onAction: () -> Unit,
    private val onDetail: () -> Unit,
    private val onRetry: () -> Unit,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        EsimPlanItem(
            item = item,
            onClick = onClick,
            onAction = onAction,
            onDetail = onDetail,
            onRetry = onRetry,
            modifier = modifier
        )
    }
}
