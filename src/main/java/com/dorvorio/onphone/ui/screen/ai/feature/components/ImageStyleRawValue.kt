/*
 * Stateless function object that maps an image style to its rawValue string.
 */
package com.dorvorio.onphone.ui.screen.ai.feature.components

import com.dorvorio.onphone.domain.model.ai.ImageStyle

internal object ImageStyleRawValue : Function1<ImageStyle, String> {
    override fun invoke(imageStyle: ImageStyle) = imageStyle.rawValue
}
