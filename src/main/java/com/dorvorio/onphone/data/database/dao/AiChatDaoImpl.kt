/*
 * Implements every AiChatDao call against the ai_chats table with raw SQL on the RoomDatabase.
 * insert uses an insertion adapter that binds all 21 columns by position. Every UPDATE and DELETE
 * goes through update, which compiles, binds and runs one statement in its own transaction. Reads
 * take one of two paths: queryId is a one-shot lookup of a single localId, and observeRows builds
 * a Flow that Room re-runs whenever ai_chats is written, turning each row into an entity with
 * read. The blocking calls assert that no suspending transaction is open, so they must not be
 * called from inside one.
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
import com.dorvorio.onphone.data.database.model.AiChatEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room DAO for the ai_chats table, written as Room generates it; images are a JSON list. */
@SuppressLint("RestrictedApi")
class AiChatDaoImpl(
    val database: RoomDatabase,
) : AiChatDao {

    /**
     * Shared by the insertion adapter and read, so images are written and read back with the same
     * JSON encoding.
     */
    private val listConverter = StringListConverter()

    /**
     * With INSERT OR ABORT, a row that collides with an existing key makes the insert fail instead
     * of replacing that row. The positions used in bind follow the column order in createQuery, so
     * a new column means changing createQuery, bind and read together.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<AiChatEntity>(database) {
        override fun createQuery() =
            "INSERT OR ABORT INTO `ai_chats` (`localId`,`remoteId`,`model`,`type`,`name`,`images`,`isFavorite`,`imageAspectRatio`,`imageStyle`,`lastMessageCreatedAt`,`taskId`,`taskCategoryId`,`responseTone`,`responseLength`,`inputType`,`templateCategoryId`,`leadingEmoji`,`startUserQuestion`,`askByLinkId`,`firstMessage`,`firstAnswer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: AiChatEntity) {
            // Nullable fields go through the bindLongOrNull and bindStringOrNull helpers at the
            // end of this file and are stored as SQL NULL.
            statement.bindLongOrNull(1, entity.localId)
            statement.bindLongOrNull(2, entity.remoteId)
            statement.bindString(3, entity.model)
            statement.bindStringOrNull(4, entity.type)
            statement.bindStringOrNull(5, entity.name)
            // images is always written as one JSON string, never NULL; read relies on this and
            // throws on a NULL value.
            statement.bindString(6, listConverter.listToString(entity.images))
            // Booleans are stored as 1 or 0; read treats any non-zero value as true.
            statement.bindLong(7, if (entity.isFavorite) 1 else 0)
            statement.bindStringOrNull(8, entity.imageAspectRatio)
            statement.bindStringOrNull(9, entity.imageStyle)
            statement.bindLong(10, entity.lastMessageCreatedAt)
            statement.bindLongOrNull(11, entity.taskId)
            statement.bindLongOrNull(12, entity.taskCategoryId)
            statement.bindStringOrNull(13, entity.responseTone)
            statement.bindStringOrNull(14, entity.responseLength)
            statement.bindStringOrNull(15, entity.inputType)
            statement.bindLongOrNull(16, entity.templateCategoryId)
            statement.bindStringOrNull(17, entity.leadingEmoji)
            statement.bindStringOrNull(18, entity.startUserQuestion)
            statement.bindLongOrNull(19, entity.askByLinkId)
            statement.bindStringOrNull(20, entity.firstMessage)
            statement.bindStringOrNull(21, entity.firstAnswer)
        }
    }

    /**
     * The insert commits only when insertAndReturnId returns, and the value returned is the id of
     * the new row.
     */
    override fun insert(entity: AiChatEntity): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val id = insertionAdapter.insertAndReturnId(entity)
            database.setTransactionSuccessful()
            return id
        } finally {
            database.endTransaction()
        }
    }

    /**
     * pick is the identity here, so the Flow emits the whole ordered list.
     */
    override fun observeAll(): Flow<List<AiChatEntity>> =
        observeRows("SELECT * FROM ai_chats ORDER BY lastMessageCreatedAt DESC, localId DESC") { it }

    /**
     * Emits null when no row has this localId, and emits again each time ai_chats is written.
     */
    override fun observe(localId: Long): Flow<AiChatEntity?> =
        observeRows("SELECT * FROM ai_chats WHERE localId = ?", localId) { it.firstOrNull() }

    override fun setRemoteId(remoteId: Long, lastMessageCreatedAt: Long, localId: Long) =
        update("UPDATE ai_chats SET remoteId = ?, lastMessageCreatedAt = ? WHERE localId = ?") {
            it.bindLong(1, remoteId)
            it.bindLong(2, lastMessageCreatedAt)
            it.bindLong(3, localId)
        }

    override fun rename(name: String, localId: Long) =
        update("UPDATE ai_chats SET name = ? WHERE localId = ?") {
            it.bindString(1, name)
            it.bindLong(2, localId)
        }

    /**
     * If feed is non-null, `? IS NULL` is false for every row, so the Flow emits an empty list.
     * The `type IS NULL` test keeps untyped chats, because `type != ?` alone evaluates to NULL for
     * them and would drop them.
     */
    override fun observe(excludedType: String, feed: String?): Flow<List<AiChatEntity>> =
        observeRows("SELECT * FROM ai_chats WHERE (type IS NULL OR type != ?) AND ? IS NULL ORDER BY isFavorite DESC, lastMessageCreatedAt DESC, localId DESC", excludedType, feed) { it }

    /**
     * query sits between two % wildcards, so "ab" matches any name containing ab. A % or _ inside
     * query also acts as a wildcard, and a NULL name never matches.
     */
    override fun searchObserve(excludedType: String, feed: String?, query: String): Flow<List<AiChatEntity>> =
        observeRows("SELECT * FROM ai_chats WHERE (type IS NULL OR type != ?) AND ? IS NULL AND name LIKE '%' || ? || '%' ORDER BY isFavorite DESC, lastMessageCreatedAt DESC, localId DESC", excludedType, feed, query) { it }

    override fun setFavorite(isFavorite: Boolean, localId: Long) =
        update("UPDATE ai_chats SET isFavorite = ? WHERE localId = ?") {
            it.bindLong(1, if (isFavorite) 1 else 0)
            it.bindLong(2, localId)
        }

    /**
     * The empty lambda binds nothing because the statement has no placeholders.
     */
    override fun deleteAll() = update("DELETE FROM ai_chats") {}

    override fun deleteByLocalId(localId: Long) =
        update("DELETE FROM ai_chats WHERE localId = ?") {
            it.bindLong(1, localId)
        }

    /**
     * If two chats of the type share a lastMessageCreatedAt, the one with the higher localId wins.
     */
    override fun getIdByType(type: String): Long? =
        queryId("SELECT localId FROM ai_chats WHERE type = ? ORDER BY lastMessageCreatedAt DESC, localId DESC LIMIT 1") {
            it.bindString(1, type)
        }

    override fun getIdByRemoteId(remoteId: Long): Long? =
        queryId("SELECT localId FROM ai_chats WHERE remoteId = ?") { it.bindLong(1, remoteId) }

    /**
     * The query is acquired with room for one argument, so bind must set exactly placeholder 1.
     * Returns null both when no row matches and when the column is NULL. The cursor and statement
     * are freed in finally, even if reading throws.
     */
    private fun queryId(sql: String, bind: (RoomSQLiteQuery) -> Unit): Long? {
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        bind(statement)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Arguments are bound before the transaction opens, and the statement is closed only after the
     * transaction ends, whether or not it succeeded. The row count from executeUpdateDelete is
     * ignored, so an unknown localId is a silent no-op.
     */
    private fun update(sql: String, bind: (SupportSQLiteStatement) -> Unit) {
        database.assertNotSuspendingTransaction()
        val statement = database.compileStatement(sql)
        bind(statement)
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            statement.close()
        }
    }

    /**
     * Argument i binds to placeholder i + 1. A Long binds as an integer, a null binds as NULL, and
     * anything else binds as its toString text.
     */
    private fun <T> observeRows(sql: String, vararg args: Any?, pick: (List<AiChatEntity>) -> T): Flow<T> {
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, arg ->
            when (arg) {
                null -> statement.bindNull(i + 1)
                is Long -> statement.bindLong(i + 1, arg)
                else -> statement.bindString(i + 1, arg.toString())
            }
        }
        // Listing "ai_chats" registers the table with Room's invalidation tracker, so every write
        // to it re-runs the Callable and emits a new value.
        return CoroutinesRoom.createFlow(database, false, arrayOf("ai_chats"), Callable {
            val cursor = query(database, statement, false, null)
            try {
                // cursor.count sizes the list up front.
                val rows = ArrayList<AiChatEntity>(cursor.count)
                while (cursor.moveToNext()) rows += read(cursor)
                pick(rows)
            } finally {
                cursor.close()
            }
        })
    }

    /**
     * Columns are found by name, so their order in SELECT * does not matter. A missing column
     * throws. model, images and lastMessageCreatedAt are read with !!, so a NULL in any of them
     * throws.
     */
    private fun read(cursor: Cursor): AiChatEntity {
        fun long(name: String) = getColumnIndexOrThrow(cursor, name).let { if (cursor.isNull(it)) null else cursor.getLong(it) }
        fun text(name: String) = getColumnIndexOrThrow(cursor, name).let { if (cursor.isNull(it)) null else cursor.getString(it) }
        return AiChatEntity(
            localId = long("localId"),
            remoteId = long("remoteId"),
            model = text("model")!!,
            type = text("type"),
            name = text("name"),
            images = listConverter.stringToList(text("images")!!),
            isFavorite = long("isFavorite") != 0L,
            imageAspectRatio = text("imageAspectRatio"),
            imageStyle = text("imageStyle"),
            lastMessageCreatedAt = long("lastMessageCreatedAt")!!,
            taskId = long("taskId"),
            taskCategoryId = long("taskCategoryId"),
            responseTone = text("responseTone"),
            responseLength = text("responseLength"),
            inputType = text("inputType"),
            templateCategoryId = long("templateCategoryId"),
            leadingEmoji = text("leadingEmoji"),
            startUserQuestion = text("startUserQuestion"),
            askByLinkId = long("askByLinkId"),
            firstMessage = text("firstMessage"),
            firstAnswer = text("firstAnswer"),
        )
    }
}

/**
 * These helpers are internal and are also used by AiMessageDaoImpl in the same package.
 */
internal fun SupportSQLiteStatement.bindLongOrNull(index: Int, value: Long?) =
    if (value == null) bindNull(index) else bindLong(index, value)

internal fun SupportSQLiteStatement.bindStringOrNull(index: Int, value: String?) =
    if (value == null) bindNull(index) else bindString(index, value)
