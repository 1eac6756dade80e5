/*
 * Captures every argument of ProductItemView, including the selected, most-popular and enabled
 * flags, the icon size and the click handler. It passes them back as named arguments whenever its
 * composable invoke() is called.
 */
package com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

private class ProductItemViewLambda(
    val iconRes: Int,
    val coinAmount: Int,
    val title: String,
    val originalPrice: String?,
    val isSelected: Boolean,
    val isMostPopular: Boolean,
    val isEnabled: Boolean,
    val iconSize: Dp,
    val onClick: () -> Unit
) {
    @Composable
    fun invoke() {
        // Named arguments keep the three Boolean flags bound to the right parameters even if
        // ProductItemView's parameter order changes.
        ProductItemView(
            iconRes = iconRes,
            coinAmount = coinAmount,
            title = title,
            originalPrice = originalPrice,
            isSelected = isSelected,
            isMostPopular = isMostPopular,
            isEnabled = isEnabled,
            iconSize = iconSize,
            onClick = onClick
        )
    }
}
