package com.dorvorio.onphone.ui.compose.shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The rounded shape of the message bubbles. */
fun CornerShape(radius: Dp = 16.dp) = RoundedCornerShape(radius)
