/*
 * Backs PromoCodeDao with raw SQL on promo_codes. Both observe methods return Flows that Room
 * re-runs on any write to promo_codes, with each row built by read; getByCode is a one-shot
 * lookup. insert and replaceAll share one INSERT OR REPLACE adapter, so a colliding row is
 * overwritten rather than failing. replaceAll puts the delete of every row and the new inserts in
 * one transaction, so the table changes in a single commit.
 */
package com.dorvorio.onphone.data.database.dao

import android.annotation.SuppressLint
import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.dorvorio.onphone.data.database.converter.StringListConverter
import com.dorvorio.onphone.data.database.model.PromoCodeEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for the promo_codes table, written as Room generates it. availableProducts is stored as
 * a JSON list through StringListConverter.
 */
@SuppressLint("RestrictedApi")
class PromoCodeDaoImpl(
    private val database: RoomDatabase,
) : PromoCodeDao {

    private val listConverter = StringListConverter()

    /**
     * With INSERT OR REPLACE, a row that collides with an existing key is removed and the new one
     * is written in its place.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<PromoCodeEntity>(database) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `promo_codes` (`code`,`discount`,`type`,`availableProducts`,`appliedAt`,`expiresAt`,`sortIndex`) VALUES (?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PromoCodeEntity) {
            statement.bindString(1, entity.code)
            // discount is an Int widened to a long here; read narrows it back with getInt.
            statement.bindLong(2, entity.discount.toLong())
            statement.bindString(3, entity.type)
            val products = entity.availableProducts
            // A null availableProducts is stored as NULL, kept apart from an empty list, which is
            // stored as JSON.
            if (products == null) statement.bindNull(4) else statement.bindString(4, listConverter.listToString(products))
            statement.bindLong(5, entity.appliedAt)
            val expiresAt = entity.expiresAt
            if (expiresAt == null) statement.bindNull(6) else statement.bindLong(6, expiresAt)
            statement.bindLong(7, entity.sortIndex)
        }
    }

    override fun observeAll(): Flow<List<PromoCodeEntity>> {
        // The query has no placeholders, so it is acquired with zero arguments and never bound.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM promo_codes ORDER BY sortIndex DESC", 0)
        return CoroutinesRoom.createFlow(database, false, arrayOf("promo_codes"), Callable {
            val cursor = query(database, statement, false, null)
            try {
                val rows = ArrayList<PromoCodeEntity>(cursor.count)
                while (cursor.moveToNext()) rows += read(cursor)
                rows
            } finally {
                cursor.close()
            }
        })
    }

    /**
     * With discounts 10 at sortIndex 5 and 20 at sortIndex 3, the Flow emits the 20 code. Two
     * codes at 20 resolve to the larger sortIndex. An empty table emits null.
     */
    override fun observeLargest(): Flow<PromoCodeEntity?> {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM promo_codes ORDER BY discount DESC, sortIndex DESC LIMIT 1", 0
        )
        return CoroutinesRoom.createFlow(database, false, arrayOf("promo_codes"), Callable {
            val cursor = query(database, statement, false, null)
            try {
                if (cursor.moveToFirst()) read(cursor) else null
            } finally {
                cursor.close()
            }
        })
    }

    /**
     * Reads only the first matching row, and returns null when no row has this code.
     */
    override fun getByCode(code: String): PromoCodeEntity? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM promo_codes WHERE code = ?", 1)
        statement.bindString(1, code)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            return if (cursor.moveToFirst()) read(cursor) else null
        } finally {
            cursor.close()
            statement.release()
        }
    }

    override fun insert(entity: PromoCodeEntity) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertionAdapter.insert(entity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The delete and the inserts share one transaction, so an empty list leaves the table empty,
     * and a failed insert rolls the delete back as well.
     */
    override fun replaceAll(entities: List<PromoCodeEntity>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            database.openHelper.writableDatabase.execSQL("DELETE FROM promo_codes")
            insertionAdapter.insert(entities)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * availableProducts and expiresAt are the only columns checked with isNull; every other column
     * is read directly as non-null.
     */
    private fun read(cursor: Cursor): PromoCodeEntity {
        val products = getColumnIndexOrThrow(cursor, "availableProducts")
        val expiresAt = getColumnIndexOrThrow(cursor, "expiresAt")
        return PromoCodeEntity(
            code = cursor.getString(getColumnIndexOrThrow(cursor, "code")),
            discount = cursor.getInt(getColumnIndexOrThrow(cursor, "discount")),
            type = cursor.getString(getColumnIndexOrThrow(cursor, "type")),
            availableProducts = if (cursor.isNull(products)) null else listConverter.stringToList(cursor.getString(products)),
            appliedAt = cursor.getLong(getColumnIndexOrThrow(cursor, "appliedAt")),
            expiresAt = if (cursor.isNull(expiresAt)) null else cursor.getLong(expiresAt),
            sortIndex = cursor.getLong(getColumnIndexOrThrow(cursor, "sortIndex")),
        )
    }
}
