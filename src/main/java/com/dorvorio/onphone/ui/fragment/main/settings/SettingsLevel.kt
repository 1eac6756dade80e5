package com.dorvorio.onphone.ui.fragment.main.settings

/**
 * Two settings levels, root and AI settings; being private, it is visible only in this file.
 */
private enum class SettingsLevel {
    Root,
    AiSettings
}
