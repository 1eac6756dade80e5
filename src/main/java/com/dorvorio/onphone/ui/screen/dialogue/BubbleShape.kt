package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

val bubbleShape = RoundedCornerShape(12.dp)
