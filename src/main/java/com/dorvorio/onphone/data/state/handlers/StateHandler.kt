package com.dorvorio.onphone.data.state.handlers

import com.dorvorio.onphone.data.database.dao.BadgesDao
import com.dorvorio.onphone.data.database.dao.NumbersDao
import com.dorvorio.onphone.data.state.core.Command
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

/**
 * The store's handler of [com.dorvorio.onphone.data.state.Command]: each one (re)loads the user's
 * numbers with their badge counts, and follows the tables until the next one.
 */
class StateHandler(
    val numberRepository: NumbersDao,
    private val dispatcher: CoroutineDispatcher,
    val badgeRepository: BadgesDao,
) : Command<Any?, Any?> {
    override fun handle(commands: Flow<Any?>): Flow<Any?> =
        NumberDialogsCommandHandlerFilterFlow(commands)
            .transformLatest {
                NumberDialogsCommandHandlerFlatMapLatest(this@StateHandler)
                    .transform(this, it as com.dorvorio.onphone.data.state.Command)
            }
            .catch { NumberDialogsCommandHandlerErrorHandler().handle(this, it) }
            .flowOn(dispatcher)
}
