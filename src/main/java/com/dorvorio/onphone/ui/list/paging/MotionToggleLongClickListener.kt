/*
 * A long press toggles binding.motionContent: from the start state it transitions to the end, and
 * from any other state it goes back to start. Returning true consumes the press.
 */
package com.dorvorio.onphone.ui.list.paging

import android.view.View
import com.dorvorio.onphone.databinding.ItemRecentBinding
import com.solvidor.chat.R

class MotionToggleLongClickListener(private val binding: ItemRecentBinding): View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val motionContent = binding.motionContent
        if (motionContent.currentState == R.id.start) {
            motionContent.transitionToEnd()
        } else {
            motionContent.transitionToStart()
        }
        return true
    }
}
