/*
 * Maps rows of the SQLite table numbers to NumberEntity objects and back through Room, with
 * hand-written statement binding on the way in and cursor reading on the way out. Writes use an
 * insertion adapter that binds 29 columns in a fixed order, plus reusable SharedSQLiteStatement
 * objects for deleting, selecting and toggling recording; each write is wrapped in begin,
 * mark-successful and end transaction calls. Reads either run once as suspend calls through
 * CoroutinesRoom.execute, or become Flows through CoroutinesRoom.createFlow, which re-run the same
 * cursor mapping each time the numbers table is invalidated. The converter instances are shared by
 * the writers and all five full-row readers, so the encodings for dates, business hours and enum
 * ordinals must stay symmetric on both sides.
 */
package com.dorvorio.onphone.data.database.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.createCancellationSignal
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.dorvorio.onphone.data.database.converter.BusinessHoursConverter
import com.dorvorio.onphone.data.database.converter.NumberTypeConverter
import com.dorvorio.onphone.data.database.converter.DateConverter
import com.dorvorio.onphone.data.database.model.NumberEntity
import com.dorvorio.onphone.domain.model.response.BusinessHoursResponse
import com.dorvorio.onphone.domain.model.response.NumberType
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Implements NumbersDao over a single RoomDatabase instance. Each statement, query and transaction
 * in this class runs against that one database object. The suspend methods hand their work to
 * CoroutinesRoom, so Room chooses the executor and, where requested, the transaction context. The
 * blocking methods run on the caller's thread and must therefore be called off the main thread.
 */
class NumberDaoImpl(
    val database: RoomDatabase
) : NumbersDao {

    val numberTypeConverter = NumberTypeConverter()
    /**
     * Shared by the insert binding and all five row mappers. Its toTimestamp turns expiresAt and
     * purchasedAt into the Long values stored in columns 11 and 13, and its toDate turns those
     * Longs back into dates. The two functions must stay inverses of each other, or stored dates
     * will change on a write and read round trip. The Long ordering also drives the purchasedAt
     * DESC sort used by the list queries.
     */
    val dateConverter = DateConverter()
    /**
     * Used in two different ways. Reads go through toBusinessHours, while the insert binding
     * reaches into the converter's gson field and calls toJson on it directly. The JSON text
     * written by that gson instance must therefore remain parseable by toBusinessHours. Any change
     * to one side of this converter needs a matching change to the other.
     */
    val businessHoursConverter = BusinessHoursConverter()

    /**
     * Builds the INSERT statement for NumberEntity rows. Room keeps one compiled statement for
     * this adapter and calls bind once for each entity that is inserted through it. The SQL comes
     * from createQuery, and bind fills its 29 placeholders from the entity's fields.
     */
    val insertAdapter = object : EntityInsertionAdapter<NumberEntity>(database) {
        override fun createQuery(): String {
            // With OR REPLACE, SQLite deletes any existing row that conflicts on the primary key
            // or a unique constraint, then inserts the new row. Re-inserting a number therefore
            // overwrites all 29 columns instead of failing. The order of the column list defines
            // the 1-based positions used in bind. Adding or moving a column means renumbering
            // every bind call after it and adding one more placeholder.
            return "INSERT OR REPLACE INTO `numbers` (`id`,`provider`,`number`,`type`,`isExpired`,`countryCode`,`token`,`addressId`,`canVoice`,`canSms`,`expiresAt`,`isSubscriptional`,`purchasedAt`,`name`,`canPurchase`,`isRecordingEnabled`,`isAutoRenewalEnabled`,`isVoiceMailEnabled`,`voiceMailType`,`voiceMailLanguage`,`voiceMailText`,`voiceMailAudio`,`isBusinessHoursEnabled`,`businessHours`,`isForwardingEnabled`,`forwardingNumber`,`isSelected`,`callsAutoReplyTextId`,`messagesAutoReplyTextId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        // Binds each entity field to its 1-based position in the column list above. Nullable
        // fields bind SQL NULL when absent. Booleans become 1 or 0. Converted values are bound as
        // Long or String. Positions run from 1 to 29 with no gaps, matching the 29 placeholders.
        override fun bind(statement: SupportSQLiteStatement, entity: NumberEntity) {
            // Each nullable text field goes through this two-branch pattern. Only non-null values
            // are handed to bindString, and the other branch stores SQL NULL. The readers later
            // test isNull before calling getString, so NULL round-trips back to a Kotlin null.
            if (entity.id == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, entity.id)
            }
            if (entity.provider == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.provider)
            }
            if (entity.number == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.number)
            }
            // Stores the enum by its ordinal. For example, the third declared NumberType is stored
            // as 2. Each reader uses this number as an index into NumberType.values(). Reordering,
            // inserting or removing enum constants therefore changes what existing rows decode to.
            statement.bindLong(4, entity.numberType.ordinal.toLong())
            // Booleans are stored as INTEGER 1 or 0. The readers treat any non-zero value as true,
            // so only these two values are ever written but wider values would still read back as
            // true.
            statement.bindLong(5, if (entity.isExpired) 1 else 0)
            if (entity.countryCode == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, entity.countryCode)
            }
            if (entity.token == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, entity.token)
            }
            if (entity.addressId == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, entity.addressId)
            }
            statement.bindLong(9, if (entity.canVoice) 1 else 0)
            statement.bindLong(10, if (entity.canSms) 1 else 0)
            // If the converter returns null for expiresAt, the column stores SQL NULL. The readers
            // turn that NULL back into a null Long before calling toDate, so a missing expiry
            // survives the round trip as null.
            val tmp = dateConverter.toTimestamp(entity.expiresAt)
            if (tmp == null) {
                statement.bindNull(11)
            } else {
                statement.bindLong(11, tmp)
            }
            statement.bindLong(12, if (entity.isSubscriptional) 1 else 0)
            // purchasedAt is bound the same way as expiresAt. However, all five row mappers apply
            // !! to the decoded purchase date. Callers must therefore supply a purchasedAt that
            // the converter maps to a non-null Long, or reading the row back will throw.
            val tmp_1 = dateConverter.toTimestamp(entity.purchasedAt)
            if (tmp_1 == null) {
                statement.bindNull(13)
            } else {
                statement.bindLong(13, tmp_1)
            }
            if (entity.name == null) {
                statement.bindNull(14)
            } else {
                statement.bindString(14, entity.name)
            }
            statement.bindLong(15, if (entity.canPurchase) 1 else 0)
            statement.bindLong(16, if (entity.isRecordingEnabled) 1 else 0)
            statement.bindLong(17, if (entity.isAutoRenewalEnabled) 1 else 0)
            statement.bindLong(18, if (entity.isVoiceMailEnabled) 1 else 0)
            // voiceMailType is an Int code stored as INTEGER, and null maps to SQL NULL. toLong
            // only widens the value. The readers use getInt, so the code round-trips only as long
            // as it fits in an Int.
            if (entity.voiceMailType == null) {
                statement.bindNull(19)
            } else {
                statement.bindLong(19, entity.voiceMailType.toLong())
            }
            if (entity.voiceMailLanguage == null) {
                statement.bindNull(20)
            } else {
                statement.bindString(20, entity.voiceMailLanguage)
            }
            if (entity.voiceMailText == null) {
                statement.bindNull(21)
            } else {
                statement.bindString(21, entity.voiceMailText)
            }
            if (entity.voiceMailAudio == null) {
                statement.bindNull(22)
            } else {
                statement.bindString(22, entity.voiceMailAudio)
            }
            statement.bindLong(23, if (entity.isBusinessHoursEnabled) 1 else 0)
            // The list is serialized to JSON text only when it is present. A null list stores
            // NULL. An empty list is still passed to gson and is stored as the JSON text of an
            // empty array, so empty and absent stay distinguishable in the column.
            val tmp_2 = entity.businessHours
            val _tmp_3: String? = if (tmp_2 != null) businessHoursConverter.gson.toJson(tmp_2) else null
            if (_tmp_3 == null) {
                statement.bindNull(24)
            } else {
                statement.bindString(24, _tmp_3)
            }
            statement.bindLong(25, if (entity.isForwardingEnabled) 1 else 0)
            if (entity.forwardingNumber == null) {
                statement.bindNull(26)
            } else {
                statement.bindString(26, entity.forwardingNumber)
            }
            // isSelected is written straight from the entity. With INSERT OR REPLACE, inserting a
            // row whose key already exists therefore overwrites the selection flag set earlier by
            // selectNumber or clearSelection.
            statement.bindLong(27, if (entity.isSelected) 1 else 0)
            // Both auto-reply ids are nullable Ints bound as Long. Null stores SQL NULL, and the
            // readers map NULL back to a null Int.
            if (entity.callsAutoReplyTextId == null) {
                statement.bindNull(28)
            } else {
                statement.bindLong(28, entity.callsAutoReplyTextId.toLong())
            }
            if (entity.messagesAutoReplyTextId == null) {
                statement.bindNull(29)
            } else {
                statement.bindLong(29, entity.messagesAutoReplyTextId.toLong())
            }
        }
    }

    /**
     * Each SharedSQLiteStatement keeps one compiled statement that acquire hands out and release
     * returns. Every method below that acquires one releases it in a finally block. The statement
     * is then free for the next caller even when the update or the transaction throws.
     */
    val deleteNumberStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            // Removes the row whose id matches the bound value. An id with no matching row is not
            // an error: executeUpdateDelete simply affects zero rows.
            return "DELETE FROM numbers WHERE id = ?"
        }
    }

    val clearSelectionStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            // Resets only rows that are currently flagged. Its affected-row count therefore equals
            // the number of previously selected numbers, and rows already at 0 are left untouched.
            return "UPDATE numbers SET isSelected = 0 WHERE isSelected = 1"
        }
    }

    val setSelectedStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            // Only raises the flag for the given id. Rows that are already selected stay selected
            // unless clearSelection runs first, so this statement alone does not guarantee a
            // single selected row.
            return "UPDATE numbers SET isSelected = 1 WHERE id = ?"
        }
    }

    val updateRecordingStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            // Has two placeholders in order. Position 1 is the 1 or 0 flag and position 2 is the
            // id, matching the bind calls in setRecordingEnabled.
            return "UPDATE numbers SET isRecordingEnabled = ? WHERE id = ?"
        }
    }

    val deleteAllStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            // Has no WHERE clause, so every row in numbers is removed.
            return "DELETE FROM numbers"
        }
    }

    /**
     * Performs a one-shot read through CoroutinesRoom.execute. It maps at most one row into a
     * NumberEntity, or returns null when the table has no rows.
     */
    override suspend fun getFirstPurchasable(): NumberEntity? {
        // canPurchase ASC puts rows stored as 0 before rows stored as 1. Within each group,
        // purchasedAt DESC puts the largest stored timestamp first. SQLite sorts NULL as the
        // smallest value, so a NULL purchasedAt lands last in its group. Example: rows
        // (canPurchase 1, t 500), (0, t 100) and (0, t 300) yield the (0, t 300) row.
        val NUMBER = "SELECT * FROM numbers ORDER BY canPurchase ASC, purchasedAt DESC LIMIT 1"
        // Acquires a pooled RoomSQLiteQuery with zero bind arguments. It is released in the
        // finally block after the cursor closes, so each call takes and returns its own query
        // object.
        val _tmpStatement = RoomSQLiteQuery.acquire(NUMBER, 0)
        // Passed to CoroutinesRoom.execute, which calls cancel on the signal if the awaiting
        // coroutine is cancelled. The query call inside the Callable is given null rather than
        // this signal.
        val _cancellationSignal = createCancellationSignal()
        // inTransaction is false, so the read is not wrapped in a transaction. The Callable runs
        // on Room's query executor, and its return value resumes the suspended caller.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, Callable<NumberEntity?> {
            // maybeCopy is false and no cancellation signal is passed, so the cursor reads
            // directly from the database instead of from an in-memory copy.
            val _cursor = query(
                database,
                _tmpStatement,
                false,
                null
            )
            try {
                // Column indexes are looked up by name once, before any row is read.
                // getColumnIndexOrThrow throws IllegalArgumentException if a name is missing.
                // Renaming a table column without updating these strings therefore fails the query
                // instead of misreading data.
                val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfProvider = getColumnIndexOrThrow(_cursor, "provider")
                val _cursorIndexOfPhoneNumber =
                    getColumnIndexOrThrow(_cursor, "number")
                val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                val _cursorIndexOfExpired =
                    getColumnIndexOrThrow(_cursor, "isExpired")
                val _cursorIndexOfCountryCode =
                    getColumnIndexOrThrow(_cursor, "countryCode")
                val _cursorIndexOfToken = getColumnIndexOrThrow(_cursor, "token")
                val _cursorIndexOfAddressId =
                    getColumnIndexOrThrow(_cursor, "addressId")
                val _cursorIndexOfCanVoice =
                    getColumnIndexOrThrow(_cursor, "canVoice")
                val _cursorIndexOfCanSms = getColumnIndexOrThrow(_cursor, "canSms")
                val _cursorIndexOfExpiresAt =
                    getColumnIndexOrThrow(_cursor, "expiresAt")
                val _cursorIndexOfSubscriptional =
                    getColumnIndexOrThrow(_cursor, "isSubscriptional")
                val _cursorIndexOfPurchasedAt =
                    getColumnIndexOrThrow(_cursor, "purchasedAt")
                val _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name")
                val _cursorIndexOfCanPurchase =
                    getColumnIndexOrThrow(_cursor, "canPurchase")
                val _cursorIndexOfRecordingEnabled =
                    getColumnIndexOrThrow(_cursor, "isRecordingEnabled")
                val _cursorIndexOfAutoRenewalEnabled =
                    getColumnIndexOrThrow(_cursor, "isAutoRenewalEnabled")
                val _cursorIndexOfVoiceMailEnabled =
                    getColumnIndexOrThrow(_cursor, "isVoiceMailEnabled")
                val _cursorIndexOfVoiceMailType =
                    getColumnIndexOrThrow(_cursor, "voiceMailType")
                val _cursorIndexOfVoiceMailLanguage =
                    getColumnIndexOrThrow(_cursor, "voiceMailLanguage")
                val _cursorIndexOfVoiceMailText =
                    getColumnIndexOrThrow(_cursor, "voiceMailText")
                val _cursorIndexOfVoiceMailAudio =
                    getColumnIndexOrThrow(_cursor, "voiceMailAudio")
                val _cursorIndexOfBusinessHoursEnabled =
                    getColumnIndexOrThrow(_cursor, "isBusinessHoursEnabled")
                val _cursorIndexOfBusinessHours =
                    getColumnIndexOrThrow(_cursor, "businessHours")
                val _cursorIndexOfForwardingEnabled =
                    getColumnIndexOrThrow(_cursor, "isForwardingEnabled")
                val _cursorIndexOfForwardingNumber =
                    getColumnIndexOrThrow(_cursor, "forwardingNumber")
                val _cursorIndexOfSelected =
                    getColumnIndexOrThrow(_cursor, "isSelected")
                val _cursorIndexOfCallsAutoReplyTextId =
                    getColumnIndexOrThrow(_cursor, "callsAutoReplyTextId")
                val _cursorIndexOfMessagesAutoReplyTextId =
                    getColumnIndexOrThrow(_cursor, "messagesAutoReplyTextId")
                val _result: NumberEntity?
                if (_cursor.moveToFirst()) {
                    val _tmpId: String?
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId)
                    }
                    val _tmpProvider: String?
                    if (_cursor.isNull(_cursorIndexOfProvider)) {
                        _tmpProvider = null
                    } else {
                        _tmpProvider = _cursor.getString(_cursorIndexOfProvider)
                    }
                    val _tmpPhoneNumber: String?
                    if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                        _tmpPhoneNumber = null
                    } else {
                        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber)
                    }
                    // The stored ordinal indexes NumberType.values() directly. A value outside the
                    // enum's index range throws ArrayIndexOutOfBoundsException and fails the read.
                    // A NULL type cell is read through getInt, which on SQLite cursors returns 0,
                    // the first constant.
                    val _tmpType: NumberType = NumberType.values()[_cursor.getInt(_cursorIndexOfType)]
                    val _tmpExpired: Boolean
                    // Booleans are read as Int, and any non-zero value counts as true. For
                    // example, a stored 2 still yields true, and only 0 yields false.
                    val _tmp: Int = _cursor.getInt(_cursorIndexOfExpired)
                    _tmpExpired = _tmp != 0
                    val _tmpCountryCode: String?
                    if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                        _tmpCountryCode = null
                    } else {
                        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode)
                    }
                    val _tmpToken: String?
                    if (_cursor.isNull(_cursorIndexOfToken)) {
                        _tmpToken = null
                    } else {
                        _tmpToken = _cursor.getString(_cursorIndexOfToken)
                    }
                    val _tmpAddressId: String?
                    if (_cursor.isNull(_cursorIndexOfAddressId)) {
                        _tmpAddressId = null
                    } else {
                        _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId)
                    }
                    val _tmpCanVoice: Boolean
                    val _tmp_1: Int = _cursor.getInt(_cursorIndexOfCanVoice)
                    _tmpCanVoice = _tmp_1 != 0
                    val _tmpCanSms: Boolean
                    val _tmp_2: Int = _cursor.getInt(_cursorIndexOfCanSms)
                    _tmpCanSms = _tmp_2 != 0
                    // expiresAt stays nullable from end to end. A NULL cell becomes a null Long,
                    // which toDate receives, and the entity field accepts the result without an
                    // assertion.
                    val _tmpExpiresAt: java.util.Date?
                    val _tmp_3: Long?
                    if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _cursor.getLong(_cursorIndexOfExpiresAt)
                    }
                    // The Long, or null, goes to the same dateConverter used by the insert
                    // binding. expiresAt therefore round-trips through toTimestamp and toDate.
                    _tmpExpiresAt = dateConverter.toDate(_tmp_3)
                    val _tmpSubscriptional: Boolean
                    val _tmp_4: Int = _cursor.getInt(_cursorIndexOfSubscriptional)
                    _tmpSubscriptional = _tmp_4 != 0
                    val _tmpPurchasedAt: java.util.Date?
                    val _tmp_5: Long?
                    if (_cursor.isNull(_cursorIndexOfPurchasedAt)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _cursor.getLong(_cursorIndexOfPurchasedAt)
                    }
                    // purchasedAt is decoded the same way as expiresAt, but its result is asserted
                    // non-null when the entity is built below.
                    _tmpPurchasedAt = dateConverter.toDate(_tmp_5)
                    val _tmpName: String?
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName)
                    }
                    val _tmpCanPurchase: Boolean
                    val _tmp_6: Int = _cursor.getInt(_cursorIndexOfCanPurchase)
                    _tmpCanPurchase = _tmp_6 != 0
                    val _tmpRecordingEnabled: Boolean
                    val _tmp_7: Int = _cursor.getInt(_cursorIndexOfRecordingEnabled)
                    _tmpRecordingEnabled = _tmp_7 != 0
                    val _tmpAutoRenewalEnabled: Boolean
                    val _tmp_8: Int = _cursor.getInt(_cursorIndexOfAutoRenewalEnabled)
                    _tmpAutoRenewalEnabled = _tmp_8 != 0
                    val _tmpVoiceMailEnabled: Boolean
                    val _tmp_9: Int = _cursor.getInt(_cursorIndexOfVoiceMailEnabled)
                    _tmpVoiceMailEnabled = _tmp_9 != 0
                    // voiceMailType reads back as an Int code or null, mirroring the Long widening
                    // done in bind.
                    val _tmpVoiceMailType: Int?
                    if (_cursor.isNull(_cursorIndexOfVoiceMailType)) {
                        _tmpVoiceMailType = null
                    } else {
                        _tmpVoiceMailType = _cursor.getInt(_cursorIndexOfVoiceMailType)
                    }
                    val _tmpVoiceMailLanguage: String?
                    if (_cursor.isNull(_cursorIndexOfVoiceMailLanguage)) {
                        _tmpVoiceMailLanguage = null
                    } else {
                        _tmpVoiceMailLanguage = _cursor.getString(_cursorIndexOfVoiceMailLanguage)
                    }
                    val _tmpVoiceMailText: String?
                    if (_cursor.isNull(_cursorIndexOfVoiceMailText)) {
                        _tmpVoiceMailText = null
                    } else {
                        _tmpVoiceMailText = _cursor.getString(_cursorIndexOfVoiceMailText)
                    }
                    val _tmpVoiceMailAudio: String?
                    if (_cursor.isNull(_cursorIndexOfVoiceMailAudio)) {
                        _tmpVoiceMailAudio = null
                    } else {
                        _tmpVoiceMailAudio = _cursor.getString(_cursorIndexOfVoiceMailAudio)
                    }
                    val _tmpBusinessHoursEnabled: Boolean
                    val _tmp_10: Int = _cursor.getInt(_cursorIndexOfBusinessHoursEnabled)
                    _tmpBusinessHoursEnabled = _tmp_10 != 0
                    val _tmpBusinessHours: List<BusinessHoursResponse>?
                    val _tmp_11: String?
                    if (_cursor.isNull(_cursorIndexOfBusinessHours)) {
                        _tmp_11 = null
                    } else {
                        _tmp_11 = _cursor.getString(_cursorIndexOfBusinessHours)
                    }
                    // The raw JSON text, or null, is parsed by toBusinessHours. The insert side
                    // produced the text with the converter's gson, so the stored format is
                    // whatever that gson emits for the list.
                    _tmpBusinessHours = businessHoursConverter.toBusinessHours(_tmp_11)
                    val _tmpForwardingEnabled: Boolean
                    val _tmp_12: Int = _cursor.getInt(_cursorIndexOfForwardingEnabled)
                    _tmpForwardingEnabled = _tmp_12 != 0
                    val _tmpForwardingNumber: String?
                    if (_cursor.isNull(_cursorIndexOfForwardingNumber)) {
                        _tmpForwardingNumber = null
                    } else {
                        _tmpForwardingNumber = _cursor.getString(_cursorIndexOfForwardingNumber)
                    }
                    val _tmpSelected: Boolean
                    val _tmp_13: Int = _cursor.getInt(_cursorIndexOfSelected)
                    _tmpSelected = _tmp_13 != 0
                    val _tmpCallsAutoReplyTextId: Int?
                    if (_cursor.isNull(_cursorIndexOfCallsAutoReplyTextId)) {
                        _tmpCallsAutoReplyTextId = null
                    } else {
                        _tmpCallsAutoReplyTextId = _cursor.getInt(_cursorIndexOfCallsAutoReplyTextId)
                    }
                    val _tmpMessagesAutoReplyTextId: Int?
                    if (_cursor.isNull(_cursorIndexOfMessagesAutoReplyTextId)) {
                        _tmpMessagesAutoReplyTextId = null
                    } else {
                        _tmpMessagesAutoReplyTextId =
                            _cursor.getInt(_cursorIndexOfMessagesAutoReplyTextId)
                    }
                    // Constructor arguments are positional and must follow NumberEntity's
                    // parameter order. id, provider, number, countryCode, purchasedAt and
                    // forwardingNumber are asserted with !!. A NULL in any of those columns throws
                    // NullPointerException and fails the whole query rather than producing a null
                    // result.
                    _result = NumberEntity(
                        _tmpId!!,
                        _tmpProvider!!,
                        _tmpPhoneNumber!!,
                        _tmpType,
                        _tmpExpired,
                        _tmpCountryCode!!,
                        _tmpToken,
                        _tmpAddressId,
                        _tmpCanVoice,
                        _tmpCanSms,
                        _tmpExpiresAt,
                        _tmpSubscriptional,
                        _tmpPurchasedAt!!,
                        _tmpName,
                        _tmpCanPurchase,
                        _tmpRecordingEnabled,
                        _tmpAutoRenewalEnabled,
                        _tmpVoiceMailEnabled,
                        _tmpVoiceMailType,
                        _tmpVoiceMailLanguage,
                        _tmpVoiceMailText,
                        _tmpVoiceMailAudio,
                        _tmpBusinessHoursEnabled,
                        _tmpBusinessHours,
                        _tmpForwardingEnabled,
                        _tmpForwardingNumber!!,
                        _tmpSelected,
                        _tmpCallsAutoReplyTextId,
                        _tmpMessagesAutoReplyTextId
                    )
                } else {
                    _result = null
                }
                // Returning from the Callable resumes the suspended caller with the entity or
                // null.
                return@Callable _result
            } finally {
                // The cursor is closed and the query released whether mapping succeeded or threw.
                // The pooled RoomSQLiteQuery is therefore returned even after a
                // NullPointerException from the assertions.
                _cursor.close()
                _tmpStatement.release()
            }
        })
    }

    /**
     * Returns a cold Flow that emits the full ordered list on collection, then again after each
     * invalidation of the numbers table. Its row mapping is the same as getAllNumbers.
     */
    override fun observeAllNumbers(): Flow<List<NumberEntity>> {
        // Uses the same ordering as getFirstPurchasable without the LIMIT. The first element of
        // each emission is therefore the row that method would return at that moment.
        val NUMBER = "SELECT * FROM numbers ORDER BY canPurchase ASC, purchasedAt DESC"
        // This query object is captured by the Callable and reused for every re-run of the Flow.
        // For that reason it is not released after each call.
        val _statement = RoomSQLiteQuery.acquire(NUMBER, 0)
        // The table list arrayOf("numbers") tells Room which table's invalidations trigger a
        // re-query. Writes to other tables cause no new emission, and each re-run's result is
        // emitted even if it equals the previous one.
        return CoroutinesRoom.createFlow(database, false, arrayOf("numbers"), object : Callable<List<NumberEntity>> {
            override fun call(): List<NumberEntity> {
                // Each re-run opens a new cursor on the same captured query object.
                val _cursor = query(database, _statement, false, null)
                try {
                    // The index lookups repeat on every emission because each re-run has a fresh
                    // cursor. The cost is paid once per emission, not once per row.
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfProvider = getColumnIndexOrThrow(_cursor, "provider")
                    val _cursorIndexOfPhoneNumber = getColumnIndexOrThrow(_cursor, "number")
                    val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfExpired = getColumnIndexOrThrow(_cursor, "isExpired")
                    val _cursorIndexOfCountryCode = getColumnIndexOrThrow(_cursor, "countryCode")
                    val _cursorIndexOfToken = getColumnIndexOrThrow(_cursor, "token")
                    val _cursorIndexOfAddressId = getColumnIndexOrThrow(_cursor, "addressId")
                    val _cursorIndexOfCanVoice = getColumnIndexOrThrow(_cursor, "canVoice")
                    val _cursorIndexOfCanSms = getColumnIndexOrThrow(_cursor, "canSms")
                    val _cursorIndexOfExpiresAt = getColumnIndexOrThrow(_cursor, "expiresAt")
                    val _cursorIndexOfSubscriptional = getColumnIndexOrThrow(_cursor, "isSubscriptional")
                    val _cursorIndexOfPurchasedAt = getColumnIndexOrThrow(_cursor, "purchasedAt")
                    val _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfCanPurchase = getColumnIndexOrThrow(_cursor, "canPurchase")
                    val _cursorIndexOfRecordingEnabled = getColumnIndexOrThrow(_cursor, "isRecordingEnabled")
                    val _cursorIndexOfAutoRenewalEnabled = getColumnIndexOrThrow(_cursor, "isAutoRenewalEnabled")
                    val _cursorIndexOfVoiceMailEnabled = getColumnIndexOrThrow(_cursor, "isVoiceMailEnabled")
                    val _cursorIndexOfVoiceMailType = getColumnIndexOrThrow(_cursor, "voiceMailType")
                    val _cursorIndexOfVoiceMailLanguage = getColumnIndexOrThrow(_cursor, "voiceMailLanguage")
                    val _cursorIndexOfVoiceMailText = getColumnIndexOrThrow(_cursor, "voiceMailText")
                    val _cursorIndexOfVoiceMailAudio = getColumnIndexOrThrow(_cursor, "voiceMailAudio")
                    val _cursorIndexOfBusinessHoursEnabled = getColumnIndexOrThrow(_cursor, "isBusinessHoursEnabled")
                    val _cursorIndexOfBusinessHours = getColumnIndexOrThrow(_cursor, "businessHours")
                    val _cursorIndexOfForwardingEnabled = getColumnIndexOrThrow(_cursor, "isForwardingEnabled")
                    val _cursorIndexOfForwardingNumber = getColumnIndexOrThrow(_cursor, "forwardingNumber")
                    val _cursorIndexOfSelected = getColumnIndexOrThrow(_cursor, "isSelected")
                    val _cursorIndexOfCallsAutoReplyTextId = getColumnIndexOrThrow(_cursor, "callsAutoReplyTextId")
                    val _cursorIndexOfMessagesAutoReplyTextId = getColumnIndexOrThrow(_cursor, "messagesAutoReplyTextId")
                    // Presizing to the cursor's row count avoids regrowing the list while it
                    // fills. An empty table gives an empty list, not null.
                    val _result = ArrayList<NumberEntity>(_cursor.count)
                    // moveToNext starts before the first row, so the loop visits each row once, in
                    // ORDER BY order.
                    while (_cursor.moveToNext()) {
                        val _item: NumberEntity
                        val _tmpId: String?
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId)
                        }
                        val _tmpProvider: String?
                        if (_cursor.isNull(_cursorIndexOfProvider)) {
                            _tmpProvider = null
                        } else {
                            _tmpProvider = _cursor.getString(_cursorIndexOfProvider)
                        }
                        val _tmpPhoneNumber: String?
                        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                            _tmpPhoneNumber = null
                        } else {
                            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber)
                        }
                        // Ordinal decoding here follows the same rule as the single-row readers,
                        // so an enum reorder affects every element of the list.
                        val _tmpType: NumberType = NumberType.values()[_cursor.getInt(_cursorIndexOfType)]
                        val _tmpExpired: Boolean
                        val _tmp: Int = _cursor.getInt(_cursorIndexOfExpired)
                        _tmpExpired = _tmp != 0
                        val _tmpCountryCode: String?
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode)
                        }
                        val _tmpToken: String?
                        if (_cursor.isNull(_cursorIndexOfToken)) {
                            _tmpToken = null
                        } else {
                            _tmpToken = _cursor.getString(_cursorIndexOfToken)
                        }
                        val _tmpAddressId: String?
                        if (_cursor.isNull(_cursorIndexOfAddressId)) {
                            _tmpAddressId = null
                        } else {
                            _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId)
                        }
                        val _tmpCanVoice: Boolean
                        val _tmp_1: Int = _cursor.getInt(_cursorIndexOfCanVoice)
                        _tmpCanVoice = _tmp_1 != 0
                        val _tmpCanSms: Boolean
                        val _tmp_2: Int = _cursor.getInt(_cursorIndexOfCanSms)
                        _tmpCanSms = _tmp_2 != 0
                        val _tmpExpiresAt: java.util.Date?
                        val _tmp_3: Long?
                        if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfExpiresAt)
                        }
                        _tmpExpiresAt = dateConverter.toDate(_tmp_3)
                        val _tmpSubscriptional: Boolean
                        val _tmp_4: Int = _cursor.getInt(_cursorIndexOfSubscriptional)
                        _tmpSubscriptional = _tmp_4 != 0
                        val _tmpPurchasedAt: java.util.Date?
                        val _tmp_5: Long?
                        if (_cursor.isNull(_cursorIndexOfPurchasedAt)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfPurchasedAt)
                        }
                        _tmpPurchasedAt = dateConverter.toDate(_tmp_5)
                        val _tmpName: String?
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName)
                        }
                        val _tmpCanPurchase: Boolean
                        val _tmp_6: Int = _cursor.getInt(_cursorIndexOfCanPurchase)
                        _tmpCanPurchase = _tmp_6 != 0
                        val _tmpRecordingEnabled: Boolean
                        val _tmp_7: Int = _cursor.getInt(_cursorIndexOfRecordingEnabled)
                        _tmpRecordingEnabled = _tmp_7 != 0
                        val _tmpAutoRenewalEnabled: Boolean
                        val _tmp_8: Int = _cursor.getInt(_cursorIndexOfAutoRenewalEnabled)
                        _tmpAutoRenewalEnabled = _tmp_8 != 0
                        val _tmpVoiceMailEnabled: Boolean
                        val _tmp_9: Int = _cursor.getInt(_cursorIndexOfVoiceMailEnabled)
                        _tmpVoiceMailEnabled = _tmp_9 != 0
                        val _tmpVoiceMailType: Int?
                        if (_cursor.isNull(_cursorIndexOfVoiceMailType)) {
                            _tmpVoiceMailType = null
                        } else {
                            _tmpVoiceMailType = _cursor.getInt(_cursorIndexOfVoiceMailType)
                        }
                        val _tmpVoiceMailLanguage: String?
                        if (_cursor.isNull(_cursorIndexOfVoiceMailLanguage)) {
                            _tmpVoiceMailLanguage = null
                        } else {
                            _tmpVoiceMailLanguage = _cursor.getString(_cursorIndexOfVoiceMailLanguage)
                        }
                        val _tmpVoiceMailText: String?
                        if (_cursor.isNull(_cursorIndexOfVoiceMailText)) {
                            _tmpVoiceMailText = null
                        } else {
                            _tmpVoiceMailText = _cursor.getString(_cursorIndexOfVoiceMailText)
                        }
                        val _tmpVoiceMailAudio: String?
                        if (_cursor.isNull(_cursorIndexOfVoiceMailAudio)) {
                            _tmpVoiceMailAudio = null
                        } else {
                            _tmpVoiceMailAudio = _cursor.getString(_cursorIndexOfVoiceMailAudio)
                        }
                        val _tmpBusinessHoursEnabled: Boolean
                        val _tmp_10: Int = _cursor.getInt(_cursorIndexOfBusinessHoursEnabled)
                        _tmpBusinessHoursEnabled = _tmp_10 != 0
                        val _tmpBusinessHours: List<BusinessHoursResponse>?
                        val _tmp_11: String?
                        if (_cursor.isNull(_cursorIndexOfBusinessHours)) {
                            _tmp_11 = null
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfBusinessHours)
                        }
                        // Each row's business hours are parsed separately, so one malformed JSON
                        // value affects the whole emission if toBusinessHours throws.
                        _tmpBusinessHours = businessHoursConverter.toBusinessHours(_tmp_11)
                        val _tmpForwardingEnabled: Boolean
                        val _tmp_12: Int = _cursor.getInt(_cursorIndexOfForwardingEnabled)
                        _tmpForwardingEnabled = _tmp_12 != 0
                        val _tmpForwardingNumber: String?
                        if (_cursor.isNull(_cursorIndexOfForwardingNumber)) {
                            _tmpForwardingNumber = null
                        } else {
                            _tmpForwardingNumber = _cursor.getString(_cursorIndexOfForwardingNumber)
                        }
                        val _tmpSelected: Boolean
                        val _tmp_13: Int = _cursor.getInt(_cursorIndexOfSelected)
                        _tmpSelected = _tmp_13 != 0
                        val _tmpCallsAutoReplyTextId: Int?
                        if (_cursor.isNull(_cursorIndexOfCallsAutoReplyTextId)) {
                            _tmpCallsAutoReplyTextId = null
                        } else {
                            _tmpCallsAutoReplyTextId = _cursor.getInt(_cursorIndexOfCallsAutoReplyTextId)
                        }
                        val _tmpMessagesAutoReplyTextId: Int?
                        if (_cursor.isNull(_cursorIndexOfMessagesAutoReplyTextId)) {
                            _tmpMessagesAutoReplyTextId = null
                        } else {
                            _tmpMessagesAutoReplyTextId = _cursor.getInt(_cursorIndexOfMessagesAutoReplyTextId)
                        }
                        // Uses the same positional construction and the same !! requirements as
                        // getFirstPurchasable. One row with a NULL in an asserted column aborts
                        // the whole emission with an exception instead of being skipped.
                        _item = NumberEntity(_tmpId!!,_tmpProvider!!,_tmpPhoneNumber!!,_tmpType,_tmpExpired,_tmpCountryCode!!,_tmpToken,_tmpAddressId,_tmpCanVoice,_tmpCanSms,_tmpExpiresAt,_tmpSubscriptional,_tmpPurchasedAt!!,_tmpName,_tmpCanPurchase,_tmpRecordingEnabled,_tmpAutoRenewalEnabled,_tmpVoiceMailEnabled,_tmpVoiceMailType,_tmpVoiceMailLanguage,_tmpVoiceMailText,_tmpVoiceMailAudio,_tmpBusinessHoursEnabled,_tmpBusinessHours,_tmpForwardingEnabled,_tmpForwardingNumber!!,_tmpSelected,_tmpCallsAutoReplyTextId,_tmpMessagesAutoReplyTextId)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Only the cursor is closed here. The statement stays alive for the next
                    // re-run and is released in finalize.
                    _cursor.close()
                }
            }
            // Releases the captured query when the Callable object is garbage-collected. That is
            // the only point where this Flow's query is returned to the pool.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * inTransaction true makes Room run the Callable in its transaction context. The explicit
     * begin and end calls below then nest inside that outer transaction.
     */
    override suspend fun selectNumber(id: String) {
        // The suspend caller resumes with Unit only after the Callable, and therefore the inner
        // transaction, has finished.
        return CoroutinesRoom.execute(database, true, Callable<Unit> {
            // Binding position 1 to id targets the WHERE clause. If no row has that id, the update
            // changes nothing and no error is raised.
            val _stmt = setSelectedStatement.acquire()
            if (id == null) {
                _stmt.bindNull(1)
            } else {
                _stmt.bindString(1, id)
            }
            try {
                // beginTransaction, setTransactionSuccessful and endTransaction form the commit
                // pattern. If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                // endTransaction rolls the change back.
                database.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                // Release happens after endTransaction, so the statement is not handed to another
                // caller while it is still in use.
                setSelectedStatement.release(_stmt)
            }
        })
    }

    /**
     * Reads the id of a selected row as a one-shot suspend query. It returns null when no row is
     * selected.
     */
    override suspend fun getSelectedNumberId(): String? {
        // There is no ORDER BY or LIMIT. If several rows have isSelected = 1, the first row the
        // cursor yields is returned, and which one that is depends on SQLite's scan order.
        val _sql: String = "SELECT id FROM numbers WHERE isSelected = 1"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(database, false, _cancellationSignal, Callable<String?> {
            val _cursor: Cursor = query(database, _statement, false, null)
            try {
                val _result: String?
                if (_cursor.moveToFirst()) {
                    if (_cursor.isNull(0)) {
                        _result = null
                    } else {
                        _result = _cursor.getString(0)
                    }
                } else {
                    _result = null
                }
                return@Callable _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        })
    }

    /**
     * Blocking delete of every row. RoomDatabase.beginTransaction rejects calls on the main thread
     * unless the database allows main-thread queries, so callers must already be on a background
     * thread.
     */
    override fun deleteAll() {
        // Throws if this blocking call is made from a coroutine context inherited from a
        // suspending withTransaction block, where it would run outside that transaction's thread.
        database.assertNotSuspendingTransaction()
        val _stmt = deleteAllStatement.acquire()
        try {
            // The delete is committed only if setTransactionSuccessful runs. When the transaction
            // ends, Room's invalidation tracker notices the change to numbers, and the three Flows
            // re-query and emit an empty list or null.
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            deleteAllStatement.release(_stmt)
        }
    }

    /**
     * Updates only the isRecordingEnabled column of one row through the shared statement, inside a
     * Room transaction in the same way as selectNumber.
     */
    override suspend fun setRecordingEnabled(id: String, enabled: Boolean) {
        return CoroutinesRoom.execute(database, true, Callable<Unit> {
            val _stmt = updateRecordingStatement.acquire()
            // enabled true binds 1 and false binds 0, matching how the readers decode the column.
            _stmt.bindLong(1, if (enabled) 1 else 0)
            if (id == null) {
                _stmt.bindNull(2)
            } else {
                _stmt.bindString(2, id)
            }
            try {
                database.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                updateRecordingStatement.release(_stmt)
            }
        })
    }

    /**
     * One-shot counterpart of observeAllNumbers, with the same SQL and mapping. Its pooled query
     * is released in finally after a single run instead of being kept for re-queries.
     */
    override  suspend fun getAllNumbers(): List<NumberEntity> {
        val NUMBER = "SELECT * FROM numbers ORDER BY canPurchase ASC, purchasedAt DESC"
        val _statement= RoomSQLiteQuery.acquire(NUMBER, 0)
        val _cancellationSignal = createCancellationSignal()
        // Returns an empty list when the table is empty. Rows come in canPurchase ascending order,
        // then purchasedAt descending.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, Callable<List<NumberEntity>> {
            val _cursor = query(database,
                _statement,
                false,
                null)
            try {
                val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfProvider = getColumnIndexOrThrow(_cursor,
                    "provider")
                val _cursorIndexOfPhoneNumber = getColumnIndexOrThrow(_cursor,
                    "number")
                val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                val _cursorIndexOfExpired = getColumnIndexOrThrow(_cursor,
                    "isExpired")
                val _cursorIndexOfCountryCode = getColumnIndexOrThrow(_cursor,
                    "countryCode")
                val _cursorIndexOfToken = getColumnIndexOrThrow(_cursor, "token")
                val _cursorIndexOfAddressId = getColumnIndexOrThrow(_cursor,
                    "addressId")
                val _cursorIndexOfCanVoice = getColumnIndexOrThrow(_cursor,
                    "canVoice")
                val _cursorIndexOfCanSms = getColumnIndexOrThrow(_cursor, "canSms")
                val _cursorIndexOfExpiresAt = getColumnIndexOrThrow(_cursor,
                    "expiresAt")
                val _cursorIndexOfSubscriptional = getColumnIndexOrThrow(_cursor,
                    "isSubscriptional")
                val _cursorIndexOfPurchasedAt = getColumnIndexOrThrow(_cursor,
                    "purchasedAt")
                val _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name")
                val _cursorIndexOfCanPurchase = getColumnIndexOrThrow(_cursor,
                    "canPurchase")
                val _cursorIndexOfRecordingEnabled = getColumnIndexOrThrow(_cursor,
                    "isRecordingEnabled")
                val _cursorIndexOfAutoRenewalEnabled = getColumnIndexOrThrow(_cursor,
                    "isAutoRenewalEnabled")
                val _cursorIndexOfVoiceMailEnabled = getColumnIndexOrThrow(_cursor,
                    "isVoiceMailEnabled")
                val _cursorIndexOfVoiceMailType = getColumnIndexOrThrow(_cursor,
                    "voiceMailType")
                val _cursorIndexOfVoiceMailLanguage = getColumnIndexOrThrow(_cursor,
                    "voiceMailLanguage")
                val _cursorIndexOfVoiceMailText = getColumnIndexOrThrow(_cursor,
                    "voiceMailText")
                val _cursorIndexOfVoiceMailAudio = getColumnIndexOrThrow(_cursor,
                    "voiceMailAudio")
                val _cursorIndexOfBusinessHoursEnabled = getColumnIndexOrThrow(_cursor,
                    "isBusinessHoursEnabled")
                val _cursorIndexOfBusinessHours = getColumnIndexOrThrow(_cursor,
                    "businessHours")
                val _cursorIndexOfForwardingEnabled = getColumnIndexOrThrow(_cursor,
                    "isForwardingEnabled")
                val _cursorIndexOfForwardingNumber = getColumnIndexOrThrow(_cursor,
                    "forwardingNumber")
                val _cursorIndexOfSelected = getColumnIndexOrThrow(_cursor,
                    "isSelected")
                val _cursorIndexOfCallsAutoReplyTextId = getColumnIndexOrThrow(_cursor,
                    "callsAutoReplyTextId")
                val _cursorIndexOfMessagesAutoReplyTextId =
                    getColumnIndexOrThrow(_cursor, "messagesAutoReplyTextId")
                // getCount makes the cursor count its rows before the loop. The value only sizes
                // the list and does not limit the loop.
                val _result = ArrayList<NumberEntity>(_cursor.getCount())
                while (_cursor.moveToNext()) {
                    val _item: NumberEntity
                    val _tmpId: String?
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId)
                    }
                    val _tmpProvider: String?
                    if (_cursor.isNull(_cursorIndexOfProvider)) {
                        _tmpProvider = null
                    } else {
                        _tmpProvider = _cursor.getString(_cursorIndexOfProvider)
                    }
                    val _tmpPhoneNumber: String?
                    if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                        _tmpPhoneNumber = null
                    } else {
                        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber)
                    }
                    // A stored 1 selects NumberType.values()[1], the second declared constant,
                    // exactly as in the other readers.
                    val _tmpType: NumberType = NumberType.values()[_cursor.getInt(_cursorIndexOfType)]
                    val _tmpExpired: Boolean
                    val _tmp: Int
                    _tmp = _cursor.getInt(_cursorIndexOfExpired)
                    _tmpExpired = _tmp != 0
                    val _tmpCountryCode: String?
                    if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                        _tmpCountryCode = null
                    } else {
                        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode)
                    }
                    val _tmpToken: String?
                    if (_cursor.isNull(_cursorIndexOfToken)) {
                        _tmpToken = null
                    } else {
                        _tmpToken = _cursor.getString(_cursorIndexOfToken)
                    }
                    val _tmpAddressId: String?
                    if (_cursor.isNull(_cursorIndexOfAddressId)) {
                        _tmpAddressId = null
                    } else {
                        _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId)
                    }
                    val _tmpCanVoice: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _cursor.getInt(_cursorIndexOfCanVoice)
                    _tmpCanVoice = _tmp_1 != 0
                    val _tmpCanSms: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _cursor.getInt(_cursorIndexOfCanSms)
                    _tmpCanSms = _tmp_2 != 0
                    val _tmpExpiresAt: java.util.Date?
                    val _tmp_3: Long?
                    if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _cursor.getLong(_cursorIndexOfExpiresAt)
                    }
                    // Dates are decoded per row through the shared dateConverter, so this list and
                    // the Flow variants always agree on date values.
                    _tmpExpiresAt = dateConverter.toDate(_tmp_3)
                    val _tmpSubscriptional: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _cursor.getInt(_cursorIndexOfSubscriptional)
                    _tmpSubscriptional = _tmp_4 != 0
                    val _tmpPurchasedAt: java.util.Date?
                    val _tmp_5: Long?
                    if (_cursor.isNull(_cursorIndexOfPurchasedAt)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _cursor.getLong(_cursorIndexOfPurchasedAt)
                    }
                    _tmpPurchasedAt = dateConverter.toDate(_tmp_5)
                    val _tmpName: String?
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName)
                    }
                    val _tmpCanPurchase: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _cursor.getInt(_cursorIndexOfCanPurchase)
                    _tmpCanPurchase = _tmp_6 != 0
                    val _tmpRecordingEnabled: Boolean
                    val _tmp_7: Int
                    _tmp_7 = _cursor.getInt(_cursorIndexOfRecordingEnabled)
                    _tmpRecordingEnabled = _tmp_7 != 0
                    val _tmpAutoRenewalEnabled: Boolean
                    val _tmp_8: Int
                    _tmp_8 = _cursor.getInt(_cursorIndexOfAutoRenewalEnabled)
                    _tmpAutoRenewalEnabled = _tmp_8 != 0
                    val _tmpVoiceMailEnabled: Boolean
                    val _tmp_9: Int
                    _tmp_9 = _cursor.getInt(_cursorIndexOfVoiceMailEnabled)
                    _tmpVoiceMailEnabled = _tmp_9 != 0
                    val _tmpVoiceMailType: Int?
                    if (_cursor.isNull(_cursorIndexOfVoiceMailType)) {
                        _tmpVoiceMailType = null
                    } else {
                        _tmpVoiceMailType = _cursor.getInt(_cursorIndexOfVoiceMailType)
                    }
                    val _tmpVoiceMailLanguage: String?
                    if (_cursor.isNull(_cursorIndexOfVoiceMailLanguage)) {
                        _tmpVoiceMailLanguage = null
                    } else {
                        _tmpVoiceMailLanguage = _cursor.getString(_cursorIndexOfVoiceMailLanguage)
                    }
                    val _tmpVoiceMailText: String?
                    if (_cursor.isNull(_cursorIndexOfVoiceMailText)) {
                        _tmpVoiceMailText = null
                    } else {
                        _tmpVoiceMailText = _cursor.getString(_cursorIndexOfVoiceMailText)
                    }
                    val _tmpVoiceMailAudio: String?
                    if (_cursor.isNull(_cursorIndexOfVoiceMailAudio)) {
                        _tmpVoiceMailAudio = null
                    } else {
                        _tmpVoiceMailAudio = _cursor.getString(_cursorIndexOfVoiceMailAudio)
                    }
                    val _tmpBusinessHoursEnabled: Boolean
                    val _tmp_10: Int
                    _tmp_10 = _cursor.getInt(_cursorIndexOfBusinessHoursEnabled)
                    _tmpBusinessHoursEnabled = _tmp_10 != 0
                    val _tmpBusinessHours: List<BusinessHoursResponse>?
                    val _tmp_11: String?
                    if (_cursor.isNull(_cursorIndexOfBusinessHours)) {
                        _tmp_11 = null
                    } else {
                        _tmp_11 = _cursor.getString(_cursorIndexOfBusinessHours)
                    }
                    _tmpBusinessHours = businessHoursConverter.toBusinessHours(_tmp_11)
                    val _tmpForwardingEnabled: Boolean
                    val _tmp_12: Int
                    _tmp_12 = _cursor.getInt(_cursorIndexOfForwardingEnabled)
                    _tmpForwardingEnabled = _tmp_12 != 0
                    val _tmpForwardingNumber: String?
                    if (_cursor.isNull(_cursorIndexOfForwardingNumber)) {
                        _tmpForwardingNumber = null
                    } else {
                        _tmpForwardingNumber = _cursor.getString(_cursorIndexOfForwardingNumber)
                    }
                    val _tmpSelected: Boolean
                    val _tmp_13: Int
                    _tmp_13 = _cursor.getInt(_cursorIndexOfSelected)
                    _tmpSelected = _tmp_13 != 0
                    val _tmpCallsAutoReplyTextId: Int?
                    if (_cursor.isNull(_cursorIndexOfCallsAutoReplyTextId)) {
                        _tmpCallsAutoReplyTextId = null
                    } else {
                        _tmpCallsAutoReplyTextId = _cursor.getInt(_cursorIndexOfCallsAutoReplyTextId)
                    }
                    val _tmpMessagesAutoReplyTextId: Int?
                    if (_cursor.isNull(_cursorIndexOfMessagesAutoReplyTextId)) {
                        _tmpMessagesAutoReplyTextId = null
                    } else {
                        _tmpMessagesAutoReplyTextId = _cursor.getInt(_cursorIndexOfMessagesAutoReplyTextId)
                    }
                    // A single row with a NULL in an asserted column makes the whole call throw.
                    // The caller receives the exception, not a partial list.
                    _item = NumberEntity(_tmpId!!,_tmpProvider!!,_tmpPhoneNumber!!,_tmpType,_tmpExpired,_tmpCountryCode!!,_tmpToken,_tmpAddressId,_tmpCanVoice,_tmpCanSms,_tmpExpiresAt,_tmpSubscriptional,_tmpPurchasedAt!!,_tmpName,_tmpCanPurchase,_tmpRecordingEnabled,_tmpAutoRenewalEnabled,_tmpVoiceMailEnabled,_tmpVoiceMailType,_tmpVoiceMailLanguage,_tmpVoiceMailText,_tmpVoiceMailAudio,_tmpBusinessHoursEnabled,_tmpBusinessHours,_tmpForwardingEnabled,_tmpForwardingNumber!!,_tmpSelected,_tmpCallsAutoReplyTextId,_tmpMessagesAutoReplyTextId)
                    _result.add(_item)
                }
                return@Callable _result
            } finally {
                _cursor.close()
                // Released here because this query runs exactly once, unlike the Flow variants
                // whose query object is reused.
                _statement.release()
            }
        })
    }

    /**
     * Blocking delete by id through the shared DELETE statement, committed in its own transaction.
     * Deleting an id that does not exist leaves the table unchanged.
     */
    override fun deleteNumber(id: String) {
        // Applies the same guard as deleteAll against running inside a context inherited from a
        // suspending transaction.
        database.assertNotSuspendingTransaction()
        val _stmt = deleteNumberStatement.acquire()
        if (id == null) {
            _stmt.bindNull(1)
        } else {
            _stmt.bindString(1, id)
        }
        try {
            database.beginTransaction()
            try {
                // A successful delete of a row that observeNumber or observeSelectedNumber is
                // watching makes those Flows emit null on their next re-run.
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            deleteNumberStatement.release(_stmt)
        }
    }


    /**
     * Emits the row with the given id, or null while no such row exists. It re-emits after every
     * change to the numbers table, including changes to other rows, so collectors may see the same
     * value repeated.
     */
    override fun observeNumber(id: String): Flow<NumberEntity?> {
        val NUMBER = "SELECT * FROM numbers WHERE id = ?"
        // The id is bound once, here. Every re-run of the Flow reuses this binding, so the
        // observed id is fixed for the life of the Flow.
        val _statement = RoomSQLiteQuery.acquire(NUMBER, 1)
        if (id == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, id)
        }
        // Re-runs are triggered by the same table list as observeAllNumbers, so this single-row
        // Flow wakes on every write to numbers.
        return CoroutinesRoom.createFlow(database, false, arrayOf("numbers"), object : Callable<NumberEntity?> {
            override fun call(): NumberEntity? {
                val _cursor = query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfProvider = getColumnIndexOrThrow(_cursor, "provider")
                    val _cursorIndexOfPhoneNumber = getColumnIndexOrThrow(_cursor, "number")
                    val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfExpired = getColumnIndexOrThrow(_cursor, "isExpired")
                    val _cursorIndexOfCountryCode = getColumnIndexOrThrow(_cursor, "countryCode")
                    val _cursorIndexOfToken = getColumnIndexOrThrow(_cursor, "token")
                    val _cursorIndexOfAddressId = getColumnIndexOrThrow(_cursor, "addressId")
                    val _cursorIndexOfCanVoice = getColumnIndexOrThrow(_cursor, "canVoice")
                    val _cursorIndexOfCanSms = getColumnIndexOrThrow(_cursor, "canSms")
                    val _cursorIndexOfExpiresAt = getColumnIndexOrThrow(_cursor, "expiresAt")
                    val _cursorIndexOfSubscriptional = getColumnIndexOrThrow(_cursor, "isSubscriptional")
                    val _cursorIndexOfPurchasedAt = getColumnIndexOrThrow(_cursor, "purchasedAt")
                    val _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfCanPurchase = getColumnIndexOrThrow(_cursor, "canPurchase")
                    val _cursorIndexOfRecordingEnabled = getColumnIndexOrThrow(_cursor, "isRecordingEnabled")
                    val _cursorIndexOfAutoRenewalEnabled = getColumnIndexOrThrow(_cursor, "isAutoRenewalEnabled")
                    val _cursorIndexOfVoiceMailEnabled = getColumnIndexOrThrow(_cursor, "isVoiceMailEnabled")
                    val _cursorIndexOfVoiceMailType = getColumnIndexOrThrow(_cursor, "voiceMailType")
                    val _cursorIndexOfVoiceMailLanguage = getColumnIndexOrThrow(_cursor, "voiceMailLanguage")
                    val _cursorIndexOfVoiceMailText = getColumnIndexOrThrow(_cursor, "voiceMailText")
                    val _cursorIndexOfVoiceMailAudio = getColumnIndexOrThrow(_cursor, "voiceMailAudio")
                    val _cursorIndexOfBusinessHoursEnabled = getColumnIndexOrThrow(_cursor, "isBusinessHoursEnabled")
                    val _cursorIndexOfBusinessHours = getColumnIndexOrThrow(_cursor, "businessHours")
                    val _cursorIndexOfForwardingEnabled = getColumnIndexOrThrow(_cursor, "isForwardingEnabled")
                    val _cursorIndexOfForwardingNumber = getColumnIndexOrThrow(_cursor, "forwardingNumber")
                    val _cursorIndexOfSelected = getColumnIndexOrThrow(_cursor, "isSelected")
                    val _cursorIndexOfCallsAutoReplyTextId = getColumnIndexOrThrow(_cursor, "callsAutoReplyTextId")
                    val _cursorIndexOfMessagesAutoReplyTextId = getColumnIndexOrThrow(_cursor, "messagesAutoReplyTextId")
                    val _result: NumberEntity?
                    if (_cursor.moveToFirst()) {
                        val _tmpId: String?
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId)
                        }
                        val _tmpProvider: String?
                        if (_cursor.isNull(_cursorIndexOfProvider)) {
                            _tmpProvider = null
                        } else {
                            _tmpProvider = _cursor.getString(_cursorIndexOfProvider)
                        }
                        val _tmpPhoneNumber: String?
                        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                            _tmpPhoneNumber = null
                        } else {
                            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber)
                        }
                        // The type column is decoded from its ordinal here too, so a stored value
                        // past the last constant makes this emission throw.
                        val _tmpType: NumberType = NumberType.values()[_cursor.getInt(_cursorIndexOfType)]
                        val _tmpExpired: Boolean
                        val _tmp: Int = _cursor.getInt(_cursorIndexOfExpired)
                        _tmpExpired = _tmp != 0
                        val _tmpCountryCode: String?
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode)
                        }
                        val _tmpToken: String?
                        if (_cursor.isNull(_cursorIndexOfToken)) {
                            _tmpToken = null
                        } else {
                            _tmpToken = _cursor.getString(_cursorIndexOfToken)
                        }
                        val _tmpAddressId: String?
                        if (_cursor.isNull(_cursorIndexOfAddressId)) {
                            _tmpAddressId = null
                        } else {
                            _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId)
                        }
                        val _tmpCanVoice: Boolean
                        val _tmp_1: Int = _cursor.getInt(_cursorIndexOfCanVoice)
                        _tmpCanVoice = _tmp_1 != 0
                        val _tmpCanSms: Boolean
                        val _tmp_2: Int = _cursor.getInt(_cursorIndexOfCanSms)
                        _tmpCanSms = _tmp_2 != 0
                        val _tmpExpiresAt: java.util.Date?
                        val _tmp_3: Long?
                        if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfExpiresAt)
                        }
                        _tmpExpiresAt = dateConverter.toDate(_tmp_3)
                        val _tmpSubscriptional: Boolean
                        val _tmp_4: Int = _cursor.getInt(_cursorIndexOfSubscriptional)
                        _tmpSubscriptional = _tmp_4 != 0
                        val _tmpPurchasedAt: java.util.Date?
                        val _tmp_5: Long?
                        if (_cursor.isNull(_cursorIndexOfPurchasedAt)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfPurchasedAt)
                        }
                        _tmpPurchasedAt = dateConverter.toDate(_tmp_5)
                        val _tmpName: String?
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName)
                        }
                        val _tmpCanPurchase: Boolean
                        val _tmp_6: Int = _cursor.getInt(_cursorIndexOfCanPurchase)
                        _tmpCanPurchase = _tmp_6 != 0
                        val _tmpRecordingEnabled: Boolean
                        val _tmp_7: Int = _cursor.getInt(_cursorIndexOfRecordingEnabled)
                        _tmpRecordingEnabled = _tmp_7 != 0
                        val _tmpAutoRenewalEnabled: Boolean
                        val _tmp_8: Int = _cursor.getInt(_cursorIndexOfAutoRenewalEnabled)
                        _tmpAutoRenewalEnabled = _tmp_8 != 0
                        val _tmpVoiceMailEnabled: Boolean
                        val _tmp_9: Int = _cursor.getInt(_cursorIndexOfVoiceMailEnabled)
                        _tmpVoiceMailEnabled = _tmp_9 != 0
                        val _tmpVoiceMailType: Int?
                        if (_cursor.isNull(_cursorIndexOfVoiceMailType)) {
                            _tmpVoiceMailType = null
                        } else {
                            _tmpVoiceMailType = _cursor.getInt(_cursorIndexOfVoiceMailType)
                        }
                        val _tmpVoiceMailLanguage: String?
                        if (_cursor.isNull(_cursorIndexOfVoiceMailLanguage)) {
                            _tmpVoiceMailLanguage = null
                        } else {
                            _tmpVoiceMailLanguage = _cursor.getString(_cursorIndexOfVoiceMailLanguage)
                        }
                        val _tmpVoiceMailText: String?
                        if (_cursor.isNull(_cursorIndexOfVoiceMailText)) {
                            _tmpVoiceMailText = null
                        } else {
                            _tmpVoiceMailText = _cursor.getString(_cursorIndexOfVoiceMailText)
                        }
                        val _tmpVoiceMailAudio: String?
                        if (_cursor.isNull(_cursorIndexOfVoiceMailAudio)) {
                            _tmpVoiceMailAudio = null
                        } else {
                            _tmpVoiceMailAudio = _cursor.getString(_cursorIndexOfVoiceMailAudio)
                        }
                        val _tmpBusinessHoursEnabled: Boolean
                        val _tmp_10: Int = _cursor.getInt(_cursorIndexOfBusinessHoursEnabled)
                        _tmpBusinessHoursEnabled = _tmp_10 != 0
                        val _tmpBusinessHours: List<BusinessHoursResponse>?
                        val _tmp_11: String?
                        if (_cursor.isNull(_cursorIndexOfBusinessHours)) {
                            _tmp_11 = null
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfBusinessHours)
                        }
                        // The business hours list is null when the column is NULL. Otherwise it is
                        // whatever toBusinessHours returns for the stored text.
                        _tmpBusinessHours = businessHoursConverter.toBusinessHours(_tmp_11)
                        val _tmpForwardingEnabled: Boolean
                        val _tmp_12: Int = _cursor.getInt(_cursorIndexOfForwardingEnabled)
                        _tmpForwardingEnabled = _tmp_12 != 0
                        val _tmpForwardingNumber: String?
                        if (_cursor.isNull(_cursorIndexOfForwardingNumber)) {
                            _tmpForwardingNumber = null
                        } else {
                            _tmpForwardingNumber = _cursor.getString(_cursorIndexOfForwardingNumber)
                        }
                        val _tmpSelected: Boolean
                        val _tmp_13: Int = _cursor.getInt(_cursorIndexOfSelected)
                        _tmpSelected = _tmp_13 != 0
                        val _tmpCallsAutoReplyTextId: Int?
                        if (_cursor.isNull(_cursorIndexOfCallsAutoReplyTextId)) {
                            _tmpCallsAutoReplyTextId = null
                        } else {
                            _tmpCallsAutoReplyTextId = _cursor.getInt(_cursorIndexOfCallsAutoReplyTextId)
                        }
                        val _tmpMessagesAutoReplyTextId: Int?
                        if (_cursor.isNull(_cursorIndexOfMessagesAutoReplyTextId)) {
                            _tmpMessagesAutoReplyTextId = null
                        } else {
                            _tmpMessagesAutoReplyTextId = _cursor.getInt(_cursorIndexOfMessagesAutoReplyTextId)
                        }
                        // Uses the same positional construction and !! checks as the other
                        // readers. A NULL in an asserted column turns this emission into an
                        // exception delivered to the collector.
                        _result = NumberEntity(_tmpId!!,_tmpProvider!!,_tmpPhoneNumber!!,_tmpType,_tmpExpired,_tmpCountryCode!!,_tmpToken,_tmpAddressId,_tmpCanVoice,_tmpCanSms,_tmpExpiresAt,_tmpSubscriptional,_tmpPurchasedAt!!,_tmpName,_tmpCanPurchase,_tmpRecordingEnabled,_tmpAutoRenewalEnabled,_tmpVoiceMailEnabled,_tmpVoiceMailType,_tmpVoiceMailLanguage,_tmpVoiceMailText,_tmpVoiceMailAudio,_tmpBusinessHoursEnabled,_tmpBusinessHours,_tmpForwardingEnabled,_tmpForwardingNumber!!,_tmpSelected,_tmpCallsAutoReplyTextId,_tmpMessagesAutoReplyTextId)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Because release waits for finalization, the bound id stays attached to the pooled
            // query until this Callable is collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Hands the whole batch to SupportMessageInsertCallable, built from this DAO and the list.
     * inTransaction true makes Room run it in its transaction context.
     */
    override  suspend fun insertNumbers(numbers: ArrayList<NumberEntity>) {
        return CoroutinesRoom.execute(database, true, SupportMessageInsertCallable(this@NumberDaoImpl, numbers))
    }

    /**
     * Emits the first row flagged isSelected = 1, or null when none is. It re-queries after every
     * change to numbers, so flag changes made through this DAO's update statements reach observers
     * on the next invalidation.
     */
    override fun observeSelectedNumber(): Flow<NumberEntity?> {
        // Uses LIMIT 1 without ORDER BY, so if several rows are flagged, which one is emitted
        // depends on SQLite's scan order.
        val _sql: String = "SELECT * FROM numbers WHERE isSelected = 1 LIMIT 1"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(database,false, arrayOf("numbers"), object : Callable<NumberEntity?> {
                override fun call(): NumberEntity? {
                    val _cursor: Cursor = query(database, _statement, false, null)
                    try {
                        // Column positions are resolved by name rather than assumed from SELECT *.
                        // A table whose physical column order differs from the insert list still
                        // maps correctly.
                        val _cursorIndexOfId: Int =
                            getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfProvider: Int =
                            getColumnIndexOrThrow(_cursor, "provider")
                        val _cursorIndexOfPhoneNumber: Int =
                            getColumnIndexOrThrow(_cursor, "number")
                        val _cursorIndexOfType: Int =
                            getColumnIndexOrThrow(_cursor, "type")
                        val _cursorIndexOfExpired: Int =
                            getColumnIndexOrThrow(_cursor, "isExpired")
                        val _cursorIndexOfCountryCode: Int =
                            getColumnIndexOrThrow(_cursor, "countryCode")
                        val _cursorIndexOfToken: Int =
                            getColumnIndexOrThrow(_cursor, "token")
                        val _cursorIndexOfAddressId: Int =
                            getColumnIndexOrThrow(_cursor, "addressId")
                        val _cursorIndexOfCanVoice: Int =
                            getColumnIndexOrThrow(_cursor, "canVoice")
                        val _cursorIndexOfCanSms: Int =
                            getColumnIndexOrThrow(_cursor, "canSms")
                        val _cursorIndexOfExpiresAt: Int =
                            getColumnIndexOrThrow(_cursor, "expiresAt")
                        val _cursorIndexOfSubscriptional: Int =
                            getColumnIndexOrThrow(_cursor, "isSubscriptional")
                        val _cursorIndexOfPurchasedAt: Int =
                            getColumnIndexOrThrow(_cursor, "purchasedAt")
                        val _cursorIndexOfName: Int =
                            getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfCanPurchase: Int =
                            getColumnIndexOrThrow(_cursor, "canPurchase")
                        val _cursorIndexOfRecordingEnabled: Int =
                            getColumnIndexOrThrow(_cursor, "isRecordingEnabled")
                        val _cursorIndexOfAutoRenewalEnabled: Int =
                            getColumnIndexOrThrow(_cursor, "isAutoRenewalEnabled")
                        val _cursorIndexOfVoiceMailEnabled: Int =
                            getColumnIndexOrThrow(_cursor, "isVoiceMailEnabled")
                        val _cursorIndexOfVoiceMailType: Int =
                            getColumnIndexOrThrow(_cursor, "voiceMailType")
                        val _cursorIndexOfVoiceMailLanguage: Int =
                            getColumnIndexOrThrow(_cursor, "voiceMailLanguage")
                        val _cursorIndexOfVoiceMailText: Int =
                            getColumnIndexOrThrow(_cursor, "voiceMailText")
                        val _cursorIndexOfVoiceMailAudio: Int =
                            getColumnIndexOrThrow(_cursor, "voiceMailAudio")
                        val _cursorIndexOfBusinessHoursEnabled: Int =
                            getColumnIndexOrThrow(_cursor, "isBusinessHoursEnabled")
                        val _cursorIndexOfBusinessHours: Int =
                            getColumnIndexOrThrow(_cursor, "businessHours")
                        val _cursorIndexOfForwardingEnabled: Int =
                            getColumnIndexOrThrow(_cursor, "isForwardingEnabled")
                        val _cursorIndexOfForwardingNumber: Int =
                            getColumnIndexOrThrow(_cursor, "forwardingNumber")
                        val _cursorIndexOfSelected: Int =
                            getColumnIndexOrThrow(_cursor, "isSelected")
                        val _cursorIndexOfCallsAutoReplyTextId: Int =
                            getColumnIndexOrThrow(_cursor, "callsAutoReplyTextId")
                        val _cursorIndexOfMessagesAutoReplyTextId: Int =
                            getColumnIndexOrThrow(_cursor, "messagesAutoReplyTextId")
                        val _result: NumberEntity?
                        if (_cursor.moveToFirst()) {
                            val _tmpId: String?
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfId)
                            }
                            val _tmpProvider: String?
                            if (_cursor.isNull(_cursorIndexOfProvider)) {
                                _tmpProvider = null
                            } else {
                                _tmpProvider = _cursor.getString(_cursorIndexOfProvider)
                            }
                            val _tmpPhoneNumber: String?
                            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                                _tmpPhoneNumber = null
                            } else {
                                _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber)
                            }
                            val _tmpType: com.dorvorio.onphone.domain.model.response.NumberType =
                                NumberType.values()[_cursor.getInt(_cursorIndexOfType)]
                            val _tmpExpired: Boolean
                            val _tmp: Int = _cursor.getInt(_cursorIndexOfExpired)
                            _tmpExpired = _tmp != 0
                            val _tmpCountryCode: String?
                            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                                _tmpCountryCode = null
                            } else {
                                _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode)
                            }
                            val _tmpToken: String?
                            if (_cursor.isNull(_cursorIndexOfToken)) {
                                _tmpToken = null
                            } else {
                                _tmpToken = _cursor.getString(_cursorIndexOfToken)
                            }
                            val _tmpAddressId: String?
                            if (_cursor.isNull(_cursorIndexOfAddressId)) {
                                _tmpAddressId = null
                            } else {
                                _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId)
                            }
                            val _tmpCanVoice: Boolean
                            val _tmp_1: Int = _cursor.getInt(_cursorIndexOfCanVoice)
                            _tmpCanVoice = _tmp_1 != 0
                            val _tmpCanSms: Boolean
                            val _tmp_2: Int = _cursor.getInt(_cursorIndexOfCanSms)
                            _tmpCanSms = _tmp_2 != 0
                            val _tmpExpiresAt: java.util.Date?
                            val _tmp_3: Long?
                            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
                                _tmp_3 = null
                            } else {
                                _tmp_3 = _cursor.getLong(_cursorIndexOfExpiresAt)
                            }
                            _tmpExpiresAt = dateConverter.toDate(_tmp_3)
                            val _tmpSubscriptional: Boolean
                            val _tmp_4: Int = _cursor.getInt(_cursorIndexOfSubscriptional)
                            _tmpSubscriptional = _tmp_4 != 0
                            val _tmpPurchasedAt: java.util.Date?
                            val _tmp_5: Long?
                            if (_cursor.isNull(_cursorIndexOfPurchasedAt)) {
                                _tmp_5 = null
                            } else {
                                _tmp_5 = _cursor.getLong(_cursorIndexOfPurchasedAt)
                            }
                            // The purchase date is decoded here and asserted non-null at
                            // construction, so a selected row must carry a stored purchasedAt.
                            _tmpPurchasedAt = dateConverter.toDate(_tmp_5)
                            val _tmpName: String?
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName)
                            }
                            val _tmpCanPurchase: Boolean
                            val _tmp_6: Int = _cursor.getInt(_cursorIndexOfCanPurchase)
                            _tmpCanPurchase = _tmp_6 != 0
                            val _tmpRecordingEnabled: Boolean
                            val _tmp_7: Int = _cursor.getInt(_cursorIndexOfRecordingEnabled)
                            _tmpRecordingEnabled = _tmp_7 != 0
                            val _tmpAutoRenewalEnabled: Boolean
                            val _tmp_8: Int = _cursor.getInt(_cursorIndexOfAutoRenewalEnabled)
                            _tmpAutoRenewalEnabled = _tmp_8 != 0
                            val _tmpVoiceMailEnabled: Boolean
                            val _tmp_9: Int = _cursor.getInt(_cursorIndexOfVoiceMailEnabled)
                            _tmpVoiceMailEnabled = _tmp_9 != 0
                            val _tmpVoiceMailType: Int?
                            if (_cursor.isNull(_cursorIndexOfVoiceMailType)) {
                                _tmpVoiceMailType = null
                            } else {
                                _tmpVoiceMailType = _cursor.getInt(_cursorIndexOfVoiceMailType)
                            }
                            val _tmpVoiceMailLanguage: String?
                            if (_cursor.isNull(_cursorIndexOfVoiceMailLanguage)) {
                                _tmpVoiceMailLanguage = null
                            } else {
                                _tmpVoiceMailLanguage =
                                    _cursor.getString(_cursorIndexOfVoiceMailLanguage)
                            }
                            val _tmpVoiceMailText: String?
                            if (_cursor.isNull(_cursorIndexOfVoiceMailText)) {
                                _tmpVoiceMailText = null
                            } else {
                                _tmpVoiceMailText = _cursor.getString(_cursorIndexOfVoiceMailText)
                            }
                            val _tmpVoiceMailAudio: String?
                            if (_cursor.isNull(_cursorIndexOfVoiceMailAudio)) {
                                _tmpVoiceMailAudio = null
                            } else {
                                _tmpVoiceMailAudio = _cursor.getString(_cursorIndexOfVoiceMailAudio)
                            }
                            val _tmpBusinessHoursEnabled: Boolean
                            val _tmp_10: Int =
                                _cursor.getInt(_cursorIndexOfBusinessHoursEnabled)
                            _tmpBusinessHoursEnabled = _tmp_10 != 0
                            val _tmpBusinessHours: List<com.dorvorio.onphone.domain.model.response.BusinessHoursResponse>?
                            val _tmp_11: String?
                            if (_cursor.isNull(_cursorIndexOfBusinessHours)) {
                                _tmp_11 = null
                            } else {
                                _tmp_11 = _cursor.getString(_cursorIndexOfBusinessHours)
                            }
                            // The selected row's business hours go through the same converter as
                            // every other reader.
                            _tmpBusinessHours = businessHoursConverter.toBusinessHours(_tmp_11)
                            val _tmpForwardingEnabled: Boolean
                            val _tmp_12: Int = _cursor.getInt(_cursorIndexOfForwardingEnabled)
                            _tmpForwardingEnabled = _tmp_12 != 0
                            val _tmpForwardingNumber: String?
                            if (_cursor.isNull(_cursorIndexOfForwardingNumber)) {
                                _tmpForwardingNumber = null
                            } else {
                                _tmpForwardingNumber = _cursor.getString(_cursorIndexOfForwardingNumber)
                            }
                            val _tmpSelected: Boolean
                            val _tmp_13: Int = _cursor.getInt(_cursorIndexOfSelected)
                            _tmpSelected = _tmp_13 != 0
                            val _tmpCallsAutoReplyTextId: Int?
                            if (_cursor.isNull(_cursorIndexOfCallsAutoReplyTextId)) {
                                _tmpCallsAutoReplyTextId = null
                            } else {
                                _tmpCallsAutoReplyTextId =
                                    _cursor.getInt(_cursorIndexOfCallsAutoReplyTextId)
                            }
                            val _tmpMessagesAutoReplyTextId: Int?
                            if (_cursor.isNull(_cursorIndexOfMessagesAutoReplyTextId)) {
                                _tmpMessagesAutoReplyTextId = null
                            } else {
                                _tmpMessagesAutoReplyTextId =
                                    _cursor.getInt(_cursorIndexOfMessagesAutoReplyTextId)
                            }
                            // Uses the same positional construction and !! checks as the other
                            // readers. A NULL in any asserted column makes this emission throw
                            // instead of producing null.
                            _result =  NumberEntity(_tmpId!!,_tmpProvider!!,_tmpPhoneNumber!!,_tmpType,_tmpExpired,_tmpCountryCode!!,_tmpToken,_tmpAddressId,_tmpCanVoice,_tmpCanSms,_tmpExpiresAt,_tmpSubscriptional,_tmpPurchasedAt!!,_tmpName,_tmpCanPurchase,_tmpRecordingEnabled,_tmpAutoRenewalEnabled,_tmpVoiceMailEnabled,_tmpVoiceMailType,_tmpVoiceMailLanguage,_tmpVoiceMailText,_tmpVoiceMailAudio,_tmpBusinessHoursEnabled,_tmpBusinessHours,_tmpForwardingEnabled,_tmpForwardingNumber!!,_tmpSelected,_tmpCallsAutoReplyTextId,_tmpMessagesAutoReplyTextId)
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        // Only the cursor is closed per run. The query object lives on for future
                        // re-runs until finalize releases it.
                        _cursor.close()
                    }
                }

                protected fun finalize() {
                    _statement.release()
                }
            })
    }

    /**
     * Not one of the NumbersDao overrides. It resets every selected row to 0 in a single UPDATE,
     * run through CoroutinesRoom.execute with inTransaction true.
     */
    suspend fun clearSelection() {
        return CoroutinesRoom.execute(database, true, Callable<Unit> {
            val _stmt = clearSelectionStatement.acquire()
            try {
                // If the update throws, the transaction ends without being marked successful, so
                // the previous selection stays intact.
                database.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                clearSelectionStatement.release(_stmt)
            }
        })
    }

    /**
     * Runs DaoStringCallLambda, built from this DAO and the id, inside Room's withTransaction. Any
     * suspending database calls it makes on this database share that one transaction, and they are
     * committed together or rolled back together if the block throws.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun updateSelection(id: String) {
        // The cast gives withTransaction the suspend () -> Unit block it expects. The caller
        // resumes only after the transaction has committed or rolled back.
        return database.withTransaction(DaoStringCallLambda(this@NumberDaoImpl, id) as suspend () -> Unit)
    }
}
