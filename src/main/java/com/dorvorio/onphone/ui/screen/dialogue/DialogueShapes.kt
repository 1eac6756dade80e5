package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Shapes of the dialogue screen's small pieces. */
object DialogueShapes {
    /** A pinned message's image thumbnail. */
    val thumbnailShape = RoundedCornerShape(4.dp)
}
