/*
 * Declares the Room database that binds fifteen entity tables to fifteen DAOs and to the
 * converters that turn non-primitive fields into column values. Room generates the concrete
 * subclass at build time, and that subclass hands out the DAOs. The schema version, 21, is the end
 * version of MIGRATION_20_21 in DatabaseMigrations. When the database is opened, Room compares it
 * with the version stored on the device and runs the chain of migrations between the two.
 */
package com.dorvorio.onphone.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.dorvorio.onphone.data.database.dao.PromoCodeDao
import com.dorvorio.onphone.data.database.model.PromoCodeEntity
import com.dorvorio.onphone.data.database.dao.AiChatDao
import com.dorvorio.onphone.data.database.dao.AiMessageDao
import com.dorvorio.onphone.data.database.model.AiChatEntity
import com.dorvorio.onphone.data.database.model.AiMessageEntity
import com.dorvorio.onphone.data.database.converter.BusinessHoursConverter
import com.dorvorio.onphone.data.database.converter.TextDataTypeConverter
import com.dorvorio.onphone.data.database.converter.NumberTypeConverter
import com.dorvorio.onphone.data.database.converter.EndUserTypeConverter
import com.dorvorio.onphone.data.database.converter.DateConverter
import com.dorvorio.onphone.data.database.converter.GsonProvider
import com.dorvorio.onphone.data.database.converter.PhoneNumbersConverter
import com.dorvorio.onphone.data.database.converter.StringListConverter
import com.dorvorio.onphone.data.database.converter.StringMapConverter
import com.dorvorio.onphone.data.database.dao.BadgesDao
import com.dorvorio.onphone.data.database.dao.BlacklistDao
import com.dorvorio.onphone.data.database.dao.ContactDao
import com.dorvorio.onphone.data.database.dao.DialogueDao
import com.dorvorio.onphone.data.database.dao.IdentityDao
import com.dorvorio.onphone.data.database.dao.MessageDao
import com.dorvorio.onphone.data.database.dao.NumberRequestsDao
import com.dorvorio.onphone.data.database.dao.NumbersDao
import com.dorvorio.onphone.data.database.dao.RecordDao
import com.dorvorio.onphone.data.database.dao.ScheduledMessageDao
import com.dorvorio.onphone.data.database.dao.SupportMessageDao
import com.dorvorio.onphone.data.database.dao.TextDataDao
import com.dorvorio.onphone.data.database.model.BadgesEntity
import com.dorvorio.onphone.data.database.model.BlacklistEntity
import com.dorvorio.onphone.data.database.model.ContactEntity
import com.dorvorio.onphone.data.database.model.DialogueEntity
import com.dorvorio.onphone.data.database.model.IdentityEntity
import com.dorvorio.onphone.data.database.model.MessageEntity
import com.dorvorio.onphone.data.database.model.NumberEntity
import com.dorvorio.onphone.data.database.model.NumberRequestsEntity
import com.dorvorio.onphone.data.database.model.RecordEntity
import com.dorvorio.onphone.data.database.model.ScheduledMessageEntity
import com.dorvorio.onphone.data.database.model.SupportMessageEntity
import com.dorvorio.onphone.data.database.model.TextDataEntity

/**
 * Room schema for the app database. Version 19 must equal the target of the newest migration
 * (MIGRATION_19_20). Any change to an entity's columns needs a version bump and a matching
 * migration. Otherwise Room fails its schema check when the database is opened. With exportSchema
 * on, Room writes each version's schema as JSON, which helps when checking migrations.
 */
@Database(
    entities = [
        IdentityEntity::class,
        NumberEntity::class,
        DialogueEntity::class,
        MessageEntity::class,
        RecordEntity::class,
        ContactEntity::class,
        SupportMessageEntity::class,
        BadgesEntity::class,
        BlacklistEntity::class,
        TextDataEntity::class,
        NumberRequestsEntity::class,
        ScheduledMessageEntity::class,
        PromoCodeEntity::class,
        AiChatEntity::class,
        AiMessageEntity::class
    ],
    version = 21,
    exportSchema = true
)
@TypeConverters(
    DateConverter::class,
    BusinessHoursConverter::class,
    NumberTypeConverter::class,
    PhoneNumbersConverter::class,
    StringListConverter::class,
    StringMapConverter::class,
    TextDataTypeConverter::class,
    EndUserTypeConverter::class,
    GsonProvider::class
)
/**
 * Room's generated subclass implements each abstract getter below and returns a DAO bound to this
 * database instance, so all DAOs share its connections and transactions.
 */
abstract class AppDatabase : RoomDatabase() {

    /**
     * A getter may be called any number of times, because Room's generated code builds each DAO on
     * first request and returns that same instance afterwards.
     */
    abstract fun identityDao(): IdentityDao

    abstract fun numbersDao(): NumbersDao

    abstract fun dialogueDao(): DialogueDao

    abstract fun messageDao(): MessageDao

    abstract fun recordDao(): RecordDao

    abstract fun contactDao(): ContactDao

    abstract fun supportMessageDao(): SupportMessageDao

    abstract fun badgesDao(): BadgesDao

    abstract fun blacklistDao(): BlacklistDao

    abstract fun textDataDao(): TextDataDao

    abstract fun numberRequestsDao(): NumberRequestsDao

    abstract fun scheduledMessageDao(): ScheduledMessageDao

    abstract fun promoCodeDao(): PromoCodeDao

    abstract fun aiChatDao(): AiChatDao

    abstract fun aiMessageDao(): AiMessageDao
}
