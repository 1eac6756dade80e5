/*
 * Runs the host's openCallDetails for one bound recents entry whenever this action is invoked.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem

private class OpenCallDetailsAction(
    private val host: RecentsScreenHolder,
    private val call: RecentItem
) : () -> Unit {

    override fun invoke() {
        host.openCallDetails(call)
    }
}
