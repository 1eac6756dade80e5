package com.dorvorio.onphone.ui.fragment.main

class MyNumbersRefreshRunnable constructor(private val fragment: MyNumbersFragment) : Runnable{
    /**
     * Refreshes the fragment's tooltip manager each time the runnable is run.
     */
    override fun run() {
        fragment.tooltipManager.refresh()
    }
}
