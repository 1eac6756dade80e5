/*
 * Decides whether a date separator goes between two neighbouring chat list items, and returns the
 * separator or null.
 */
package com.dorvorio.onphone.viewmodel.ai

import unnamed.ChatDates
import unnamed.ChatListItem
import unnamed.DateSeparatorItem

internal class MessagesPagingDataPairLambda : suspend (ChatListItem?, ChatListItem?) -> Any? {

    override suspend fun invoke(previous: ChatListItem?, current: ChatListItem?): Any? {
        val previousTime = previous?.model?.createdAt()
        val currentTime = current?.model?.createdAt()
        // A date header goes between two items from different days
        if (previousTime != null && currentTime?.toLocalDate() != previousTime.toLocalDate()) {
            // The separator shows the previous item's day. Example: previous at yesterday 23:50
            // and current at today 00:10 gives a separator for yesterday. A null current time also
            // gives one, and a null previous time never does.
            val date = previousTime.toLocalDate()
            return DateSeparatorItem(ChatDates.formatDay(previousTime.toLocalDate()), date)
        }
        return null
    }
}
