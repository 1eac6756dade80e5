package com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.domain

/**
 * Whether the top-up balance dialog is on screen, shared by the screens that may open it, so that
 * one opens it only while it is not already showing.
 */
class DialogHandler {
    @Volatile
    var isShown: Boolean = false

    /** [isShown] under the name the top-up dialog clears. */
    var isShowing: Boolean
        get() = isShown
        set(value) { isShown = value }

    /** [isShown] under the name the check-in dialogs clear. */
    var isDialogShowing: Boolean
        get() = isShown
        set(value) { isShown = value }
}
