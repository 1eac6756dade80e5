/*
 * Runs the send-message use case and collects its event stream to the end. Each event goes to
 * OnSendMessageEventCollector, and any exception thrown upstream or inside onEach goes to
 * OnSendMessageErrorHandler.
 */
package com.dorvorio.onphone.viewmodel.ai

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import unnamed.ChatOptions
import unnamed.MessageConfig
import unnamed.MessageInput

internal class OnSendMessageCollector(
	private val viewModel: AiChatViewModel,
	private val input: MessageInput,
	private val options: ChatOptions,
	private val config: MessageConfig,
) {

	suspend fun send(scope: CoroutineScope) {
		val eventFlow = viewModel.sendMessageUseCase
			.execute(input, options, config)
			.onEach(OnSendMessageEventCollector(viewModel, scope)::collect)
			.catch { error -> OnSendMessageErrorHandler(viewModel).handle(error) }
		// Nothing is sent until this terminal collect runs, and it suspends until the stream
		// completes, fails into catch, or is cancelled.
		eventFlow.collect()
	}

}
