/*
 * Keeps the arguments of one AsyncImageContent call, including the optional painter-state
 * callback, so the same call can be run again later on whichever Composer the runtime supplies.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter

// Re-invokes the composable with the captured arguments when its scope is recomposed.
internal class OriginalAsyncImageContentLambda(
    private val imageUrl: String?, 
    private val contentDescription: String?, 
    private val modifier: Modifier, 
    private val contentScale: ContentScale, 
    private val onState: ((AsyncImagePainter.State) -> Unit)?,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming flags argument is ignored. Instead, the stored changed value has its lowest bit
     * set by "or 1" and is passed through updateChangedFlags.
     */
    override operator fun invoke(composer: Composer, flags: Int) = AsyncImageContent(imageUrl, contentDescription, modifier, contentScale, onState, composer, updateChangedFlags(changed or 1))
}
