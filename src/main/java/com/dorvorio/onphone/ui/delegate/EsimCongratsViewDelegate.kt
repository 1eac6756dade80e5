/*
 * Holds a lazily inflated four-text-button layout and a slot for the AlertDialog that callers
 * build around it.
 */
package com.dorvorio.onphone.ui.delegate

import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.dorvorio.onphone.databinding.FourTextButtonBinding

class EsimCongratsViewDelegate(inflater: LayoutInflater) {

    val dialogBinding: Lazy<FourTextButtonBinding> = lazy {
        FourTextButtonBinding.inflate(inflater)
    }
    /**
     * Null until a caller creates and assigns a dialog.
     */
    var dialog: AlertDialog? = null
}
