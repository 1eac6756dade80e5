/*
 * Holds one app-wide shared flow that carries user number request actions.
 */
package com.dorvorio.onphone.ui.list.click

import com.dorvorio.onphone.ui.list.item.UserNumberRequestItem
import kotlinx.coroutines.flow.MutableSharedFlow

object UserNumberRequestClicks {
    val events = MutableSharedFlow<UserNumberRequestItem.UserNumberAction>()
}
