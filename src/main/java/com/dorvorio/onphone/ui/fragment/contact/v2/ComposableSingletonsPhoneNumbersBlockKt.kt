/*
 * Keeps a single composable lambda that draws the gray phone drawable at 20dp with a null
 * contentDescription. Accessibility services therefore treat it as decorative and skip it.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

internal object ComposableSingletonsPhoneNumbersBlockKt {
  val `lambda-1`: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_phone_gray),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
    )
  }
}
