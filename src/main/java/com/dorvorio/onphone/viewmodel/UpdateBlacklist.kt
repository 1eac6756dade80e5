package com.dorvorio.onphone.viewmodel

private suspend fun updateBlacklist(
    viewModel: RecentsVersionTwoViewModel,
    isBlocked: Boolean,
    number: String,
) {
    viewModel.isBlocking.value = true
    try {
        // A number that is already blocked gets unblocked, otherwise it is blocked
        if (isBlocked) {
            viewModel.blacklist.remove(number)
        } else {
            viewModel.blacklist.add(number)
        }
        // The refresh runs only after remove or add returns without an exception.
        viewModel.emitRefresh()
    } finally {
        // Reset in finally so that a failing remove or add does not leave isBlocking stuck on
        // true.
        viewModel.isBlocking.value = false
    }
}
