package com.dorvorio.onphone.ui.fragment.contact.v2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsPhoneNumberFieldKt {
  /**
   * Remove icon at 20dp, with a readable description for accessibility.
   */
  val `lambda-1`: @Composable () -> Unit = {
    Image(
        painter = painterResource(2131231984),
        contentDescription = "Remove",
        modifier = Modifier.size(20.dp),
    )
  }
}
