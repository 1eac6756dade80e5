/*
 * Marks a call as incoming or outgoing, the only two directions.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.model

enum class CallDirection {
    INCOMING,
    OUTGOING
}
