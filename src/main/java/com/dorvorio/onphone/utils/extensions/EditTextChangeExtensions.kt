package com.dorvorio.onphone.utils.extensions

import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the text to [handler] once it has rested for a moment (DelayedTextWatcher, in [scope]);
 * the watcher is returned so that the caller can remove it.
 */
fun EditText.addOnChangeTextListener(scope: CoroutineScope, handler: (String) -> Unit): TextWatcher =
    DelayedTextWatcher(scope, handler).also { addTextChangedListener(it) }
