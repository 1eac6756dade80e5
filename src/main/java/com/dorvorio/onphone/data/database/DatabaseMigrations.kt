/*
 * Holds the upgrade steps for AppDatabase, each a Migration subclass that raises the schema by one
 * version with raw SQLite statements. Room picks steps by their start and end versions, not by
 * their order in this file, and chains them: a version 15 database runs 15→16, 16→17 and so on
 * through 20→21. The CREATE constants hold table shapes that must match the Room entities. After
 * upgrading, Room checks each table against its entity and refuses to open the database on any
 * mismatch.
 */
package com.dorvorio.onphone.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * As an object, its vals are created once, when DatabaseMigrations is first accessed, and each
 * Migration instance holds only its start and end versions.
 */
object DatabaseMigrations {

    /**
     * Versions 1 through 21 are linked by one step each, so a stored database of any version from
     * 1 up can reach 21. A gap in this chain would leave older databases with no upgrade path.
     */
    val MIGRATION_1_2: Migration = Migration1To2()
    val MIGRATION_2_3: Migration = Migration2To3()
    val MIGRATION_3_4: Migration = Migration3To4()
    val MIGRATION_4_5: Migration = Migration4To5()
    val MIGRATION_5_6: Migration = Migration5To6()
    val MIGRATION_6_7: Migration = Migration6To7()
    val MIGRATION_7_8: Migration = Migration7To8()
    val MIGRATION_8_9: Migration = Migration8To9()
    val MIGRATION_9_10: Migration = Migration9To10()
    val MIGRATION_10_11: Migration = Migration10To11()
    val MIGRATION_11_12: Migration = Migration11To12()
    val MIGRATION_12_13: Migration = Migration12To13()
    val MIGRATION_13_14: Migration = Migration13To14()
    val MIGRATION_14_15: Migration = Migration14To15()
    val MIGRATION_15_16: Migration = Migration15To16()
    val MIGRATION_16_17: Migration = Migration16To17()
    val MIGRATION_17_18: Migration = Migration17To18()
    val MIGRATION_18_19: Migration = Migration18To19()
    val MIGRATION_19_20: Migration = Migration19To20()
    val MIGRATION_20_21: Migration = Migration20To21()

    /** The cache of messages waiting on the server (ScheduledMessageRepository). */
    private class Migration18To19 : Migration(18, 19) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // files, fileSizeBytes, fileDurationMs and scheduledDate may be null, while createdAt
            // is required. id is the primary key, so each id is stored at most once.
            db.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_messages` (`id` TEXT NOT NULL, `phoneNumberId` TEXT NOT NULL, `receiverPhoneNumber` TEXT NOT NULL, `message` TEXT NOT NULL, `files` TEXT, `fileSizeBytes` INTEGER, `fileDurationMs` INTEGER, `scheduledDate` INTEGER, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        }
    }

    /** The promo_codes table as PromoCodeEntity describes it. */
    const val CREATE_PROMO_CODES = "CREATE TABLE IF NOT EXISTS `promo_codes` (`code` TEXT NOT NULL, " +
        "`discount` INTEGER NOT NULL, `type` TEXT NOT NULL, `availableProducts` TEXT, `appliedAt` INTEGER NOT NULL, " +
        "`expiresAt` INTEGER, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`code`))"

    /** Adds the promo codes that PromoCodeRepository keeps. */
    private class Migration19To20 : Migration(19, 20) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // The table shape lives in CREATE_PROMO_CODES, and code is its primary key, so each
            // promo code occupies one row.
            db.execSQL(CREATE_PROMO_CODES)
        }
    }

    /**
     * SQLite's ALTER TABLE cannot change a column's type, and provider goes from INTEGER (added in
     * 9→10) to TEXT here, so the whole table is rebuilt.
     */
    private class Migration17To18 : Migration(17, 18) {

        override fun migrate(db: SupportSQLiteDatabase) {
            // Dropping removes every stored number row and nothing is copied across, so numbers is
            // empty at version 18. With no IF EXISTS, this statement throws if the table is
            // missing, which aborts the upgrade.
            db.execSQL("DROP TABLE `numbers`")

            // Names, types, nullability and the key must match NumberEntity, because Room compares
            // them after the upgrade. The nullable columns are token, addressId, expiresAt, name,
            // the voice-mail fields other than its flag, businessHours and both auto-reply ids.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `numbers` " +
                "(`id` TEXT NOT NULL PRIMARY KEY, " +
                "`provider` TEXT NOT NULL, " +
                "`number` TEXT NOT NULL, " +
                "`type` INTEGER NOT NULL, " +
                "`isExpired` INTEGER NOT NULL, " +
                "`countryCode` TEXT NOT NULL, " +
                "`token` TEXT, " +
                "`addressId` TEXT, " +
                "`canVoice` INTEGER NOT NULL, " +
                "`canSms` INTEGER NOT NULL, " +
                "`expiresAt` INTEGER, " +
                "`isSubscriptional` INTEGER NOT NULL, " +
                "`purchasedAt` INTEGER NOT NULL, " +
                "`name` TEXT, " +
                "`canPurchase` INTEGER NOT NULL, " +
                "`isRecordingEnabled` INTEGER NOT NULL, " +
                "`isAutoRenewalEnabled` INTEGER NOT NULL, " +
                "`isVoiceMailEnabled` INTEGER NOT NULL, " +
                "`voiceMailType` INTEGER, " +
                "`voiceMailLanguage` TEXT, " +
                "`voiceMailText` TEXT, " +
                "`voiceMailAudio` TEXT, " +
                "`isBusinessHoursEnabled` INTEGER NOT NULL, " +
                "`businessHours` TEXT, " +
                "`isForwardingEnabled` INTEGER NOT NULL, " +
                "`forwardingNumber` TEXT NOT NULL, " +
                "`isSelected` INTEGER NOT NULL, " +
                "`callsAutoReplyTextId` INTEGER, " +
                "`messagesAutoReplyTextId` INTEGER)"
            )
        }
    }

    private class Migration16To17 : Migration(16, 17) {

        override fun migrate(db: SupportSQLiteDatabase) {
            // email is nullable, so existing identity rows get NULL.
            db.execSQL("ALTER TABLE `identity` ADD COLUMN `email` TEXT DEFAULT NULL")
            // SQLite lets ADD COLUMN add a NOT NULL column only when it has a non-null default, so
            // logins carries one and every existing identity row receives it.
            db.execSQL("ALTER TABLE `identity` ADD COLUMN `logins` TEXT NOT NULL DEFAULT ''")
        }
    }

    private class Migration15To16 : Migration(15, 16) {

        override fun migrate(db: SupportSQLiteDatabase) {
            // Existing identity rows start at 365, and the NOT NULL column can only be added
            // because it has this default.
            db.execSQL("ALTER TABLE `identity` ADD COLUMN `devicesLifetimeInDays` INTEGER NOT NULL DEFAULT 365")
        }
    }

    private class Migration14To15 : Migration(14, 15) {

        override fun migrate(db: SupportSQLiteDatabase) {
            // A composite primary key cannot be changed with ALTER TABLE, so the table is dropped,
            // and every stored count is lost.
            db.execSQL("DROP TABLE `badges`")
            // isSms joins the key, so one pair can now hold two rows, e.g. (A, B, isSms 0) and (A,
            // B, isSms 1). DEFAULT 0 fills isSms on any insert that leaves it out.
            db.execSQL("CREATE TABLE IF NOT EXISTS `badges` " +
                    "(`fromNumber` TEXT NOT NULL, " +
                    "`toNumber` TEXT NOT NULL, " +
                    "`count` INTEGER NOT NULL, " +
                    "`isSms` INTEGER NOT NULL DEFAULT 0, " +
                    "PRIMARY KEY(`fromNumber`, `toNumber`, `isSms`))")
        }
    }

    private class Migration13To14 : Migration(13, 14) {

        override fun migrate(db: SupportSQLiteDatabase) {
            // Both ids are nullable with no default, so existing numbers rows get NULL. 17→18
            // later recreates the table with these columns.
            db.execSQL("ALTER TABLE `numbers` ADD COLUMN `callsAutoReplyTextId` INTEGER DEFAULT NULL")
            db.execSQL("ALTER TABLE `numbers` ADD COLUMN `messagesAutoReplyTextId` INTEGER DEFAULT NULL")
        }
    }

    private class Migration12To13 : Migration(12, 13) {

        override fun migrate(db: SupportSQLiteDatabase) {
            // Existing support messages get NULL for fileUrl.
            db.execSQL("ALTER TABLE `support_messages` ADD COLUMN `fileUrl` TEXT DEFAULT NULL")
        }
    }

    private class Migration11To12 : Migration(11, 12) {

        override fun migrate(db: SupportSQLiteDatabase) {
            // createdAt alone is the key, so two requests with the same createdAt value cannot
            // both be stored.
            db.execSQL("CREATE TABLE IF NOT EXISTS `number_requests` (`createdAt` INTEGER NOT NULL PRIMARY KEY, " +
                    "`state` INTEGER NOT NULL)")
        }
    }

    private class Migration10To11 : Migration(10, 11) {

        override fun migrate(db: SupportSQLiteDatabase) {
            // Existing identity rows start at 0.
            db.execSQL("ALTER TABLE `identity` ADD COLUMN `isCheckInDailyReminderEnabled` INTEGER NOT NULL DEFAULT 0")
        }
    }

    private class Migration9To10 : Migration(9, 10) {

        override fun migrate(db: SupportSQLiteDatabase) {
            // Existing rows get 0, and this INTEGER column is replaced by a TEXT provider when
            // 17→18 rebuilds the table.
            db.execSQL("ALTER TABLE `numbers` ADD COLUMN `provider` INTEGER NOT NULL DEFAULT 0")
        }
    }

    private class Migration8To9 : Migration(8, 9) {

        override fun migrate(db: SupportSQLiteDatabase) {
            // key alone is the primary key, so each key maps to one row whatever its countryCode,
            // type or endUserType.
            db.execSQL("CREATE TABLE IF NOT EXISTS `text_data` (`key` TEXT NOT NULL PRIMARY KEY, " +
                    "`data` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `type` INTEGER NOT NULL, " +
                    "`endUserType` INTEGER NOT NULL)")
        }
    }

    private class Migration7To8 : Migration(7, 8) {

        override fun migrate(db: SupportSQLiteDatabase) {
            // The number is both the only column and the key, so each number is listed at most
            // once.
            db.execSQL("CREATE TABLE IF NOT EXISTS `blacklist` (`number` TEXT NOT NULL PRIMARY KEY)")
        }
    }

    private class Migration6To7 : Migration(6, 7) {

        override fun migrate(db: SupportSQLiteDatabase) {
            // The table keeps one count per (fromNumber, toNumber) pair, and 14→15 later drops and
            // replaces it.
            db.execSQL("CREATE TABLE IF NOT EXISTS `badges` (`fromNumber` TEXT NOT NULL, " +
                    "`toNumber` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`fromNumber`, `toNumber`))")
        }
    }

    private class Migration5To6 : Migration(5, 6) {

        override fun migrate(db: SupportSQLiteDatabase) {
            // The column is nullable with no default, so existing messages get NULL files.
            db.execSQL("ALTER TABLE `messages` ADD COLUMN `files` TEXT DEFAULT NULL")
        }
    }

    private class Migration4To5 : Migration(4, 5) {

        override fun migrate(db: SupportSQLiteDatabase) {
            // Every dialogue row is dropped and nothing is copied, so dialogues is empty at
            // version 5.
            db.execSQL("DROP TABLE `dialogues`")
            // The table starts empty, so DEFAULT 1 on isRead only affects later inserts that omit
            // it. The key is the (fromNumber, toNumber) pair, so each pair has one dialogue.
            db.execSQL("CREATE TABLE IF NOT EXISTS `dialogues` (`fromNumber` TEXT NOT NULL, " +
                    "`toNumber` TEXT NOT NULL, `lastMessage` TEXT NOT NULL, " +
                    "`lastMessageFileUrl` TEXT, `isIncoming` INTEGER NOT NULL, " +
                    "`isDetained` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, " +
                    "`isRead` INTEGER NOT NULL DEFAULT 1, " +
                    "PRIMARY KEY(`fromNumber`, `toNumber`))")
        }
    }

    private class Migration3To4 : Migration(3, 4) {

        override fun migrate(db: SupportSQLiteDatabase) {
            // Existing messages get NULL for shouldSendAt.
            db.execSQL("ALTER TABLE `messages` ADD COLUMN `shouldSendAt` INTEGER DEFAULT NULL")
        }
    }

    private class Migration2To3 : Migration(2, 3) {

        override fun migrate(db: SupportSQLiteDatabase) {
            // With (createdAt, isIncoming) as the key, an incoming and an outgoing message may
            // share a timestamp, but two messages in the same direction with the same createdAt
            // cannot.
            db.execSQL("CREATE TABLE IF NOT EXISTS `support_messages` (`text` TEXT NOT NULL, " +
                    "`isIncoming` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, " +
                    "PRIMARY KEY (`createdAt`, `isIncoming`))")
        }
    }

    private class Migration1To2 : Migration(1, 2) {

        override fun migrate(db: SupportSQLiteDatabase) {
            // Existing numbers rows start at 0.
            db.execSQL("ALTER TABLE `numbers` ADD COLUMN `isForwardingEnabled` INTEGER NOT NULL DEFAULT 0")
            // VARCHAR takes TEXT affinity in SQLite, and 17→18 later declares this column as TEXT
            // NOT NULL. Existing rows get the default shown.
            db.execSQL("ALTER TABLE `numbers` ADD COLUMN `forwardingNumber` VARCHAR NOT NULL DEFAULT ''")
        }
    }

    /** The AI chats and their messages (AiChatEntity, AiMessageEntity). */
    const val CREATE_AI_CHATS = "CREATE TABLE IF NOT EXISTS `ai_chats` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT, " +
        "`remoteId` INTEGER, `model` TEXT NOT NULL, `type` TEXT, `name` TEXT, `images` TEXT NOT NULL, " +
        "`isFavorite` INTEGER NOT NULL, `imageAspectRatio` TEXT, `imageStyle` TEXT, `lastMessageCreatedAt` INTEGER NOT NULL, " +
        "`taskId` INTEGER, `taskCategoryId` INTEGER, `responseTone` TEXT, `responseLength` TEXT, `inputType` TEXT, " +
        "`templateCategoryId` INTEGER, `leadingEmoji` TEXT, `startUserQuestion` TEXT, `askByLinkId` INTEGER, " +
        "`firstMessage` TEXT, `firstAnswer` TEXT)"
    /**
     * chatLocalId is NOT NULL but has no FOREIGN KEY clause, so SQLite itself neither checks that
     * it matches an ai_chats localId nor removes messages when a chat row is deleted.
     */
    const val CREATE_AI_MESSAGES = "CREATE TABLE IF NOT EXISTS `ai_messages` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT, " +
        "`remoteId` INTEGER, `chatLocalId` INTEGER NOT NULL, `chatRemoteId` INTEGER, `isIncoming` INTEGER NOT NULL, " +
        "`isInternal` INTEGER NOT NULL, `text` TEXT, `images` TEXT NOT NULL, `visualizationUrl` TEXT, `usefulLinks` TEXT, " +
        "`createdAt` INTEGER NOT NULL, `receiveInProgress` INTEGER NOT NULL, `sentError` INTEGER NOT NULL, " +
        "`visualizeInProgress` INTEGER NOT NULL, `internalParams` TEXT)"

    private class Migration20To21 : Migration(20, 21) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // localId in both tables is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns
            // increasing ids and never reuses the id of a deleted row.
            db.execSQL(CREATE_AI_CHATS)
            // Both statements run in this one step. If either throws, the upgrade to 21 fails and
            // the database does not open.
            db.execSQL(CREATE_AI_MESSAGES)
        }
    }
}
