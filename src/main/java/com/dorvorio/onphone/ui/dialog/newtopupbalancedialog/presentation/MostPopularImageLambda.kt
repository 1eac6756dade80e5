/*
 * Stores a Modifier and, when its composable invoke() runs, draws MostPopularImage with that
 * modifier as given.
 */
package com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class MostPopularImageLambda(
    val modifier: Modifier
) {
    @Composable
    fun invoke() {
        MostPopularImage(modifier)
    }
}
