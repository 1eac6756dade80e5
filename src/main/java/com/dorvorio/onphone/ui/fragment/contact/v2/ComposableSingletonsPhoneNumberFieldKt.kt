/*
 * Keeps a single composable lambda instance that shows the phone-number removal drawable at 20dp.
 * Its content description is "Remove", so accessibility services announce it, and every caller
 * reuses the same lambda.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

internal object ComposableSingletonsPhoneNumberFieldKt {
  val `lambda-1`: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_remove_phone_number),
        contentDescription = "Remove",
        modifier = Modifier.size(20.dp),
    )
  }
}
