/*
 * Resets the end icon of the player controls to the play drawable, then asks the view model to
 * share the recording.
 */
package com.dorvorio.onphone.ui.fragment

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.PlayerControlsBinding

class ToggleCallRecClickListener(
    private val binding: PlayerControlsBinding,
    private val fragment: ToggleCallRecFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        binding.iconEnd.setImageResource(R.drawable.start_play)
        fragment.viewModel.onRecordShare()
    }
}
