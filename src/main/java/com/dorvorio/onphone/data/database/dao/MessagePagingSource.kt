/*
 * Turns the cursor for each page of the conversation query built by MessageDaoImpl.getMessages
 * into MessageEntity objects. LimitOffsetPagingSource runs the given query with LIMIT and OFFSET
 * for each page, invalidates itself when any table in tables changes, and calls convertRows on
 * each page's cursor. The mapping mirrors the one in MessageDaoImpl.observeMessages and uses that
 * DAO's converter fields. The two must change together, or pages and flows will read rows
 * differently.
 */
package com.dorvorio.onphone.data.database.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import com.dorvorio.onphone.data.database.model.MessageEntity
import java.util.Date

/**
 * messageDao is used only for its date and string-list converters. query must already have its
 * arguments bound before it is passed in.
 */
@Suppress("UNCHECKED_CAST")
class MessagePagingSource(private val messageDao: MessageDaoImpl,
                          query: RoomSQLiteQuery,
    __db: RoomDatabase,
    vararg tables: String) : LimitOffsetPagingSource<MessageEntity>(query, __db, *tables) {
    /**
     * Looks up each column by name, so column order in the result does not matter; a missing
     * column makes getColumnIndexOrThrow throw IllegalArgumentException. Reads from the cursor's
     * current position to the end and does not close the cursor.
     */
    override fun convertRows(cursor: Cursor): MutableList<MessageEntity> {
        val _cursorIndexOfId = getColumnIndexOrThrow(cursor, "id")
        val _cursorIndexOfFrom = getColumnIndexOrThrow(cursor, "from")
        val _cursorIndexOfToNumber = getColumnIndexOrThrow(cursor, "to")
        val _cursorIndexOfIncoming = getColumnIndexOrThrow(cursor, "isIncoming")
        val _cursorIndexOfIsDetained = getColumnIndexOrThrow(cursor, "isDetained")
        val _cursorIndexOfUsedNumberId = getColumnIndexOrThrow(cursor, "usedNumberId")
        val _cursorIndexOfMessage = getColumnIndexOrThrow(cursor, "message")
        val _cursorIndexOfFileUrl = getColumnIndexOrThrow(cursor, "fileUrl")
        val _cursorIndexOfStatus = getColumnIndexOrThrow(cursor, "status")
        val _cursorIndexOfCredits = getColumnIndexOrThrow(cursor, "credits")
        val _cursorIndexOfCreatedAt = getColumnIndexOrThrow(cursor, "createdAt")
        val _cursorIndexOfShouldSendAt = getColumnIndexOrThrow(cursor, "shouldSendAt")
        val _cursorIndexOfFiles = getColumnIndexOrThrow(cursor, "files")
        // Sized to the page's row count, so for a page of 20 rows the list never grows.
        val _result: MutableList<MessageEntity> = ArrayList(cursor.getCount())
        while (cursor.moveToNext()) {
            val _item: MessageEntity
            val _tmpId: String?
            if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null
            } else {
                _tmpId = cursor.getString(_cursorIndexOfId)
            }
            val _tmpFrom: String?
            if (cursor.isNull(_cursorIndexOfFrom)) {
                _tmpFrom = null
            } else {
                _tmpFrom = cursor.getString(_cursorIndexOfFrom)
            }
            val _tmpToNumber: String?
            if (cursor.isNull(_cursorIndexOfToNumber)) {
                _tmpToNumber = null
            } else {
                _tmpToNumber = cursor.getString(_cursorIndexOfToNumber)
            }
            val _tmpIncoming: Boolean
            val _tmp: Int
            _tmp = cursor.getInt(_cursorIndexOfIncoming)
            // Any nonzero stored value reads as true: 2 gives true, 0 gives false.
            _tmpIncoming = _tmp != 0
            val _tmpIsDetained: Boolean
            val _tmp_1: Int
            _tmp_1 = cursor.getInt(_cursorIndexOfIsDetained)
            _tmpIsDetained = _tmp_1 != 0
            val _tmpUsedNumberId: String?
            if (cursor.isNull(_cursorIndexOfUsedNumberId)) {
                _tmpUsedNumberId = null
            } else {
                _tmpUsedNumberId = cursor.getString(_cursorIndexOfUsedNumberId)
            }
            val _tmpMessage: String?
            if (cursor.isNull(_cursorIndexOfMessage)) {
                _tmpMessage = null
            } else {
                _tmpMessage = cursor.getString(_cursorIndexOfMessage)
            }
            val _tmpFileUrl: String?
            if (cursor.isNull(_cursorIndexOfFileUrl)) {
                _tmpFileUrl = null
            } else {
                _tmpFileUrl = cursor.getString(_cursorIndexOfFileUrl)
            }
            val _tmpStatus: String?
            if (cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null
            } else {
                _tmpStatus = cursor.getString(_cursorIndexOfStatus)
            }
            val _tmpCredits: Int
            _tmpCredits = cursor.getInt(_cursorIndexOfCredits)
            val _tmpCreatedAt: Date?
            val _tmp_2: Long?
            if (cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp_2 = null
            } else {
                _tmp_2 = cursor.getLong(_cursorIndexOfCreatedAt)
            }
            // A NULL column passes null to toDate, which matches how the insert side writes a null
            // Date.
            _tmpCreatedAt = messageDao.__dateConverter.toDate(_tmp_2)
            val _tmpShouldSendAt: Date?
            val _tmp_3: Long?
            if (cursor.isNull(_cursorIndexOfShouldSendAt)) {
                _tmp_3 = null
            } else {
                _tmp_3 = cursor.getLong(_cursorIndexOfShouldSendAt)
            }
            _tmpShouldSendAt = messageDao.__dateConverter.toDate(_tmp_3)
            val _tmpFiles: List<String>?
            val _tmp_4: String?
            if (cursor.isNull(_cursorIndexOfFiles)) {
                _tmp_4 = null
            } else {
                _tmp_4 = cursor.getString(_cursorIndexOfFiles)
            }
            // A NULL files column passes null to Gson, which yields a null list. Otherwise the
            // JSON text is decoded with listType into List<String>.
            _tmpFiles = messageDao.__stringListConverter.gson.fromJson(_tmp_4, messageDao.__stringListConverter.listType)
            // The required fields are asserted with !!, so a row with NULL id, from, to,
            // usedNumberId, message or status throws NullPointerException out of convertRows.
            _item =
                MessageEntity(_tmpId!!, _tmpFrom!!, _tmpToNumber!!, _tmpIncoming, _tmpIsDetained, _tmpUsedNumberId!!, _tmpMessage!!, _tmpFileUrl, _tmpStatus!!, _tmpCredits, _tmpCreatedAt, _tmpShouldSendAt, _tmpFiles)
            _result.add(_item)
        }
        return _result
    }
}
