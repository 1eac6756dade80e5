/*
 * Feeds the calls screens: recent calls are paged from the call API, filled in with matching
 * contact details and a blacklist flag, and split by date headers wherever the day changes. Call
 * recordings are downloaded through the authenticated API into the app cache, and their paths are
 * kept in the record DAO. Blacklist edits and video-call tokens go straight to the call API. Most
 * suspend methods switch to the IO dispatcher first, and a missing response value ends in
 * UnknownNetworkErrorException.
 */
package com.dorvorio.onphone.data.repository

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.insertSeparators
import androidx.paging.map
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.dao.RecordDao
import com.dorvorio.onphone.data.database.model.RecordEntity
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.network.api.CallApi
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.data.paging.RecentsPagingSource
import com.dorvorio.onphone.domain.model.item.RecentsItem
import com.dorvorio.onphone.domain.model.item.RecordItem
import com.dorvorio.onphone.domain.model.request.StartVideoCallRequest
import com.dorvorio.onphone.domain.model.response.RecentsResponse
import com.dorvorio.onphone.domain.repository.calls.IBlacklistRepo
import com.dorvorio.onphone.domain.repository.calls.ICallsRepository
import com.dorvorio.onphone.domain.repository.calls.IRecordsRepository
import com.dorvorio.onphone.domain.repository.calls.IVideoCallsRepo
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.utils.extensions.isSameDay
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

class CallsRepository(
    private val context: Context,
    private val api: CallApi,
    private val authApi: AuthApi,
    private val recordDao: RecordDao,
    private val contactsRepo: GetContactsRepo
) : ICallsRepository, IRecordsRepository, IBlacklistRepo, IVideoCallsRepo {
    override fun getCalls(
        id: String,
        category: String,
        predicate: suspend (RecentsResponse) -> Boolean
    ): Flow<PagingData<RecentsItem>> {
        // The factory builds a new RecentsPagingSource on every call, because Paging needs a fresh
        // source each time the old one is invalidated; each page asks for 50 items.
        return Pager(
            config = PagingConfig(pageSize = 50),
            pagingSourceFactory = {
                RecentsPagingSource(api, id, category)
            }
        ).flow
        .map { elements -> elements.filter { item -> predicate(item) } }
        .map { pagingData ->
            val blacklist = runCatching {
                // The blacklist is fetched once per emitted PagingData, not once per item. If it
                // fails, the error is logged and an empty list is used, so calls still show but
                // none is marked as blacklisted.
                api.getBlacklist().value ?: emptyList()
            }.getOrElse { e ->
                Timber.e(e)
                emptyList()
            }
            // Each response becomes a CallItem. A DateItem goes before the first item and between
            // two neighbours whose createdAt are not on the same day by isSameDay; for example,
            // Mon, Mon, Tue becomes Date(Mon), Mon, Mon, Date(Tue), Tue.
            pagingData
                .map { response ->
                    Timber.d("Paging data response")
                    Timber.i(response.toString())
                    // Contact fields are written onto the response object itself, and only when a
                    // contact matches the mate number; otherwise they keep whatever the response
                    // already held.
                    contactsRepo.getContactBy(response.getMateNumber())
                        ?.let { contact ->
                            response.contactName = contact.fullName
                            response.contactPhotoUri = contact.photoUri
                            response.isInAppContacts = contact.fromApp
                        }
                    val isBlacklist = blacklist.contains(response.getMateNumber())
                    RecentsItem.CallItem(response, isBlacklist)
                }
                .insertSeparators<RecentsItem.CallItem, RecentsItem> { before, after ->
                    if (after != null && (before == null || !before.model.createdAt.isSameDay(after.model.createdAt)))
                        RecentsItem.DateItem(after.model.createdAt)
                    else
                        null
                }
        }
    }

    override suspend fun removeCall(id: String) {
        withContext(Dispatchers.IO) {
            api.deleteCall(id)
        }
    }

    override suspend fun getRecord(id: String): RecordItem? {
        return withContext(Dispatchers.IO) {
            recordDao.get(id)?.let {
                // Returns null when no row is stored for this id.
                RecordItem(id = it.id, recordPath = it.recordPath)
            }
        }
    }

    override suspend fun saveRecord(item: RecordItem) {
        return withContext(Dispatchers.IO) {
            recordDao.insert(
                RecordEntity(
                    id = item.id,
                    recordPath = item.recordPath
                )
            )
        }
    }

    override suspend fun downloadRecord(url: String): File {
        return withContext(Dispatchers.IO) {
            (runCatching { authApi.fetchUrl(url).value }
                .getOrElse { e ->
                    Timber.e(e)
                    // A failed fetch and a null body both end in the same
                    // UnknownNetworkErrorException; only the fetch failure is logged.
                    null
                } ?: throw UnknownNetworkErrorException())
            .let { body ->
                try {
                    // The name comes from the current epoch milliseconds with an .mp3 extension.
                    // Files in the cache directory may be removed by the system, so a stored path
                    // can go stale.
                    val file = File(context.cacheDir, "${Date().time}.mp3")
                    val fos = FileOutputStream(file)
                    fos.use { output ->
                        body.bytes().inputStream().use { input -> input.copyTo(output) }
                    }
                    file
                } catch (e: Throwable) {
                    Timber.e(e)
                    throw UnknownNetworkErrorException()
                }
            }
        }
    }

    override suspend fun getBlacklist(): List<String> {
        return withContext(Dispatchers.IO) {
            api.getBlacklist().value ?: emptyList()
        }
    }

    override suspend fun addToBlacklist(number: String) {
        // Unlike the other calls, this one does not switch dispatcher, so it runs on the caller's
        // context.
        api.addBlacklistNumber(number)
    }

    override suspend fun removeFromBlacklist(number: String) {
        api.removeBlacklistNumber(number)
    }

    override suspend fun startVideoCall(callId: String, mateNumber: String, notification: Boolean): String {
        return withContext(Dispatchers.IO) {
            val request = StartVideoCallRequest(
                mateNumber,
                notification,
                context.getString(R.string.agora_app_id)
            )
            // A missing value or token throws instead of returning an empty token.
            api.startVideoCall(callId, request).value?.token ?: throw UnknownNetworkErrorException()
        }
    }

    override suspend fun getVideoCallToken(callId: String): String {
        return withContext(Dispatchers.IO) {
            api.getVideoCallToken(callId).value?.token ?: throw UnknownNetworkErrorException()
        }
    }
}
