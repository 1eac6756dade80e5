package com.dorvorio.onphone.ui.components.language

import com.dorvorio.onphone.domain.model.LanguageItem

/**
 * Property reference to [LanguageItem.name].
 */
internal object LanguageItemNameRef {

    /** Returns [LanguageItem.name]. */
    fun get(languageItem: LanguageItem) = languageItem.name
}
