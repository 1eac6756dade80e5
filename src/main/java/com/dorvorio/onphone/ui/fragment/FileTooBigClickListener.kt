package com.dorvorio.onphone.ui.fragment

import android.view.View

/** The OK of a dialogue dialog; [kind] 3 is the file-too-big dialog, which it closes. */
class FileTooBigClickListener(
    private val fragment: DialogueFragmentV2,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 3) fragment.fileTooBigDialog.dismiss()
    }
}
