/*
 * Sets the fragment's purchaseLaunched flag back to false each time it runs.
 */
package com.dorvorio.onphone.ui.fragment

internal class TopUpBalanceResetRunnable(
    private val fragment: TopUpBalanceFragment,
) : Runnable {

    override fun run() {
        fragment.purchaseLaunched = false
    }
}
