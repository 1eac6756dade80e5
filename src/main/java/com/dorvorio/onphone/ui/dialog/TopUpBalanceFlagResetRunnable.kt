/*
 * Clears the dialog's dismissScheduled flag whenever it runs.
 */
package com.dorvorio.onphone.ui.dialog

class TopUpBalanceFlagResetRunnable(private val dialog: TopUpBalanceDialog) :
    Runnable {

    override fun run() {
        dialog.dismissScheduled = false
    }
}
