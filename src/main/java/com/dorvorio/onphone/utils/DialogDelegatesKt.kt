/*
 * Builds a DialogLifecycleDelegate for the receiving fragment and hands it, in order, the
 * fragment, the dialog factory and the destroy callback.
 */
package com.dorvorio.onphone.utils

import android.app.Dialog
import androidx.fragment.app.Fragment

fun <DialogType : Dialog> Fragment.dialogLifecycleDelegate(
    viewFactory: () -> DialogType,
    onViewDestroyed: (DialogType) -> Unit,
): DialogLifecycleDelegate<DialogType> {
    return DialogLifecycleDelegate(this, viewFactory, onViewDestroyed)
}
