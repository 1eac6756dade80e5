/*
 * A Runnable that enables the card title's button when run; every mode value, zero or not, sets it
 * enabled.
 */
package com.dorvorio.onphone.ui.list.item

import com.dorvorio.onphone.databinding.CardTitleBinding

class EnableButtonRunnable(private val binding: CardTitleBinding, val mode : Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                binding.button.isEnabled = true
            }
            else -> {
                binding.button.isEnabled = true
            }
        }

    }
}
