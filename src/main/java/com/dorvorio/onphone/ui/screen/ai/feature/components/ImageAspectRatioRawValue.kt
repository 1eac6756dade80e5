/*
 * Stateless function object that maps an image aspect ratio to its rawValue string.
 */
package com.dorvorio.onphone.ui.screen.ai.feature.components

import com.dorvorio.onphone.domain.model.ai.ImageAspectRatio

internal object ImageAspectRatioRawValue : Function1<ImageAspectRatio, String> {
    override fun invoke(imageAspectRatio: ImageAspectRatio) = imageAspectRatio.rawValue
}
