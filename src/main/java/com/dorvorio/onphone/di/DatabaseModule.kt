/*
 * Registers the Room database and its DAOs in a Koin module so other components can inject them.
 * The database is built once, with a chain of schema migrations. Every DAO binding below resolves
 * that same database singleton and calls one of its accessors.
 */
package com.dorvorio.onphone.di

import androidx.room.Room
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.database.DatabaseMigrations
import com.dorvorio.onphone.data.database.dao.BadgesDao
import com.dorvorio.onphone.data.database.dao.BlacklistDao
import com.dorvorio.onphone.data.database.dao.ContactDao
import com.dorvorio.onphone.data.database.dao.DialogueDao
import com.dorvorio.onphone.data.database.dao.IdentityDao
import com.dorvorio.onphone.data.database.dao.MessageDao
import com.dorvorio.onphone.data.database.dao.NumberRequestsDao
import com.dorvorio.onphone.data.database.dao.NumbersDao
import com.dorvorio.onphone.data.database.dao.RecordDao
import com.dorvorio.onphone.data.database.dao.SupportMessageDao
import com.dorvorio.onphone.data.database.dao.TextDataDao
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val databaseModule = module {
    // createdAtStart makes Koin build this singleton when the container starts rather than on
    // first injection.
    single<AppDatabase>(createdAtStart = true) {
        // The migrations form an unbroken chain from version 1 to 21, so Room can upgrade an older
        // file one step at a time. For example, a version 18 file runs 18→19, 19→20, then 20→21.
        // With no destructive fallback configured, a missing step makes Room throw on open instead
        // of wiping data. A new schema version needs its migration appended here.
        Room.databaseBuilder(
            androidContext(),
            AppDatabase::class.java,
            "database"
        ).addMigrations(
            DatabaseMigrations.MIGRATION_1_2,
            DatabaseMigrations.MIGRATION_2_3,
            DatabaseMigrations.MIGRATION_3_4,
            DatabaseMigrations.MIGRATION_4_5,
            DatabaseMigrations.MIGRATION_5_6,
            DatabaseMigrations.MIGRATION_6_7,
            DatabaseMigrations.MIGRATION_7_8,
            DatabaseMigrations.MIGRATION_8_9,
            DatabaseMigrations.MIGRATION_9_10,
            DatabaseMigrations.MIGRATION_10_11,
            DatabaseMigrations.MIGRATION_11_12,
            DatabaseMigrations.MIGRATION_12_13,
            DatabaseMigrations.MIGRATION_13_14,
            DatabaseMigrations.MIGRATION_14_15,
            DatabaseMigrations.MIGRATION_15_16,
            DatabaseMigrations.MIGRATION_16_17,
            DatabaseMigrations.MIGRATION_17_18,
            DatabaseMigrations.MIGRATION_18_19,
            DatabaseMigrations.MIGRATION_19_20,
            DatabaseMigrations.MIGRATION_20_21
        ).build()
    }
    
    // Each DAO is its own singleton taken from the shared database, so every consumer of a given
    // DAO gets the same instance.
    single<IdentityDao> { get<AppDatabase>().identityDao() }
    single<NumbersDao> { get<AppDatabase>().numbersDao() }
    single<DialogueDao> { get<AppDatabase>().dialogueDao() }
    single<MessageDao> { get<AppDatabase>().messageDao() }
    single<RecordDao> { get<AppDatabase>().recordDao() }
    single<ContactDao> { get<AppDatabase>().contactDao() }
    single<SupportMessageDao> { get<AppDatabase>().supportMessageDao() }
    single<BadgesDao> { get<AppDatabase>().badgesDao() }
    single<BlacklistDao> { get<AppDatabase>().blacklistDao() }
    single<TextDataDao> { get<AppDatabase>().textDataDao() }
    single<NumberRequestsDao> { get<AppDatabase>().numberRequestsDao() }
    // These three omit the explicit type, so Koin registers each under its accessor's declared
    // return type. Injection points must request exactly that type.
    single { get<AppDatabase>().promoCodeDao() }
    single { get<AppDatabase>().aiChatDao() }
    single { get<AppDatabase>().aiMessageDao() }
}
