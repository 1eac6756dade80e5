/*
 * Sends a message, plus one copy per group recipient, through the use case while moving the view
 * model's send state from sending to sent or failed. Send-message errors are handled in a separate
 * job; other throwables are rethrown after the state is marked failed.
 */
package com.dorvorio.onphone.viewmodel.delegate

import com.dorvorio.onphone.domain.exception.SendMessageException
import com.dorvorio.onphone.domain.usecase.SendMessageUseCase
import com.dorvorio.onphone.viewmodel.NewMessageViewModel
import unnamed.BuyNumber
import unnamed.EventFlow
import unnamed.NumberChecker
import unnamed.SendFailedState
import unnamed.SendParameters
import unnamed.SendRequest
import unnamed.SendingState
import unnamed.SentState
import unnamed.TaskScope
import unnamed.ValueFlow
import unnamed.firstValue
import unnamed.isBlankText
import unnamed.launchJob

private suspend fun sendMessage(
    parameters: SendParameters,
    messageBody: String,
    recipientNumber: String,
    recipients: List<SendParameters>,
    viewModel: NewMessageViewModel,
    checker: NumberChecker,
    useCase: SendMessageUseCase,
    scope: TaskScope,
    eventFlow: EventFlow<Any>,
    messageFlow: ValueFlow<*>,
) {
    val isContact = parameters.contact() != null
    val isMmsSupportType = parameters.isMmsSupportType()
    val requestParameters =
        SendRequest(
            parameters,
            messageBody,
            recipientNumber,
            false,
        )
    // 号码受限时交给检查器处理，不再发送
    (messageFlow.firstValue() as? BuyNumber)?.let { tempMessage ->
        if (tempMessage.isRestricted() == true) {
            // A restricted bought number goes to the checker, and nothing is sent or changed.
            checker.check(tempMessage.number())
            return
        }
    }
    viewModel.beforeSendHandler.handle()
    //更改数据状态
    viewModel.updateSendState(
        SendingState, messageBody,
        recipientNumber
    )
    try {
        //群发
        if (recipients.isNotEmpty()) {
            // Recipients are sent one at a time; the first failure skips the rest.
            recipients.forEach {
                useCase.send(SendRequest.forRecipient(requestParameters, it))
            }
        }
        //发送短信
        if (!(requestParameters.parameters().text().isBlankText() && requestParameters.parameters().attachment() == null))
            useCase.send(requestParameters)
        //通信完成后，修改数据
        viewModel.updateSendState(
            SentState(isContact), messageBody,
            recipientNumber
        )
    } catch (throwable: Throwable) {
        // 更改发送状态
        viewModel.updateSendState(
            SendFailedState, messageBody,
            recipientNumber
        )
        when (throwable) {
            is SendMessageException -> {
                // The error reaction runs in its own job, so this call returns right after marking
                // the failure.
                scope.launchJob {
                    handleErrorCode(throwable, viewModel, eventFlow)
                }
            }
            //传入其他异常
            else -> throw throwable
        }
    }
}
