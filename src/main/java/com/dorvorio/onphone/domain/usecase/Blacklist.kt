/*
 * Keeps a list of blocked numbers in a remote repository and copies it into a local table. add and
 * remove run on the IO dispatcher and call the repository before the DAO, so if the remote call
 * throws, the local table is left as it was. list fetches the remote list and caches it. listFlow
 * reads only the local table, which these writes keep up to date.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.database.dao.BlacklistDao
import com.dorvorio.onphone.data.database.model.BlacklistEntity
import com.dorvorio.onphone.domain.model.SimplifiedPhoneNumber
import com.dorvorio.onphone.domain.repository.calls.IBlacklistRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class Blacklist(private val repo: IBlacklistRepo, private val blacklistDao: BlacklistDao) {
    suspend fun add(number: String): Unit = withContext(Dispatchers.IO) {
        repo.addToBlacklist(number)
        blacklistDao.insert(BlacklistEntity(number))
    }

    suspend fun list(): List<String> = withContext(Dispatchers.IO) {
        val remote = repo.getBlacklist()
        // The remote list is inserted into the local table without clearing the table first, and
        // the remote list is what the caller gets back.
        blacklistDao.insertAll(ArrayList(remote.map { BlacklistEntity(it) }))
        remote
    }

    /** Blocks [number] for the dialogue list; the list has already kept [ownNumber] out. */
    suspend fun block(number: String, notPinned: Boolean, ownNumber: String) = add(number)

    fun listFlow(): Flow<List<BlacklistEntity>> = blacklistDao.getAll()

    /** Turns the block of [number] over: one that [isBlocked] is unblocked, another is blocked. */
    suspend fun update(number: SimplifiedPhoneNumber, isBlocked: Boolean) =
        if (isBlocked) remove(number.value) else add(number.value)

    suspend fun remove(number: String): Unit = withContext(Dispatchers.IO) {
        repo.removeFromBlacklist(number)
        blacklistDao.delete(number)
    }
}
