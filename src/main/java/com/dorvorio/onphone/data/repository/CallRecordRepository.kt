package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.domain.model.AuthEsimInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import unnamed.RepositoryEvent
import unnamed.NotificationDialog

/**
 * The repository that the AI history's view model receives (the history uses none of its members)
 * and the notification inbox reads its dialogs from. Nothing in the app posts such dialogs yet.
 */
class CallRecordRepository {
    /** The notification dialogs posted to the inbox, as they come. */
    val updates: SharedFlow<NotificationDialog> = MutableSharedFlow()

    /** Tells the readers to read their records again (a speech was generated, say). */
    val events = MutableSharedFlow<RepositoryEvent>()

    /** The eSIM purchase that the eSIM card paywall registered to complete later, kept in memory. */
    var pendingEsimInfo: AuthEsimInfo? = null
        private set

    /** Whether such a purchase waits. */
    var isEsimPurchasePending = false
        private set

    fun savePendingEsimInfo(info: AuthEsimInfo?) {
        pendingEsimInfo = info
    }

    fun markEsimPurchasePending(pending: Boolean) {
        isEsimPurchasePending = pending
    }
}
