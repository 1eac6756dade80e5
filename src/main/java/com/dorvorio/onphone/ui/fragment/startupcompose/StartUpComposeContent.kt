/*
 * Draws onboarding as a horizontal pager over the service's pages, with a full-width Next button
 * and a Skip text below it. Every action hands StartUpManager the NavController found from the
 * hosting view. The content therefore has to sit in a view that belongs to a navigation host.
 */
package com.dorvorio.onphone.ui.fragment.startupcompose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import unnamed.StartUpManager
import unnamed.StartUpService

/** The onboarding pager: the service's pages (the offer page leads to the offer), "Next" and "Skip". */
@Composable
fun StartUpComposeContent(service: StartUpService, manager: StartUpManager) {
    val view = LocalView.current
    // The pager reads the size through this lambda, so it follows service.pages as it changes; an
    // empty list shows no pages.
    val pagerState = rememberPagerState { service.pages.size }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // weight(1f) gives the pager the height left after the button and the Skip text.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { index ->
            val page = service.pages[index]
            // Only offer pages get a click handler. Other pages use the bare Modifier, so tapping
            // them does nothing.
            val onClick = if (page.isOffer) Modifier.clickable { manager.offer(view.findNavController()) } else Modifier
            // clickable comes before fillMaxSize in the chain, so the whole page area takes the
            // tap.
            Column(modifier = onClick.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painter = painterResource(page.imageRes), contentDescription = null)
                Text(text = stringResource(page.titleRes), color = AppColors.textPrimary)
                Text(text = stringResource(page.subtitleRes), color = AppColors.textPrimary)
            }
        }
        // findNavController is called when tapped, not while composing, so a view outside a
        // navigation host throws only on the click.
        Button(onClick = { manager.next(view.findNavController()) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.next))
        }
        Text(
            text = stringResource(R.string.skip),
            color = AppColors.textPrimary,
            modifier = Modifier.padding(8.dp).clickable { manager.skip(view.findNavController()) }
        )
    }
}
