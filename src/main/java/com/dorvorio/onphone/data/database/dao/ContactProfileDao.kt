/*
 * Reads and writes contact_profile directly through the database's writable connection, outside
 * Room's DAO mapping. Each call first creates the table if needed, so no setup has to run before
 * the first use.
 */
package com.dorvorio.onphone.data.database.dao

import androidx.sqlite.db.SupportSQLiteDatabase
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.database.model.ContactProfileEntity

/** The contact_profile table (one selected number per contact), kept in the app's database beside Room's tables. */
class ContactProfileDao(private val database: AppDatabase) {

    /**
     * CREATE TABLE IF NOT EXISTS runs on every call; after the first call it does nothing.
     */
    private fun db(): SupportSQLiteDatabase = database.openHelper.writableDatabase.apply {
        execSQL("CREATE TABLE IF NOT EXISTS `contact_profile` (`contact_id` TEXT NOT NULL, `selectedNumber` TEXT, PRIMARY KEY(`contact_id`))")
    }

    fun getProfile(contactId: String): ContactProfileEntity? =
        db().query("SELECT `selectedNumber` FROM `contact_profile` WHERE `contact_id` = ?", arrayOf(contactId)).use {
            // Returns null only when no row exists for contactId.
            if (it.moveToFirst()) ContactProfileEntity(contactId, it.getString(0)) else null
        }

    /**
     * Because contact_id is the primary key, OR REPLACE makes a later save for the same contact
     * overwrite the earlier number.
     */
    fun saveProfile(profile: ContactProfileEntity) {
        db().execSQL(
            "INSERT OR REPLACE INTO `contact_profile` (`contact_id`, `selectedNumber`) VALUES (?, ?)",
            arrayOf(profile.contactId, profile.selectedNumber)
        )
    }
}
