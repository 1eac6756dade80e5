/*
 * Callable that stores the given snackbar, or null, in the activity's snackbar field.
 */
package com.dorvorio.onphone.ui.activity

import com.google.android.material.snackbar.Snackbar

class ShowNetworkErrorCallback(private val activity: BaseActivity) :
    (Snackbar?) -> Unit {
    override fun invoke(snack: Snackbar?) {
        activity.snackbar = snack
    }
}
