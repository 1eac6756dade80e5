package com.dorvorio.onphone.data.state

/** Hands actions to the app's state store. */
interface AppStateDispatcher {
    fun dispatch(action: AppStateActions)
}
