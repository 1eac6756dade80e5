/*
 * Declares an empty class with an empty companion object; neither holds state or members.
 */
package com.dorvorio.onphone.ui.fragment

class FragmentCompanion {
    companion object
}
