/*
 * Wraps a lambda in a function object; invoking it runs the lambda.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

class BaseRecentsFilterMenuAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
