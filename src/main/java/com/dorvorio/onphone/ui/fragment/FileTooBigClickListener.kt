package com.dorvorio.onphone.ui.fragment

import com.dorvorio.onphone.ui.delegate.CantVoiceDialogClickListener

/** The dialogue's dialog OK listener under the name the file-too-big dialog uses. */
typealias FileTooBigClickListener = CantVoiceDialogClickListener
