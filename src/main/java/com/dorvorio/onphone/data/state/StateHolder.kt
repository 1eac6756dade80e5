/*
 * Folds the store's actions into a new snapshot: a numbers load replaces the whole numbers state,
 * and a permission event replaces the permission status.
 */
package com.dorvorio.onphone.data.state

import com.dorvorio.onphone.data.state.core.ReduceResult
import com.dorvorio.onphone.data.state.core.Reducer

/** The store's reducer: folds each [AppStateActions] into the [AppStateSnapshot]; it gives no effects. */
class StateHolder : Reducer<Any?, Any?, Any?> {
    override fun reduce(state: Any?, command: Any?): ReduceResult<Any?, Any?> {
        // The store must hold an AppStateSnapshot; any other state fails this cast with a
        // ClassCastException.
        val snapshot = state as AppStateSnapshot
        // Any other command gives null, which keeps the current state; if two entities share an
        // id, associate keeps the last count.
        return ReduceResult(
            when (command) {
                is AppStateActions.Loaded -> snapshot.copy(
                    numbersState = NumbersState(
                        isLoaded = true,
                        numbers = command.numbers,
                        badgeCounts = command.numbersWithBadges.associate { it.entity.id to it.badgesAmount },
                    )
                )
                is AppStateActions.ContactsPermissionEvent ->
                    snapshot.copy(contactsPermissionState = ContactsPermissionState(command.status))
                else -> null
            }
        )
    }
}
