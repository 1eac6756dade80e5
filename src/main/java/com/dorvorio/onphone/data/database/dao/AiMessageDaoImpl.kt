/*
 * Maps AiMessageDao onto the ai_messages table with raw SQL. insert binds all 15 columns through
 * an insertion adapter inside one transaction. observeByChat returns a Flow that re-queries one
 * chat's messages whenever ai_messages is written and turns each row into an entity with read.
 * updateReply, setRemote and deleteAll each go through update, which runs one statement in a
 * transaction. The nullable-bind helpers come from AiChatDaoImpl's file in the same package.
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
import com.dorvorio.onphone.data.database.model.AiMessageEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room DAO for the ai_messages table, written as Room generates it; lists are JSON. */
@SuppressLint("RestrictedApi")
class AiMessageDaoImpl(
    val database: RoomDatabase,
) : AiMessageDao {

    /**
     * Encodes both images and usefulLinks, so the two columns share one JSON format.
     */
    private val listConverter = StringListConverter()

    /**
     * OR ABORT makes a row that collides with an existing key fail rather than overwrite. The
     * positions in bind follow the column order in createQuery.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<AiMessageEntity>(database) {
        override fun createQuery() =
            "INSERT OR ABORT INTO `ai_messages` (`localId`,`remoteId`,`chatLocalId`,`chatRemoteId`,`isIncoming`,`isInternal`,`text`,`images`,`visualizationUrl`,`usefulLinks`,`createdAt`,`receiveInProgress`,`sentError`,`visualizeInProgress`,`internalParams`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: AiMessageEntity) {
            statement.bindLongOrNull(1, entity.localId)
            statement.bindLongOrNull(2, entity.remoteId)
            statement.bindLong(3, entity.chatLocalId)
            statement.bindLongOrNull(4, entity.chatRemoteId)
            statement.bindLong(5, if (entity.isIncoming) 1 else 0)
            statement.bindLong(6, if (entity.isInternal) 1 else 0)
            statement.bindStringOrNull(7, entity.text)
            statement.bindString(8, listConverter.listToString(entity.images))
            statement.bindStringOrNull(9, entity.visualizationUrl)
            // A null usefulLinks is stored as NULL, which stays distinct from an empty list stored
            // as JSON; read turns NULL back into null.
            statement.bindStringOrNull(10, entity.usefulLinks?.let(listConverter::listToString))
            statement.bindLong(11, entity.createdAt)
            statement.bindLong(12, if (entity.receiveInProgress) 1 else 0)
            statement.bindLong(13, if (entity.sentError) 1 else 0)
            statement.bindLong(14, if (entity.visualizeInProgress) 1 else 0)
            statement.bindStringOrNull(15, entity.internalParams)
        }
    }

    /**
     * Commits only after insertAndReturnId returns, and yields the new row's id.
     */
    override fun insert(entity: AiMessageEntity): Long {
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

    override fun observeByChat(chatLocalId: Long): Flow<List<AiMessageEntity>> {
        // Messages with equal createdAt are ordered by localId, ascending, so the order stays
        // stable between emissions.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM ai_messages WHERE chatLocalId = ? ORDER BY createdAt, localId", 1)
        statement.bindLong(1, chatLocalId)
        // Room re-runs this on any write to ai_messages, including writes to other chats, so the
        // same list can be emitted again.
        return CoroutinesRoom.createFlow(database, false, arrayOf("ai_messages"), Callable {
            val cursor = query(database, statement, false, null)
            try {
                val rows = ArrayList<AiMessageEntity>(cursor.count)
                while (cursor.moveToNext()) rows += read(cursor)
                rows
            } finally {
                cursor.close()
            }
        })
    }

    /**
     * Every call replaces the whole text column with the reply received so far; the other columns
     * keep their values.
     */
    override fun updateReply(text: String, receiveInProgress: Boolean, sentError: Boolean, localId: Long) =
        update("UPDATE ai_messages SET text = ?, receiveInProgress = ?, sentError = ? WHERE localId = ?") {
            it.bindString(1, text)
            it.bindLong(2, if (receiveInProgress) 1 else 0)
            it.bindLong(3, if (sentError) 1 else 0)
            it.bindLong(4, localId)
        }

    override fun deleteAll() = update("DELETE FROM ai_messages") {}

    /**
     * A null argument sets its column to NULL; it does not leave the old value in place.
     */
    override fun setRemote(remoteId: Long?, chatRemoteId: Long?, visualizationUrl: String?, localId: Long) =
        update("UPDATE ai_messages SET remoteId = ?, chatRemoteId = ?, visualizationUrl = ? WHERE localId = ?") {
            it.bindLongOrNull(1, remoteId)
            it.bindLongOrNull(2, chatRemoteId)
            it.bindStringOrNull(3, visualizationUrl)
            it.bindLong(4, localId)
        }

    /**
     * Arguments are bound before the transaction begins, and the statement is closed after the
     * transaction ends. The affected-row count is discarded, so an unknown localId changes nothing
     * and raises no error.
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
     * chatLocalId, images and createdAt are read with !!, so a NULL in any of them throws.
     * Booleans come back true for any non-zero value.
     */
    private fun read(cursor: Cursor): AiMessageEntity {
        fun long(name: String) = getColumnIndexOrThrow(cursor, name).let { if (cursor.isNull(it)) null else cursor.getLong(it) }
        fun text(name: String) = getColumnIndexOrThrow(cursor, name).let { if (cursor.isNull(it)) null else cursor.getString(it) }
        return AiMessageEntity(
            localId = long("localId"),
            remoteId = long("remoteId"),
            chatLocalId = long("chatLocalId")!!,
            chatRemoteId = long("chatRemoteId"),
            isIncoming = long("isIncoming") != 0L,
            isInternal = long("isInternal") != 0L,
            text = text("text"),
            images = listConverter.stringToList(text("images")!!),
            visualizationUrl = text("visualizationUrl"),
            usefulLinks = text("usefulLinks")?.let(listConverter::stringToList),
            createdAt = long("createdAt")!!,
            receiveInProgress = long("receiveInProgress") != 0L,
            sentError = long("sentError") != 0L,
            visualizeInProgress = long("visualizeInProgress") != 0L,
            internalParams = text("internalParams"),
        )
    }
}
