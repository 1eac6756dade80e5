/*
 * On a long press, flips the row's MotionLayout. From the start state it runs to the end and
 * reports the item's itemId to its onLongClickListener. From any other state it returns to start
 * without a callback.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View

import androidx.constraintlayout.motion.widget.MotionLayout

import com.dorvorio.onphone.databinding.MotionHomeBinding
import com.solvidor.chat.R

class DeviceLongClickListener(
    private val binding: MotionHomeBinding,
    private val item: DeviceItem
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        binding.motionRoot.apply {
            if (currentState == R.id.start) {
                transitionToEnd()
                item.onLongClickListener(item.itemId)
            } else {
                transitionToStart()
            }
        }

        // Returning true consumes the long press.
        return true
    }
}
