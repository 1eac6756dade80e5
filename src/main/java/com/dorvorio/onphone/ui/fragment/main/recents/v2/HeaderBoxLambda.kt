/*
 * Supplies a lazy-list item body that shows the shared loader below a 24 dp top gap, with the
 * loader's height pinned to 180 dp.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.compose.AppColors

internal val HeaderBoxLambda: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
    ) {
        // The height set here comes before DefaultLoader's own fillMaxSize, so the loader fills
        // the row's width but stays 180 dp tall.
        DefaultLoader(
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp),
            indicatorColor = AppColors.loaderColor
        )
    }
}
