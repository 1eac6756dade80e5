/*
 * Clears a badge when numberA or numberB is the user's own number: the messages badge for this
 * dialogue, otherwise the calls badge for numberB.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.first

internal suspend fun messagesPushFlowStep(
    model: DialogueViewModel,
    numberA: String,
    numberB: String,
    isMessage: Boolean,
) {

    // A null user gives a null number, which matches neither argument, so nothing is cleared.
    val number = model.userNumberFlow.first()?.number

    if (numberA == number || numberB == number) {

        if (isMessage) {

            model.removeMessagesBadgeCount.execute(model.numberId, model.withNumber)
        } else {

            model.removeCallsBadgeCount.execute(numberB)
        }

    }
}
