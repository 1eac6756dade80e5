/*
 * Runs update for numberId, then readMessage for numberId and withNumber, in that order.
 */
package com.dorvorio.onphone.viewmodel

internal suspend fun markMessageAsReadStep(
    viewModel: DialogueViewModel,
) {

    viewModel.getDialogues.update(viewModel.numberId)

    viewModel.getDialogues.readMessage(
        viewModel.numberId,
        viewModel.withNumber,
    )
}
