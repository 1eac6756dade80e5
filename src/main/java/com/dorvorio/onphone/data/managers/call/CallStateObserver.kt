package com.dorvorio.onphone.data.managers.call

import com.dorvorio.onphone.data.database.model.BlacklistEntity
import com.dorvorio.onphone.viewmodel.ContactViewV2ViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Re-checks the contact's blocked state on each change of the blacklist. */
class CallStateObserver(
    private val viewModel: ContactViewV2ViewModel,
    private val kind: Int
) : FlowCollector<List<BlacklistEntity>> {
    override suspend fun emit(value: List<BlacklistEntity>) {
        viewModel.handleBlackList()
    }
}
