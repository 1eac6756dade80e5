/*
 * Declares an empty class whose only member is an unnamed companion object, which can serve as a
 * receiver for extension functions.
 */
package com.dorvorio.onphone.ui.dialog

class NavArgsCompanion {
    companion object
}
