/*
 * Runs a foreground retry task. For a ResendMessageTask it resends the task's message and returns
 * true.
 */
package com.dorvorio.onphone.viewmodel.ai

import unnamed.ForegroundRetryTask
import unnamed.ResendMessageTask

internal class ForegroundRetryManagerLambda(
    private val viewModel: AiChatViewModel,
) : (ForegroundRetryTask) -> Boolean {

    override fun invoke(task: ForegroundRetryTask): Boolean {
        // Any other task type throws NoWhenBranchMatchedException instead of returning false.
        return when (task) {
            is ResendMessageTask -> {
                viewModel.resendMessage(task.message)
                true
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
