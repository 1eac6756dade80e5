/*
 * Declares an empty class that holds only an empty companion object.
 */
package com.dorvorio.onphone.ui.fragment.main

class NavActionsHolder {
    companion object
}
