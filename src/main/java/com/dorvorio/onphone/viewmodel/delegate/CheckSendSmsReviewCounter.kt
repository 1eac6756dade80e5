/*
 * Updates the repository for the bought number and phone number, then emits a review prompt event
 * at chosen counts.
 */
package com.dorvorio.onphone.viewmodel.delegate

import com.dorvorio.onphone.data.repository.MessageRepository
import unnamed.BuyNumber
import unnamed.EventFlow
import unnamed.Logger
import unnamed.ReviewCounter
import unnamed.ReviewPromptEvent
import unnamed.ValueFlow
import unnamed.firstValue

private suspend fun checkSendSmsReviewCounter(
    messageFlow: ValueFlow<*>,
    repository: MessageRepository,
    reviewCounter: ReviewCounter,
    eventFlow: EventFlow<Any>,
    phoneNumber: String,
) {
    // Without a BuyNumber carrying a number, nothing is updated or prompted.
    val tempMessage = messageFlow.firstValue() as? BuyNumber ?: return
    val number = tempMessage.number() ?: return

    repository.update(number, phoneNumber, true)

    // 发送短信完成之后校验是否给出评价提示
    var count = reviewCounter.count()
    Logger.instance.log("[Review Counter] sendSmsReviewCounter: $count")

    // E.g. counts 2, 100 and 200 prompt; 3 or 150 do not.
    if (count == 2 || count % 100 == 0) {
        //评价
        eventFlow.emit(ReviewPromptEvent)
    }
}
