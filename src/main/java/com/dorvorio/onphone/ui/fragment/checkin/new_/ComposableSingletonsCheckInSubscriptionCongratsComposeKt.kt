/*
 * Holds two composable lambdas, each kept as a single shared instance in this object. The first
 * renders the OK string in bodyMedium style and needs a RowScope receiver, so it only fits a
 * row-based content slot.
 */
package com.dorvorio.onphone.ui.fragment.checkin.new_

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.typography

internal object ComposableSingletonsCheckInSubscriptionCongratsComposeKt {
  /**
   * The explicit fontSize of 16.sp takes precedence over the size carried by
   * typography.bodyMedium; the rest of that style still applies.
   */
  val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.text_ok),
        fontSize = 16.sp,
        style = typography.bodyMedium,
    )
  }

  /**
   * Shows the dialog with a no-op onOkClicked, so pressing the button does nothing here.
   */
  val `lambda-2`: @Composable () -> Unit = {
    SubscriptionCongratsDialog(
        onOkClicked = {},
    )
  }
}
