package com.dorvorio.onphone.ui.fragment.main

class MyNumbersRefreshRunnable constructor(private val fragment: MyNumbersFragment) : Runnable{
    /**
     * Clears the fragment's tooltips each time the runnable is run.
     */
    override fun run() {
        fragment.tooltipManager.clear()
    }
}
