/*
 * Reads and writes rows of the `text_data` table by hand with Room's low-level APIs. Writes go
 * through insertTextData, which wraps the insertion adapter in a transaction. The adapter turns
 * the data map into JSON with the converter's Gson and stores both enums as ordinals.
 * getAllTextData reverses those steps column by column. Both methods assert that they are not
 * running inside a suspending transaction, so they are meant for blocking callers. A shared delete
 * statement keyed by `key` is also prepared.
 */
package com.dorvorio.onphone.data.database.dao

import android.annotation.SuppressLint
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.dorvorio.onphone.data.database.converter.EndUserTypeConverter
import com.dorvorio.onphone.data.database.converter.StringMapConverter
import com.dorvorio.onphone.data.database.converter.TextDataTypeConverter
import com.dorvorio.onphone.data.database.model.TextDataEntity
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.TextDataType

/**
 * The DAO calls Room helpers such as `query` and `getColumnIndexOrThrow`, which are restricted to
 * the library, so the lint check is suppressed for the whole class.
 */
@SuppressLint("RestrictedApi")
class TextDataDaoImpl(
    private val database: RoomDatabase
) : TextDataDao {
    /**
     * Its `gson` and `type` are used for both directions of the `data` column, so the JSON written
     * on insert is parsed back the same way on read.
     */
    private val stringMapConverter = StringMapConverter()

    private val textDataTypeConverter = TextDataTypeConverter()

    private val endUserTypeConverter = EndUserTypeConverter()

    /**
     * Binding indices 1 to 5 must follow the column order in the INSERT text, or values land in
     * the wrong columns.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<TextDataEntity>(database) {
        override fun createQuery(): String {
            // OR REPLACE means an insert that conflicts with an existing row deletes that row and
            // writes the new one instead of failing.
            return "INSERT OR REPLACE INTO `text_data` (`key`,`data`,`type`,`countryCode`,`endUserType`) VALUES (?,?,?,?,?)"
        }

        override fun bind(statement: SupportSQLiteStatement, entity: TextDataEntity) {
            if (entity.key == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, entity.key)
            }
            // The map is written as one JSON string, for example mapOf("en" to "Hi") becomes
            // {"en":"Hi"}.
            val converted = stringMapConverter.gson.toJson(entity.data)
            statement.bindString(2, converted)
            // Enum columns are stored by their ordinal
            statement.bindLong(3, entity.type.ordinal.toLong())
            if (entity.countryCode == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.countryCode)
            }
            statement.bindLong(5, entity.endUserType.ordinal.toLong())
        }
    }

    private val __preparedStmtOfDeleteTextData: SharedSQLiteStatement = DeleteTextDataStatement(database)

    override fun getAllTextData(): List<TextDataEntity> {
        val sql = "SELECT * FROM text_data"
        // The query has no placeholders, hence 0 arguments. The pooled query object must be
        // released after use, which the finally block does.
        val statement = RoomSQLiteQuery.acquire(sql, 0)
        database.assertNotSuspendingTransaction()
        // The cursor is not copied and has no cancellation signal.
        val _cursor = query(database, statement, false, null)
        try {
            // Columns are looked up once by name, so the column order of SELECT * does not matter.
            // A missing column throws here, before any row is read.
            val _cursorIndexOfKey = getColumnIndexOrThrow(_cursor, "key")
            val _cursorIndexOfData = getColumnIndexOrThrow(_cursor, "data")
            val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfCountryCode = getColumnIndexOrThrow(_cursor, "countryCode")
            val _cursorIndexOfEndUserType = getColumnIndexOrThrow(_cursor, "endUserType")
            // The list is presized to the row count, so it does not grow while rows are added.
            val _result = ArrayList<TextDataEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: TextDataEntity
                val tmpKey: String?
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    tmpKey = null
                } else {
                    tmpKey = _cursor.getString(_cursorIndexOfKey)
                }
                val tmpData: Map<String, String>
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfData)
                }
                // The JSON is decoded with the converter's type token, so keys and values come
                // back as strings.
                tmpData = stringMapConverter.gson.fromJson(_tmp,
                    stringMapConverter.type
                )
                val tmpType: TextDataType
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfType)
                // The stored ordinal indexes the enum constants directly, so 2 maps to the third
                // constant. A value outside the range throws, and reordering the constants changes
                // which constant old rows map to.
                tmpType = TextDataType.values()[_tmp_1]
                val tmpCountryCode: String?
                if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                    tmpCountryCode = null
                } else {
                    tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode)
                }
                val tmpEndUserType: EndUserType
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfEndUserType)
                tmpEndUserType = EndUserType.values()[_tmp_2]
                // The non-null assertions make a row with NULL in `key` or `countryCode` throw
                // NullPointerException, which ends the whole read.
                _item = TextDataEntity(
                    tmpKey!!,
                    tmpData,
                    tmpType,
                    tmpCountryCode!!,
                    tmpEndUserType
                )
                _result.add(_item)
            }
            return _result
        } finally {
            // This runs even when mapping a row throws, so the cursor is always closed and the
            // query is returned to the pool.
            _cursor.close()
            statement.release()
        }
    }

    override fun insertTextData(textData: TextDataEntity) {
        database.assertNotSuspendingTransaction()
        // The transaction is marked successful only after the insert returns. If insert throws,
        // endTransaction rolls it back.
        database.beginTransaction()
        try {
            insertionAdapter.insert(textData)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The statement is compiled once and reused through SharedSQLiteStatement. The caller binds
     * the key at position 1, and every row with that key is deleted.
     */
    class DeleteTextDataStatement(
        database: RoomDatabase
    ) : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            return "DELETE FROM text_data WHERE key = ?"
        }
    }
}
