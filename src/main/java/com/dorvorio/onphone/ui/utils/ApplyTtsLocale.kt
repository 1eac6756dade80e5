/*
 * Records the locale every time, but sets it on the engine only when ready.
 */
package com.dorvorio.onphone.ui.utils

import java.util.Locale

suspend fun TtsManager.applyLanguage(locale: Locale) {
    this.locale = locale
    if (isReady) {
        tts.setLanguage(locale)
    }
}
