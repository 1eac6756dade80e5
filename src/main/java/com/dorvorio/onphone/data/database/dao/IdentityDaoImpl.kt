/*
 * Stores and loads IdentityEntity rows in the identity table by hand. The insertion adapter binds
 * every field into an INSERT OR REPLACE, turning booleans into 1 or 0, dates into timestamps
 * through DateConverter, and the logins list into JSON through GsonProvider's Gson. Readers
 * reverse each conversion column by column. insert and getIdentity are suspending one-shot calls
 * run through CoroutinesRoom, while observeIdentity returns a Flow that re-runs the query whenever
 * the identity table changes. Both readers build the entity from a row in the same way, so a
 * column change must be made in the adapter and in both readers.
 */
package com.dorvorio.onphone.data.database.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.createCancellationSignal
import androidx.sqlite.db.SupportSQLiteStatement
import com.dorvorio.onphone.data.database.converter.DateConverter
import com.dorvorio.onphone.data.database.converter.GsonProvider
import com.dorvorio.onphone.data.database.model.IdentityEntity
import com.dorvorio.onphone.domain.model.response.Logins
import com.google.gson.reflect.TypeToken
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

class IdentityDaoImpl(
    val database: RoomDatabase,
): IdentityDao {

    /**
     * Both converters are created once per DAO and shared by the adapter and both readers, so
     * values are decoded with the same rules they were written with.
     */
    private val dateConverter = DateConverter()
    private val loginsConverter = GsonProvider()

    private val insertionAdapter = object : EntityInsertionAdapter<IdentityEntity>(database) {

        // Bind indexes follow this column list, from 1 for id to 12 for logins. OR REPLACE means
        // an insert whose primary key or unique column matches an existing row replaces that row,
        // so insert also serves as an update.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `identity` " +
                "(`id`,`email`,`isBlocked`,`utcOffset`,`credits`,`subscriptionExpiredAt`" +
                ",`isSubscriptionActive`,`canPurchaseSubscriptionNumber`,`isCheckInDailyReminderEnabled`" +
                ",`createdAt`,`devicesLifetimeInDays`,`logins`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, value: IdentityEntity) {
            // Unlike the contacts adapter, id is bound as is, widened from Int, so id 0 is stored
            // as the key 0.
            statement.bindLong(1, value.id.toLong())
            val email = value.email
            if (email == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, email)
            }
            // SQLite has no boolean type, so flags are stored as 1 or 0, and the readers treat any
            // nonzero value as true.
            statement.bindLong(3, if (value.isBlocked) 1L else 0L)
            val utcOffset = value.utcOffset
            if (utcOffset == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, utcOffset)
            }
            statement.bindLong(5, value.credits.toLong())
            // A null result from toTimestamp is bound as SQL NULL, and the readers hand null back
            // to toDate for such a column.
            val subscriptionExpiredAt = dateConverter.toTimestamp(value.subscriptionExpiredAt)
            if (subscriptionExpiredAt == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, subscriptionExpiredAt)
            }
            statement.bindLong(7, if (value.isSubscriptionActive) 1L else 0L)
            statement.bindLong(8, if (value.canPurchaseSubscriptionNumber) 1L else 0L)
            statement.bindLong(9, if (value.isCheckInDailyReminderEnabled) 1L else 0L)
            val createdAt = dateConverter.toTimestamp(value.createdAt)
            if (createdAt == null) {
                statement.bindNull(10)
            } else {
                statement.bindLong(10, createdAt)
            }
            statement.bindLong(11, value.devicesLifetimeInDays.toLong())
            val logins = value.logins
            // A null logins list is bound as an empty string rather than SQL NULL, so this path
            // always writes text. The readers parse that text and fall back to an empty list
            // whenever the parse result is null.
            val loginsJson = if (logins != null) loginsConverter.gson.toJson(logins) else null
            statement.bindString(12, loginsJson ?: "")
        }
    }

    /**
     * With inTransaction set to true, Room runs the callable on its transaction dispatcher and
     * suspends the caller until it finishes. The begin/end pair inside makes the insert commit or
     * roll back as one unit.
     */
    override suspend fun insert(identityEntity: IdentityEntity) {
        return CoroutinesRoom.execute(
            database,
            true,
            Callable {
                this.database.beginTransaction()
                try {
                    this.insertionAdapter.insert(identityEntity)
                    this.database.setTransactionSuccessful()
                } finally {
                    this.database.endTransaction()
                }
            },
        )
    }

    /**
     * Reads once and returns null when no row has this id. The acquired statement serves this
     * single call only, so it is released in the finally together with the cursor.
     */
    override suspend fun getIdentity(id: Int): IdentityEntity? {
        val sql = "SELECT * FROM identity WHERE id = ?"
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindLong(1, id.toLong())
        // The cancellation signal lets Room abort the running query if the calling coroutine is
        // cancelled.
        return CoroutinesRoom.execute(
            database,
            false,
            createCancellationSignal(),
            Callable {
                val cursor = query(database, statement, false, null)
                try {
                    // Indexes are resolved by name before the cursor moves, so a table missing any
                    // of these columns throws even when no row matches.
                    val idIndex = getColumnIndexOrThrow(cursor, "id")
                    val emailIndex = getColumnIndexOrThrow(cursor, "email")
                    val isBlockedIndex = getColumnIndexOrThrow(cursor, "isBlocked")
                    val utcOffsetIndex = getColumnIndexOrThrow(cursor, "utcOffset")
                    val creditsIndex = getColumnIndexOrThrow(cursor, "credits")
                    val subscriptionExpiredAtIndex = getColumnIndexOrThrow(cursor, "subscriptionExpiredAt")
                    val isSubscriptionActiveIndex = getColumnIndexOrThrow(cursor, "isSubscriptionActive")
                    val canPurchaseSubscriptionNumberIndex = getColumnIndexOrThrow(cursor, "canPurchaseSubscriptionNumber")
                    val isCheckInDailyReminderEnabledIndex = getColumnIndexOrThrow(cursor, "isCheckInDailyReminderEnabled")
                    val createdAtIndex = getColumnIndexOrThrow(cursor, "createdAt")
                    val devicesLifetimeInDaysIndex = getColumnIndexOrThrow(cursor, "devicesLifetimeInDays")
                    val loginsIndex = getColumnIndexOrThrow(cursor, "logins")
                    // Only the first matching row is read.
                    if (cursor.moveToFirst()) {
                        val loginsJson = if (cursor.isNull(loginsIndex)) null else cursor.getString(loginsIndex)
                        val logins: List<Logins>? = if (loginsJson != null) {
                            // The anonymous TypeToken subclass keeps the List<Logins> type that
                            // erasure would drop, so Gson builds Logins objects rather than
                            // generic maps.
                            loginsConverter.gson.fromJson(loginsJson, object : TypeToken<List<Logins>>() {}.type)
                        } else {
                            null
                        }
                        // A NULL logins column and a parse that yields null both end up as an
                        // empty list, so entities built here never carry null logins.
                        IdentityEntity(
                            id = cursor.getInt(idIndex),
                            email = if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex),
                            isBlocked = cursor.getInt(isBlockedIndex) != 0,
                            utcOffset = if (cursor.isNull(utcOffsetIndex)) null else cursor.getString(utcOffsetIndex),
                            credits = cursor.getInt(creditsIndex),
                            subscriptionExpiredAt = dateConverter.toDate(
                                if (cursor.isNull(subscriptionExpiredAtIndex)) null else cursor.getLong(subscriptionExpiredAtIndex),
                            ),
                            isSubscriptionActive = cursor.getInt(isSubscriptionActiveIndex) != 0,
                            canPurchaseSubscriptionNumber = cursor.getInt(canPurchaseSubscriptionNumberIndex) != 0,
                            isCheckInDailyReminderEnabled = cursor.getInt(isCheckInDailyReminderEnabledIndex) != 0,
                            createdAt = dateConverter.toDate(
                                if (cursor.isNull(createdAtIndex)) null else cursor.getLong(createdAtIndex),
                            ),
                            devicesLifetimeInDays = cursor.getInt(devicesLifetimeInDaysIndex),
                            logins = logins ?: emptyList(),
                        )
                    } else {
                        null
                    }
                } finally {
                    cursor.close()
                    statement.release()
                }
        })
    }

    /**
     * The returned Flow queries on collection and after each write to the identity table, emitting
     * null while no row with this id exists. Every run of call reuses the one bound statement, so
     * it is released from finalize when the callable is collected rather than after each query.
     */
    override fun observeIdentity(id: Int): Flow<IdentityEntity?> {
        val sql = "SELECT * FROM identity WHERE id = ?"
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindLong(1, id.toLong())
        return CoroutinesRoom.createFlow(
            database,
            false,
            arrayOf("identity"),
            object : Callable<IdentityEntity?> {
                override fun call(): IdentityEntity? {
                    val cursor = query(database, statement, false, null)
                    try {
                        val idIndex = getColumnIndexOrThrow(cursor, "id")
                        val emailIndex = getColumnIndexOrThrow(cursor, "email")
                        val isBlockedIndex = getColumnIndexOrThrow(cursor, "isBlocked")
                        val utcOffsetIndex = getColumnIndexOrThrow(cursor, "utcOffset")
                        val creditsIndex = getColumnIndexOrThrow(cursor, "credits")
                        val subscriptionExpiredAtIndex = getColumnIndexOrThrow(cursor, "subscriptionExpiredAt")
                        val isSubscriptionActiveIndex = getColumnIndexOrThrow(cursor, "isSubscriptionActive")
                        val canPurchaseSubscriptionNumberIndex = getColumnIndexOrThrow(cursor, "canPurchaseSubscriptionNumber")
                        val isCheckInDailyReminderEnabledIndex = getColumnIndexOrThrow(cursor, "isCheckInDailyReminderEnabled")
                        val createdAtIndex = getColumnIndexOrThrow(cursor, "createdAt")
                        val devicesLifetimeInDaysIndex = getColumnIndexOrThrow(cursor, "devicesLifetimeInDays")
                        val loginsIndex = getColumnIndexOrThrow(cursor, "logins")

                        return if (cursor.moveToFirst()) {
                            val loginsJson = if (cursor.isNull(loginsIndex)) null else cursor.getString(loginsIndex)
                            val logins: List<Logins>? = if (loginsJson != null) {
                                loginsConverter.gson.fromJson(loginsJson, object : TypeToken<List<Logins>>() {}.type)
                            } else {
                                null
                            }
                            IdentityEntity(
                                id = cursor.getInt(idIndex),
                                email = if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex),
                                isBlocked = cursor.getInt(isBlockedIndex) != 0,
                                utcOffset = if (cursor.isNull(utcOffsetIndex)) null else cursor.getString(utcOffsetIndex),
                                credits = cursor.getInt(creditsIndex),
                                subscriptionExpiredAt = dateConverter.toDate(
                                    if (cursor.isNull(subscriptionExpiredAtIndex)) null else cursor.getLong(subscriptionExpiredAtIndex),
                                ),
                                isSubscriptionActive = cursor.getInt(isSubscriptionActiveIndex) != 0,
                                canPurchaseSubscriptionNumber = cursor.getInt(canPurchaseSubscriptionNumberIndex) != 0,
                                isCheckInDailyReminderEnabled = cursor.getInt(isCheckInDailyReminderEnabledIndex) != 0,
                                createdAt = dateConverter.toDate(
                                    if (cursor.isNull(createdAtIndex)) null else cursor.getLong(createdAtIndex),
                                ),
                                devicesLifetimeInDays = cursor.getInt(devicesLifetimeInDaysIndex),
                                logins = logins ?: emptyList(),
                            )
                        } else {
                            null
                        }
                    } finally {
                        // Only the cursor is closed here, because the statement must stay usable
                        // for later re-runs.
                        cursor.close()
                    }
                }

                fun finalize() {
                    statement.release()
                }
            },
        )
    }
}
