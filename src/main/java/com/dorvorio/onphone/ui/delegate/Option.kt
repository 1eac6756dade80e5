/*
 * Enumerates the available options, of which SMS is the only one.
 */
package com.dorvorio.onphone.ui.delegate

enum class Option {

    SMS,

}
