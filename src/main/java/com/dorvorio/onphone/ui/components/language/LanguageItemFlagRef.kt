package com.dorvorio.onphone.ui.components.language

import com.dorvorio.onphone.domain.model.LanguageItem

/**
 * Property reference to [LanguageItem.flag].
 */
internal object LanguageItemFlagRef {

    /** Returns [LanguageItem.flag]. */
    fun get(languageItem: LanguageItem) = languageItem.flag
}
