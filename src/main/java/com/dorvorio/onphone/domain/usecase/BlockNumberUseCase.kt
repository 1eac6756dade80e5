package com.dorvorio.onphone.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/** Blocks and unblocks one number through the blacklist, and tells which numbers are blocked. */
class BlockNumberUseCase(private val blacklist: Blacklist) {
    val blockedNumbersRepository = BlockedNumbers(blacklist)

    suspend fun block(number: String) = blacklist.add(number)

    suspend fun unblock(number: String) = blacklist.remove(number)

    class BlockedNumbers(private val blacklist: Blacklist) {
        /** The server's blacklist, cached in the local table, then every change of that table. */
        fun observeBlockedNumbers(): Flow<Set<String>?> = flow {
            blacklist.list()
            emitAll(blacklist.listFlow().map { rows -> rows.mapTo(HashSet()) { it.number } })
        }
    }
}
