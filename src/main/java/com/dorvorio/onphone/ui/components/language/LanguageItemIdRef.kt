/*
 * Exposes a LanguageItem's id through one get function that returns it unchanged.
 */
package com.dorvorio.onphone.ui.components.language

import com.dorvorio.onphone.domain.model.LanguageItem

/** Property reference to [LanguageItem.id]. */
internal object LanguageItemIdRef {

    fun get(languageItem: LanguageItem): String = languageItem.id

}
