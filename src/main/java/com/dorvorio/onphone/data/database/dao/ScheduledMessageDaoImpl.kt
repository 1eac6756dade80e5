/*
 * Implements ScheduledMessageDao on scheduled_messages with raw SQL. pagingSource hands a bound
 * query to Room's LimitOffsetPagingSource, which loads it page by page and turns each page into
 * entities through readRows. The insertion adapter and readRows must agree on encoding: files is
 * stored as a JSON list, and dates are stored as long timestamps through DateConverter. The
 * blocking insert opens its own transaction, while insertAll and both deletes run through
 * CoroutinesRoom.execute in a transaction.
 */
package com.dorvorio.onphone.data.database.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import com.dorvorio.onphone.data.database.converter.DateConverter
import com.dorvorio.onphone.data.database.converter.StringListConverter
import com.dorvorio.onphone.data.database.model.ScheduledMessageEntity
import java.util.concurrent.Callable

/** Room-style hand-written DAO of scheduled_messages; reads map columns as `bind` writes them. */
@Suppress("DEPRECATION")
class ScheduledMessageDaoImpl(private val database: RoomDatabase) : ScheduledMessageDao {
    private val dateConverter = DateConverter()
    private val stringListConverter = StringListConverter()

    /**
     * Used by both insert and insertAll; OR REPLACE overwrites a row that collides with an
     * existing key.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<ScheduledMessageEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `scheduled_messages` (`id`,`phoneNumberId`,`receiverPhoneNumber`,`message`,`files`,`fileSizeBytes`,`fileDurationMs`,`scheduledDate`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ScheduledMessageEntity) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.phoneNumberId)
            statement.bindString(3, entity.receiverPhoneNumber)
            statement.bindString(4, entity.message)
            entity.files?.let { statement.bindString(5, stringListConverter.listToString(it)) } ?: statement.bindNull(5)
            entity.fileSizeBytes?.let { statement.bindLong(6, it) } ?: statement.bindNull(6)
            entity.fileDurationMs?.let { statement.bindLong(7, it) } ?: statement.bindNull(7)
            // scheduledDate is converted by DateConverter and stored as NULL when the converter
            // returns null. createdAt is bound from its time value directly, so it must never be
            // null.
            dateConverter.toTimestamp(entity.scheduledDate)?.let { statement.bindLong(8, it) } ?: statement.bindNull(8)
            // readRows turns this value back into a date with dateConverter.toDate.
            statement.bindLong(9, entity.createdAt.time)
        }
    }

    /**
     * A SharedSQLiteStatement keeps one compiled statement for reuse across calls; delete borrows
     * it with acquire and returns it with release.
     */
    private val deleteById = object : SharedSQLiteStatement(database) {
        override fun createQuery() = "DELETE FROM scheduled_messages WHERE id = ?"
    }

    private val deleteByNumbers = object : SharedSQLiteStatement(database) {
        override fun createQuery() = "DELETE FROM scheduled_messages WHERE phoneNumberId = ? AND receiverPhoneNumber = ?"
    }

    /**
     * The bound query belongs to the paging source, which re-runs it with a limit and offset on
     * each load and invalidates itself when scheduled_messages is written.
     */
    override fun pagingSource(phoneNumberId: String, receiver: String): PagingSource<Int, ScheduledMessageEntity> {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM scheduled_messages WHERE phoneNumberId = ? AND receiverPhoneNumber = ? ORDER BY scheduledDate", 2
        )
        statement.bindString(1, phoneNumberId)
        statement.bindString(2, receiver)
        return object : LimitOffsetPagingSource<ScheduledMessageEntity>(statement, database, "scheduled_messages") {
            override fun convertRows(cursor: Cursor): List<ScheduledMessageEntity> = readRows(cursor)
        }
    }

    /**
     * Column indexes are looked up once, before the loop. Rows are read from the cursor's current
     * position to its end, so nothing is skipped only when the cursor starts before its first row.
     */
    private fun readRows(cursor: Cursor): List<ScheduledMessageEntity> {
        val id = getColumnIndexOrThrow(cursor, "id")
        val phoneNumberId = getColumnIndexOrThrow(cursor, "phoneNumberId")
        val receiver = getColumnIndexOrThrow(cursor, "receiverPhoneNumber")
        val message = getColumnIndexOrThrow(cursor, "message")
        val files = getColumnIndexOrThrow(cursor, "files")
        val size = getColumnIndexOrThrow(cursor, "fileSizeBytes")
        val duration = getColumnIndexOrThrow(cursor, "fileDurationMs")
        val scheduledDate = getColumnIndexOrThrow(cursor, "scheduledDate")
        val createdAt = getColumnIndexOrThrow(cursor, "createdAt")
        val rows = ArrayList<ScheduledMessageEntity>(cursor.count)
        while (cursor.moveToNext()) {
            rows += ScheduledMessageEntity(
                id = cursor.getString(id),
                phoneNumberId = cursor.getString(phoneNumberId),
                receiverPhoneNumber = cursor.getString(receiver),
                message = cursor.getString(message),
                files = if (cursor.isNull(files)) null else stringListConverter.stringToList(cursor.getString(files)),
                fileSizeBytes = if (cursor.isNull(size)) null else cursor.getLong(size),
                fileDurationMs = if (cursor.isNull(duration)) null else cursor.getLong(duration),
                scheduledDate = dateConverter.toDate(if (cursor.isNull(scheduledDate)) null else cursor.getLong(scheduledDate)),
                createdAt = dateConverter.toDate(cursor.getLong(createdAt)),
            )
        }
        return rows
    }

    override fun insert(message: ScheduledMessageEntity) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertionAdapter.insert(message)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The inner begin and end make the whole list commit or roll back together, so if one message
     * fails, none are stored.
     */
    override suspend fun insertAll(messages: List<ScheduledMessageEntity>) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertionAdapter.insert(messages)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun deleteById(id: String) = delete(deleteById, id)

    override suspend fun deleteByNumbers(phoneNumberId: String, receiver: String) = delete(deleteByNumbers, phoneNumberId, receiver)

    /**
     * args fill placeholders 1 to n in order. The statement goes back to the shared holder in the
     * outer finally, even when the delete throws, so the next call can acquire it again.
     */
    private suspend fun delete(shared: SharedSQLiteStatement, vararg args: String) {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = shared.acquire()
            args.forEachIndexed { i, arg -> statement.bindString(i + 1, arg) }
            try {
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                shared.release(statement)
            }
        })
    }
}
