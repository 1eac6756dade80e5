package com.dorvorio.onphone.ui.activity

/** A screen that handles a back press and a dismiss request itself. */
interface BackNavigationListener {
    fun onBackNavigationRequested()

    fun onDismissRequested()
}
