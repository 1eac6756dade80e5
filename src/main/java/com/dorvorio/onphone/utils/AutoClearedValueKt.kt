/*
 * Creates an AutoClearedValue of the caller's chosen type, bound to the receiving fragment.
 */
package com.dorvorio.onphone.utils

import androidx.fragment.app.Fragment

fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)
