/*
 * Holds a lazily inflated timeout-error layout and a slot for the AlertDialog that callers build
 * around it.
 */
package com.dorvorio.onphone.ui.delegate

import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.dorvorio.onphone.databinding.EsimTimeoutErrorBinding

class EsimTimeoutErrorViewDelegate(inflater: LayoutInflater) {

    val dialogBinding: Lazy<EsimTimeoutErrorBinding> = lazy {
        EsimTimeoutErrorBinding.inflate(inflater)
    }
    /**
     * Null until a caller creates and assigns a dialog.
     */
    var dialog: AlertDialog? = null
}
