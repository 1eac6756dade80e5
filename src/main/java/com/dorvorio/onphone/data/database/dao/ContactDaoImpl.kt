/*
 * Maps ContactEntity rows to and from the contacts table by hand. Writes bind each field into an
 * INSERT OR REPLACE through the insertion adapter, storing the phone numbers as JSON with the
 * converter's Gson, and run synchronously inside an explicit transaction. Reads parse that JSON
 * back while building entities from cursor rows. getAll and findById return Flows that Room
 * re-runs after each change to the contacts table, and deletes reuse a shared prepared statement.
 */
package com.dorvorio.onphone.data.database.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.dorvorio.onphone.data.database.converter.PhoneNumbersConverter
import com.dorvorio.onphone.data.database.model.ContactEntity
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

class ContactDaoImpl(
    private val database: RoomDatabase,
) : ContactDao {

    /**
     * Writes and reads both use its gson and type, so the numbers column is serialized and parsed
     * with one Gson setup.
     */
    private val converter = PhoneNumbersConverter()

    /**
     * Bind indexes follow the column list: 1 name, 2 surname, 3 numbers, 4 photoUri, 5 id. OR
     * REPLACE overwrites an existing row with a matching key instead of failing.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<ContactEntity>(database) {
        override fun createQuery() = "INSERT OR REPLACE INTO `contacts` " +
            "(`name`,`surname`,`numbers`,`photoUri`,`id`) VALUES (?,?,?,?,nullif(?, 0))"

        override fun bind(statement: SupportSQLiteStatement, value: ContactEntity) {
            val name = value.name
            if (name == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, name)
            }
            val surname = value.surname
            if (surname == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, surname)
            }

            // Numbers are stored without formatting characters
            val numbersJson = converter.gson.toJson(
                value.numbers.map {
                    // Only the number field of each copy changes, so the caller's entity and its
                    // list are left as they were.
                    it.copy(
                        number = PhoneNumberFormatter.stripChars(
                            phone = it.number,
                            chars = "() -",
                        ),
                    )
                },
            )
            // Always bound as text, so an empty list is stored as [] rather than NULL.
            statement.bindString(3, numbersJson)

            val photoUri = value.photoUri
            if (photoUri == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, photoUri)
            }
            // nullif turns a bound 0 into NULL, so an entity with id 0 gets no explicit key. With
            // an INTEGER PRIMARY KEY column SQLite then assigns a fresh id, while a nonzero id
            // targets that exact row.
            statement.bindLong(5, value.id)
        }
    }

    private val deleteStatement = ContactDeleteStatement(this.database)

    /**
     * All rows go in one transaction: if any insert throws, setTransactionSuccessful is skipped
     * and endTransaction rolls back every row of this call.
     */
    override fun insertAll(list: ArrayList<ContactEntity>) {
        // Room throws here when this blocking call is made from a suspending transaction's
        // coroutine context.
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            this.insertionAdapter.insert(list)
            this.database.setTransactionSuccessful()
        } finally {
            this.database.endTransaction()
        }
    }

    override fun insert(contactEntity: ContactEntity) {
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            this.insertionAdapter.insert(contactEntity)
            this.database.setTransactionSuccessful()
        } finally {
            this.database.endTransaction()
        }
    }

    /**
     * The Flow queries on collection and after every write to contacts, emitting the whole list
     * each time. Every run of call reuses the one acquired statement, so it is released from
     * finalize rather than after a query.
     */
    override fun getAll(): Flow<List<ContactEntity>> {
        val sql = "SELECT * FROM contacts"
        val statement = RoomSQLiteQuery.acquire(sql, 0)
        return CoroutinesRoom.createFlow(
            database,
            false,
            arrayOf("contacts"),
            object : Callable<List<ContactEntity>> {
                override fun call(): List<ContactEntity> {
                    // Columns are found by name, so a missing column throws rather than reading
                    // the wrong field.
                    val cursor = query(database, statement, false, null)
                    try {
                        val nameIndex = getColumnIndexOrThrow(cursor, "name")
                        val surnameIndex = getColumnIndexOrThrow(cursor, "surname")
                        val numbersIndex = getColumnIndexOrThrow(cursor, "numbers")
                        val photoUriIndex = getColumnIndexOrThrow(cursor, "photoUri")
                        val idIndex = getColumnIndexOrThrow(cursor, "id")

                        val result = mutableListOf<ContactEntity>()
                        while (cursor.moveToNext()) {
                            val numbersJson =
                                if (cursor.isNull(numbersIndex)) null else cursor.getString(numbersIndex)
                            // converter.type carries the List<PhoneNumber> element type that Gson
                            // cannot recover from an erased generic.
                            val numbers: List<PhoneNumber> = converter.gson.fromJson(numbersJson, converter.type)
                            val item = ContactEntity(
                                name = cursor.getString(nameIndex),
                                surname = cursor.getString(surnameIndex),
                                numbers = numbers,
                                photoUri = if (cursor.isNull(photoUriIndex)) null else cursor.getString(photoUriIndex),
                                id = cursor.getLong(idIndex),
                            )
                            result += item
                        }
                        return result
                    } finally {
                        // The finally closes the cursor even when parsing throws, and it leaves
                        // the statement open for the next run.
                        cursor.close()
                    }
                }

                fun finalize() {
                    statement.release()
                }
            },
        )
    }

    /**
     * Emits the contact with this id, or null while none exists. It re-emits after any change to
     * contacts, including changes to other rows.
     */
    override fun findById(id: Long): Flow<ContactEntity?> {
        val sql = "SELECT * FROM contacts WHERE id = ?"
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindLong(1, id)
        return CoroutinesRoom.createFlow(
            database,
            false,
            arrayOf("contacts"),
            object : Callable<ContactEntity?> {
                override fun call(): ContactEntity? {
                    val cursor = query(database, statement, false, null)
                    try {
                        val nameIndex = getColumnIndexOrThrow(cursor, "name")
                        val surnameIndex = getColumnIndexOrThrow(cursor, "surname")
                        val numbersIndex = getColumnIndexOrThrow(cursor, "numbers")
                        val photoUriIndex = getColumnIndexOrThrow(cursor, "photoUri")
                        val idIndex = getColumnIndexOrThrow(cursor, "id")

                        // Only the first row is read, and an empty result gives null.
                        return if (cursor.moveToFirst()) {
                            val numbersJson =
                                if (cursor.isNull(numbersIndex)) null else cursor.getString(numbersIndex)
                            val numbers: List<PhoneNumber> = converter.gson.fromJson(numbersJson, converter.type)
                            ContactEntity(
                                name = cursor.getString(nameIndex),
                                surname = cursor.getString(surnameIndex),
                                numbers = numbers,
                                photoUri = if (cursor.isNull(photoUriIndex)) null else cursor.getString(photoUriIndex),
                                id = cursor.getLong(idIndex),
                            )
                        } else {
                            null
                        }
                    } finally {
                        cursor.close()
                    }
                }

                fun finalize() {
                    statement.release()
                }
            },
        )
    }

    /**
     * An id with no row deletes nothing and raises no error.
     */
    override fun deleteById(id: Long) {
        database.assertNotSuspendingTransaction()
        val deleteStmt = this.deleteStatement.acquire()
        // The statement is bound before the transaction starts. The outer finally hands it back
        // even when beginTransaction or the delete throws, so the next acquire can reuse it.
        deleteStmt.bindLong(1, id)
        try {
            database.beginTransaction()
            try {
                deleteStmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            deleteStatement.release(deleteStmt)
        }
    }
}
