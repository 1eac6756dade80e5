/*
 * Holds the reusable DELETE-by-id statement that ContactDaoImpl.deleteById acquires, binds and
 * releases.
 */
package com.dorvorio.onphone.data.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class ContactDeleteStatement(
    db: RoomDatabase,
) : SharedSQLiteStatement(db) {

    override fun createQuery(): String = "DELETE FROM contacts WHERE id = ?"
}
