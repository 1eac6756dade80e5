package com.dorvorio.onphone.ui.screen.calls.components

/** The key of the phone field's own paste item in its text context menu. */
internal val pasteKey: Any = Any()
