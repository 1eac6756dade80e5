/*
 * Stores and reads chat messages in the Room table messages: single and batch upserts, a status
 * update, a full wipe, and two reads of one conversation, either as a paged source or as a Flow of
 * the whole list. Every write opens its own transaction on __db and ends it in finally, so a
 * thrown error rolls the write back. insertAllInTransaction wraps deleteAll and insertAll in one
 * outer transaction, so the table is replaced in one step. Rows are mapped to and from
 * MessageEntity with the date and string-list converters, which MessagePagingSource also reads
 * from this object.
 */
package com.dorvorio.onphone.data.database.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.dorvorio.onphone.data.database.converter.DateConverter
import com.dorvorio.onphone.data.database.converter.StringListConverter
import com.dorvorio.onphone.data.database.model.MessageEntity
import kotlinx.coroutines.flow.Flow
import java.util.Date
import java.util.concurrent.Callable

/**
 * Needs a RoomDatabase whose schema has a messages table with the thirteen columns named in the
 * insert and read code below.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "NAME_SHADOWING")
public class MessageDaoImpl(
    database: RoomDatabase,
) : MessageDao {
    private val __db: RoomDatabase

    /**
     * Public so MessagePagingSource can decode dates the same way. It turns Date into a nullable
     * Long for binding and back into Date on read, and is used for both createdAt and
     * shouldSendAt.
     */
    val __dateConverter: DateConverter = DateConverter()

    /**
     * Public for the same reason. Its gson and listType store the files list as JSON text in one
     * column and decode it on read.
     */
    val __stringListConverter: StringListConverter = StringListConverter()

    /**
     * Prepared once in init. INSERT OR REPLACE means a row that clashes on a key is overwritten
     * instead of raising an error.
     */
    private val __insertionAdapterOfMessageEntity: EntityInsertionAdapter<MessageEntity>
    /**
     * One statement is reused across deleteAll calls. Each acquire must be matched by a release so
     * the next call can get it.
     */
    private val __preparedStmtOfDeleteAll: SharedSQLiteStatement
    init {
        this.__db = database
        this.__insertionAdapterOfMessageEntity = object : EntityInsertionAdapter<MessageEntity>(database) {
            // The thirteen ? slots are filled by bind in exactly this column order, so adding or
            // moving a column means changing both this list and the index numbers in bind.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `messages` (`id`,`from`,`to`,`isIncoming`,`isDetained`,`usedNumberId`,`message`,`fileUrl`,`status`,`credits`,`createdAt`,`shouldSendAt`,`files`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SupportSQLiteStatement, entity: MessageEntity) {
                if (entity.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.id)
                }
                if (entity.fromNumber == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.fromNumber)
                }
                if (entity.toNumber == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.toNumber)
                }
                // Booleans are stored as 1 or 0. Both readers treat any nonzero value as true.
                val _tmp: Int = if (entity.isIncoming) 1 else 0
                statement.bindLong(4, _tmp.toLong())
                val _tmp_1: Int = if (entity.isDetained) 1 else 0
                statement.bindLong(5, _tmp_1.toLong())
                if (entity.usedNumberId == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, entity.usedNumberId)
                }
                if (entity.message == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, entity.message)
                }
                if (entity.fileUrl == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, entity.fileUrl)
                }
                if (entity.status == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, entity.status)
                }
                // credits is bound directly and never as NULL.
                statement.bindLong(10, entity.credits.toLong())
                // A null Date is written as SQL NULL, not as a timestamp.
                val _tmp_2: Long? = __dateConverter.toTimestamp(entity.createdAt)
                if (_tmp_2 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, _tmp_2)
                }
                val _tmp_3: Long? = __dateConverter.toTimestamp(entity.shouldSendAt)
                if (_tmp_3 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, _tmp_3)
                }
                // files is always bound as text. Gson writes a null list as the JSON text null,
                // which reads back as null, and writes an empty list as [].
                val _tmp_4: String = __stringListConverter.gson.toJson(entity.files)
                statement.bindString(13, _tmp_4)
            }
        }
        this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                val _query: String = "DELETE FROM messages"
                return _query
            }
        }
    }

    /**
     * Upserts the whole batch in one transaction: either every entity is written or, if any insert
     * throws, none are. assertNotSuspendingTransaction throws if this blocking call is made inside
     * a suspending Room transaction.
     */
    public override fun insertAll(numbers: ArrayList<MessageEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfMessageEntity.insert(numbers)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Replaces the table contents with numbers. deleteAll and insertAll open their own
     * transactions, which nest inside this one, so the delete and the inserts commit together. If
     * insertAll throws, the delete is rolled back and the old rows stay. An empty list leaves the
     * table empty.
     */
    public override fun insertAllInTransaction(numbers: ArrayList<MessageEntity>) {
        __db.beginTransaction()
        try {
            deleteAll()
            insertAll(numbers)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Upserts one message in its own transaction, replacing any row it clashes with on a key.
     */
    public override fun insert(message: MessageEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfMessageEntity.insert(message)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Sets status on the row whose id matches. When no row matches, nothing changes and nothing is
     * reported. The statement is compiled on every call and closed in finally whether or not the
     * update succeeds.
     */
    public override fun updateStatus(id: String, status: String) {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __db.compileStatement("UPDATE messages SET status = ? WHERE id = ?")
        _stmt.bindString(1, status)
        _stmt.bindString(2, id)
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            // Closed only after the transaction has ended, so the statement stays valid while the
            // update commits or rolls back.
            _stmt.close()
        }
    }

    /**
     * Builds the query for one conversation: rows of usedNumberId where number is either the
     * sender or the receiver, oldest createdAt first, and hands it to MessagePagingSource to page
     * through. Because SQL = NULL is never true, a null usedNumberId or number yields no rows
     * rather than matching NULL columns.
     */
    public override fun getMessages(
        usedNumberId: String?,
        number: String?,
    ): MessagePagingSource {
        val _sql: String = "SELECT * FROM messages WHERE usedNumberId = ? and (`from` = ? or `to` = ?) ORDER BY createdAt"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        var _argIndex: Int = 1
        if (usedNumberId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, usedNumberId)
        }
        // number is bound twice, once for `from` and once for `to`. The acquire call reserved
        // three slots to fit this.
        _argIndex = 2
        if (number == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, number)
        }
        _argIndex = 3
        if (number == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, number)
        }
        // Passing the table name lets the paging source invalidate itself whenever the messages
        // table changes.
        return MessagePagingSource(this, _statement, __db, "messages")
    }

    /**
     * Runs the same query as getMessages, but emits the whole matching list as a Flow. The list is
     * read again every time the messages table changes, for example after insert or updateStatus.
     * Null arguments give an empty list on every emission.
     */
    public override fun observeMessages(usedNumberId: String?, number: String?): Flow<List<MessageEntity>> {
        val _sql: String = "SELECT * FROM messages WHERE usedNumberId = ? and (`from` = ? or `to` = ?) ORDER BY createdAt"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        var _argIndex: Int = 1
        if (usedNumberId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, usedNumberId)
        }
        _argIndex = 2
        if (number == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, number)
        }
        _argIndex = 3
        if (number == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, number)
        }
        // false means each read is not wrapped in a transaction. The Callable runs once for every
        // emission.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("messages"), object : Callable<List<MessageEntity>> {
            public override fun call(): List<MessageEntity> {
                // The same bound statement is reused for every re-query, so its arguments stay
                // fixed for the life of the Flow.
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfFrom: Int = getColumnIndexOrThrow(_cursor, "from")
                    val _cursorIndexOfToNumber: Int = getColumnIndexOrThrow(_cursor, "to")
                    val _cursorIndexOfIncoming: Int = getColumnIndexOrThrow(_cursor, "isIncoming")
                    val _cursorIndexOfIsDetained: Int = getColumnIndexOrThrow(_cursor, "isDetained")
                    val _cursorIndexOfUsedNumberId: Int = getColumnIndexOrThrow(_cursor, "usedNumberId")
                    val _cursorIndexOfMessage: Int = getColumnIndexOrThrow(_cursor, "message")
                    val _cursorIndexOfFileUrl: Int = getColumnIndexOrThrow(_cursor, "fileUrl")
                    val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                    val _cursorIndexOfCredits: Int = getColumnIndexOrThrow(_cursor, "credits")
                    val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
                    val _cursorIndexOfShouldSendAt: Int = getColumnIndexOrThrow(_cursor, "shouldSendAt")
                    val _cursorIndexOfFiles: Int = getColumnIndexOrThrow(_cursor, "files")
                    // Sized to the row count so the list does not grow during the loop.
                    val _result: MutableList<MessageEntity> = ArrayList<MessageEntity>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: MessageEntity
                        val _tmpId: String?
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId)
                        }
                        val _tmpFrom: String?
                        if (_cursor.isNull(_cursorIndexOfFrom)) {
                            _tmpFrom = null
                        } else {
                            _tmpFrom = _cursor.getString(_cursorIndexOfFrom)
                        }
                        val _tmpToNumber: String?
                        if (_cursor.isNull(_cursorIndexOfToNumber)) {
                            _tmpToNumber = null
                        } else {
                            _tmpToNumber = _cursor.getString(_cursorIndexOfToNumber)
                        }
                        val _tmpIncoming: Boolean
                        val _tmp: Int = _cursor.getInt(_cursorIndexOfIncoming)
                        _tmpIncoming = (_tmp != 0)
                        val _tmpIsDetained: Boolean
                        val _tmp_1: Int = _cursor.getInt(_cursorIndexOfIsDetained)
                        _tmpIsDetained = (_tmp_1 != 0)
                        val _tmpUsedNumberId: String?
                        if (_cursor.isNull(_cursorIndexOfUsedNumberId)) {
                            _tmpUsedNumberId = null
                        } else {
                            _tmpUsedNumberId = _cursor.getString(_cursorIndexOfUsedNumberId)
                        }
                        val _tmpMessage: String?
                        if (_cursor.isNull(_cursorIndexOfMessage)) {
                            _tmpMessage = null
                        } else {
                            _tmpMessage = _cursor.getString(_cursorIndexOfMessage)
                        }
                        val _tmpFileUrl: String?
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl)
                        }
                        val _tmpStatus: String?
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                        }
                        val _tmpCredits: Int
                        _tmpCredits = _cursor.getInt(_cursorIndexOfCredits)
                        val _tmpCreatedAt: Date?
                        val _tmp_2: Long?
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt)
                        }
                        _tmpCreatedAt = __dateConverter.toDate(_tmp_2)
                        val _tmpShouldSendAt: Date?
                        val _tmp_3: Long?
                        if (_cursor.isNull(_cursorIndexOfShouldSendAt)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfShouldSendAt)
                        }
                        _tmpShouldSendAt = __dateConverter.toDate(_tmp_3)
                        val _tmpFiles: List<String>?
                        val _tmp_4: String?
                        if (_cursor.isNull(_cursorIndexOfFiles)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfFiles)
                        }
                        _tmpFiles = __stringListConverter.gson.fromJson(_tmp_4, __stringListConverter.listType)
                        // A NULL in id, from, to, usedNumberId, message or status throws
                        // NullPointerException here, and the Flow ends with that error. fileUrl,
                        // both dates and files may stay null.
                        _item = MessageEntity(_tmpId!!, _tmpFrom!!, _tmpToNumber!!, _tmpIncoming, _tmpIsDetained, _tmpUsedNumberId!!, _tmpMessage!!, _tmpFileUrl, _tmpStatus!!, _tmpCredits, _tmpCreatedAt, _tmpShouldSendAt, _tmpFiles)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Returns the query to Room's pool only when this Callable is garbage-collected,
            // because the Flow may re-run the query at any time before then.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Deletes every row in its own transaction. When called from insertAllInTransaction, that
     * transaction nests inside the outer one and commits with it.
     */
    public fun deleteAll() {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
        try {
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            // Released in the outer finally, so the shared statement is handed back even if
            // beginTransaction or the delete throws.
            __preparedStmtOfDeleteAll.release(_stmt)
        }
    }
}
