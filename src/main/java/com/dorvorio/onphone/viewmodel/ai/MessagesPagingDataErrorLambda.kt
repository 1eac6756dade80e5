/*
 * Passes an error from the message paging flow to the view model's handleError.
 */
package com.dorvorio.onphone.viewmodel.ai

import kotlinx.coroutines.flow.FlowCollector

internal class MessagesPagingDataErrorLambda(
    private val viewModel: AiChatViewModel,
) : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        viewModel.handleError(error)
    }
}
