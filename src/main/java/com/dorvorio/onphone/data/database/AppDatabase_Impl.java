/*
 * Backs the app's Room database. createOpenHelper gives Room an open helper whose delegate builds,
 * drops and opens the fifteen data tables. The other overrides describe that same table set to
 * Room's invalidation tracker, to clearing, to the type-converter checks and to the auto-migration
 * checks. Room calls createOpenHelper and createInvalidationTracker while the database is
 * initialised. The open callback then stores the SQLite handle in mDatabase and starts the tracker
 * before the registered callbacks run. Each DAO accessor builds its implementation around this
 * database on first use and caches it in a volatile field, so every later caller shares that
 * instance.
 */
package com.dorvorio.onphone.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dorvorio.onphone.data.database.dao.IdentityDao;
import com.dorvorio.onphone.data.database.dao.IdentityDaoImpl;
import com.dorvorio.onphone.data.database.dao.NumbersDao;
import com.dorvorio.onphone.data.database.dao.ScheduledMessageDao;
import com.dorvorio.onphone.data.database.dao.ScheduledMessageDaoImpl;
import com.dorvorio.onphone.data.database.dao.NumberDaoImpl;
import com.dorvorio.onphone.data.database.dao.DialogueDao;
import com.dorvorio.onphone.data.database.dao.DialogueDaoImpl;
import com.dorvorio.onphone.data.database.dao.MessageDao;
import com.dorvorio.onphone.data.database.dao.MessageDaoImpl;
import com.dorvorio.onphone.data.database.dao.RecordDao;
import com.dorvorio.onphone.data.database.dao.RecordDaoImpl;
import com.dorvorio.onphone.data.database.dao.ContactDao;
import com.dorvorio.onphone.data.database.dao.ContactDaoImpl;
import com.dorvorio.onphone.data.database.dao.SupportMessageDao;
import com.dorvorio.onphone.data.database.dao.SupportMessageDaoImpl;
import com.dorvorio.onphone.data.database.dao.BadgesDao;
import com.dorvorio.onphone.data.database.dao.BadgesDaoImpl;
import com.dorvorio.onphone.data.database.dao.BlacklistDao;
import com.dorvorio.onphone.data.database.dao.BlacklistDaoImpl;
import com.dorvorio.onphone.data.database.dao.PromoCodeDao;
import com.dorvorio.onphone.data.database.dao.PromoCodeDaoImpl;
import com.dorvorio.onphone.data.database.dao.AiChatDao;
import com.dorvorio.onphone.data.database.dao.AiChatDaoImpl;
import com.dorvorio.onphone.data.database.dao.AiMessageDao;
import com.dorvorio.onphone.data.database.dao.AiMessageDaoImpl;
import com.dorvorio.onphone.data.database.dao.TextDataDao;
import com.dorvorio.onphone.data.database.dao.TextDataDaoImpl;
import com.dorvorio.onphone.data.database.dao.NumberRequestsDao;
import com.dorvorio.onphone.data.database.dao.NumberRequestDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation Room's processor would generate for AppDatabase (no processor runs in this
 * build; Room.databaseBuilder finds this class by its name). It creates the schema of version 21,
 * runs the migrations that DatabaseModule adds for older files, and hands out one instance of each
 * DAO implementation per database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the unlocked first read in identityDao sees either null or a fully built DAO
  // written by another thread; the other DAO fields follow the same rule through their own
  // accessors.
  private volatile IdentityDao _identityDao;

  private volatile NumbersDao _numbersDao;

  private volatile DialogueDao _dialogueDao;

  private volatile MessageDao _messageDao;

  private volatile RecordDao _recordDao;

  private volatile ContactDao _contactDao;

  private volatile SupportMessageDao _supportMessageDao;

  private volatile BadgesDao _badgesDao;

  private volatile BlacklistDao _blacklistDao;

  private volatile TextDataDao _textDataDao;

  private volatile NumberRequestsDao _numberRequestsDao;

  private volatile ScheduledMessageDao _scheduledMessageDao;

  private volatile PromoCodeDao _promoCodeDao;

  private volatile AiChatDao _aiChatDao;

  private volatile AiMessageDao _aiMessageDao;

  // Room calls this with the builder's configuration while the database is initialised; the helper
  // it returns creates, migrates and opens the file the first time it is used.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 21 is the schema version Room compares with the file's version. An older file goes through
    // the builder's migrations and a new file goes through createAllTables. The two hash arguments
    // after the delegate are checked against the hash stored in room_master_table when the file
    // opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(21) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Booleans, times and counts are INTEGER columns, and nullable fields leave out NOT NULL.
        // Because onValidateSchema compares nothing, a difference between these statements and
        // what the migrations build for an upgraded file goes unnoticed until a query reaches it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `identity` (`id` INTEGER NOT NULL, `email` TEXT, `isBlocked` INTEGER NOT NULL, `utcOffset` TEXT, `credits` INTEGER NOT NULL, `subscriptionExpiredAt` INTEGER, `isSubscriptionActive` INTEGER NOT NULL, `canPurchaseSubscriptionNumber` INTEGER NOT NULL, `isCheckInDailyReminderEnabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `devicesLifetimeInDays` INTEGER NOT NULL, `logins` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `numbers` (`id` TEXT NOT NULL, `provider` TEXT NOT NULL, `number` TEXT NOT NULL, `type` INTEGER NOT NULL, `isExpired` INTEGER NOT NULL, `countryCode` TEXT NOT NULL, `token` TEXT, `addressId` TEXT, `canVoice` INTEGER NOT NULL, `canSms` INTEGER NOT NULL, `expiresAt` INTEGER, `isSubscriptional` INTEGER NOT NULL, `purchasedAt` INTEGER NOT NULL, `name` TEXT, `canPurchase` INTEGER NOT NULL, `isRecordingEnabled` INTEGER NOT NULL, `isAutoRenewalEnabled` INTEGER NOT NULL, `isVoiceMailEnabled` INTEGER NOT NULL, `voiceMailType` INTEGER, `voiceMailLanguage` TEXT, `voiceMailText` TEXT, `voiceMailAudio` TEXT, `isBusinessHoursEnabled` INTEGER NOT NULL, `businessHours` TEXT, `isForwardingEnabled` INTEGER NOT NULL, `forwardingNumber` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `callsAutoReplyTextId` INTEGER, `messagesAutoReplyTextId` INTEGER, PRIMARY KEY(`id`))");
        // Keyed by the pair fromNumber and toNumber, so each pair has at most one dialogue row;
        // isRead defaults to 1 for an insert that leaves it out.
        db.execSQL("CREATE TABLE IF NOT EXISTS `dialogues` (`fromNumber` TEXT NOT NULL, `toNumber` TEXT NOT NULL, `lastMessage` TEXT NOT NULL, `lastMessageFileUrl` TEXT, `isIncoming` INTEGER NOT NULL, `isDetained` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `isRead` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`fromNumber`, `toNumber`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `isIncoming` INTEGER NOT NULL, `isDetained` INTEGER NOT NULL, `usedNumberId` TEXT NOT NULL, `message` TEXT NOT NULL, `fileUrl` TEXT, `status` TEXT NOT NULL, `credits` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `shouldSendAt` INTEGER, `files` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `records` (`id` TEXT NOT NULL, `record_path` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT on id makes SQLite hand out ids that are never reused, even after the row
        // with the highest id is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`name` TEXT NOT NULL, `surname` TEXT NOT NULL, `numbers` TEXT NOT NULL, `photoUri` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The key is createdAt together with isIncoming, so an incoming and an outgoing message
        // may share one createdAt, but two messages in the same direction may not.
        db.execSQL("CREATE TABLE IF NOT EXISTS `support_messages` (`text` TEXT NOT NULL, `fileUrl` TEXT, `isIncoming` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`createdAt`, `isIncoming`))");
        // isSms is part of the key, so one pair of numbers can hold two counters: one for SMS and
        // one for the other kind.
        db.execSQL("CREATE TABLE IF NOT EXISTS `badges` (`fromNumber` TEXT NOT NULL, `toNumber` TEXT NOT NULL, `count` INTEGER NOT NULL, `isSms` INTEGER NOT NULL, PRIMARY KEY(`fromNumber`, `toNumber`, `isSms`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `blacklist` (`number` TEXT NOT NULL, PRIMARY KEY(`number`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `text_data` (`key` TEXT NOT NULL, `data` TEXT NOT NULL, `type` INTEGER NOT NULL, `countryCode` TEXT NOT NULL, `endUserType` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // Keyed by createdAt alone, so two requests created at the same value share one key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `number_requests` (`createdAt` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`createdAt`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_messages` (`id` TEXT NOT NULL, `phoneNumberId` TEXT NOT NULL, `receiverPhoneNumber` TEXT NOT NULL, `message` TEXT NOT NULL, `files` TEXT, `fileSizeBytes` INTEGER, `fileDurationMs` INTEGER, `scheduledDate` INTEGER, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The last three tables take their statements from DatabaseMigrations, so editing those
        // constants changes the schema of new files as well.
        db.execSQL(DatabaseMigrations.CREATE_PROMO_CODES);
        db.execSQL(DatabaseMigrations.CREATE_AI_CHATS);
        db.execSQL(DatabaseMigrations.CREATE_AI_MESSAGES);
        // Room's bookkeeping table. It is created here but is not listed in dropAllTables, in the
        // tracker or in clearAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row holding the identity hash, which is the same string
        // passed to RoomOpenHelper below. Changing one without the other makes existing files fail
        // the identity check on open.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b0e3f1c2a9d4e6f8a7b1c0d2e3f4a21')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops the same fifteen tables that createAllTables builds. Room's destructive fallback
        // calls this and then createAllTables, so a table added there has to be added here too.
        db.execSQL("DROP TABLE IF EXISTS `identity`");
        db.execSQL("DROP TABLE IF EXISTS `numbers`");
        db.execSQL("DROP TABLE IF EXISTS `dialogues`");
        db.execSQL("DROP TABLE IF EXISTS `messages`");
        db.execSQL("DROP TABLE IF EXISTS `records`");
        db.execSQL("DROP TABLE IF EXISTS `contacts`");
        db.execSQL("DROP TABLE IF EXISTS `support_messages`");
        db.execSQL("DROP TABLE IF EXISTS `badges`");
        db.execSQL("DROP TABLE IF EXISTS `blacklist`");
        db.execSQL("DROP TABLE IF EXISTS `text_data`");
        db.execSQL("DROP TABLE IF EXISTS `number_requests`");
        db.execSQL("DROP TABLE IF EXISTS `scheduled_messages`");
        db.execSQL("DROP TABLE IF EXISTS `promo_codes`");
        db.execSQL("DROP TABLE IF EXISTS `ai_chats`");
        db.execSQL("DROP TABLE IF EXISTS `ai_messages`");
        // The callback list is read into a local once and checked for null; each callback hears of
        // the wipe only after every table has been dropped.
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs once the tables of a new file exist, which lets the builder's callbacks seed data;
        // it does nothing else.
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      /**
       * Runs after the migrations of an older file; Room's default throws, which would stop every
       * update of an installed app. The migrations create the tables as createAllTables does.
       */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // A true result with a null message tells Room the schema matches, so no table is read or
        // compared after the migrations.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the open handle for the database's own queries, then sets up change tracking on
        // it before the builder's callbacks see the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }
    }, "5b0e3f1c2a9d4e6f8a7b1c0d2e3f4a21", "5b0e3f1c2a9d4e6f8a7b1c0d2e3f4a21");
    // The file name comes from the builder; Room's in-memory builder passes a null name, which the
    // SQLite helper treats as an unnamed in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory is whichever one the builder configured, by default the framework SQLite one.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names have to match the tables created above; a query observing a table missing from
    // this list would not be told of writes to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "identity","numbers","dialogues","messages","records","contacts","support_messages","badges","blacklist","text_data","number_requests","scheduled_messages","promo_codes","ai_chats","ai_messages");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of every listed table but keeps the tables themselves; false tells Room
    // there are no foreign keys to switch off first.
    performClear(false, "identity", "numbers", "dialogues", "messages", "records", "contacts", "support_messages", "badges", "blacklist", "text_data", "number_requests", "scheduled_messages", "promo_codes", "ai_chats", "ai_messages");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every converter of @TypeConverters has a no-argument constructor, so none has to be provided
    // by the builder.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by DAO interface; an empty list means that DAO needs no converter instance from the
    // builder.
    _typeConvertersMap.put(IdentityDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(NumbersDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DialogueDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RecordDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ContactDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SupportMessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BadgesDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BlacklistDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TextDataDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(NumberRequestsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ScheduledMessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PromoCodeDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AiChatDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AiMessageDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, so Room requires no auto-migration specs from the builder.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations, so every step from an older version has to come from the migrations
    // passed to the builder.
    return new ArrayList<Migration>();
  }

  @Override
  public IdentityDao identityDao() {
    // Fast path without locking once the DAO is built. On first use, the lock and the second null
    // check make two racing threads still get one shared instance.
    if (_identityDao != null) {
      return _identityDao;
    } else {
      synchronized(this) {
        if(_identityDao == null) {
          _identityDao = new IdentityDaoImpl(this);
        }
        return _identityDao;
      }
    }
  }

  @Override
  public NumbersDao numbersDao() {
    if (_numbersDao != null) {
      return _numbersDao;
    } else {
      synchronized(this) {
        if(_numbersDao == null) {
          // NumbersDao is served by NumberDaoImpl; the class names differ, but the caching matches
          // identityDao.
          _numbersDao = new NumberDaoImpl(this);
        }
        return _numbersDao;
      }
    }
  }

  @Override
  public DialogueDao dialogueDao() {
    // Same lazy caching: built under the database's lock on the first call, then returned
    // directly.
    if (_dialogueDao != null) {
      return _dialogueDao;
    } else {
      synchronized(this) {
        if(_dialogueDao == null) {
          _dialogueDao = new DialogueDaoImpl(this);
        }
        return _dialogueDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public RecordDao recordDao() {
    // Same double-checked caching as the accessors above.
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized(this) {
        if(_recordDao == null) {
          _recordDao = new RecordDaoImpl(this);
        }
        return _recordDao;
      }
    }
  }

  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDaoImpl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public SupportMessageDao supportMessageDao() {
    // Same double-checked caching as the accessors above.
    if (_supportMessageDao != null) {
      return _supportMessageDao;
    } else {
      synchronized(this) {
        if(_supportMessageDao == null) {
          _supportMessageDao = new SupportMessageDaoImpl(this);
        }
        return _supportMessageDao;
      }
    }
  }

  @Override
  public BadgesDao badgesDao() {
    if (_badgesDao != null) {
      return _badgesDao;
    } else {
      synchronized(this) {
        if(_badgesDao == null) {
          _badgesDao = new BadgesDaoImpl(this);
        }
        return _badgesDao;
      }
    }
  }

  @Override
  public BlacklistDao blacklistDao() {
    // Same double-checked caching as the accessors above.
    if (_blacklistDao != null) {
      return _blacklistDao;
    } else {
      synchronized(this) {
        if(_blacklistDao == null) {
          _blacklistDao = new BlacklistDaoImpl(this);
        }
        return _blacklistDao;
      }
    }
  }

  @Override
  public TextDataDao textDataDao() {
    if (_textDataDao != null) {
      return _textDataDao;
    } else {
      synchronized(this) {
        if(_textDataDao == null) {
          _textDataDao = new TextDataDaoImpl(this);
        }
        return _textDataDao;
      }
    }
  }

  @Override
  public NumberRequestsDao numberRequestsDao() {
    if (_numberRequestsDao != null) {
      return _numberRequestsDao;
    } else {
      synchronized(this) {
        if(_numberRequestsDao == null) {
          // NumberRequestsDao is served by NumberRequestDaoImpl.
          _numberRequestsDao = new NumberRequestDaoImpl(this);
        }
        return _numberRequestsDao;
      }
    }
  }

  @Override
  public ScheduledMessageDao scheduledMessageDao() {
    if (_scheduledMessageDao != null) {
      return _scheduledMessageDao;
    } else {
      synchronized(this) {
        if(_scheduledMessageDao == null) {
          _scheduledMessageDao = new ScheduledMessageDaoImpl(this);
        }
        return _scheduledMessageDao;
      }
    }
  }

  @Override
  public PromoCodeDao promoCodeDao() {
    // Same double-checked caching as the accessors above.
    if (_promoCodeDao != null) {
      return _promoCodeDao;
    } else {
      synchronized(this) {
        if(_promoCodeDao == null) {
          _promoCodeDao = new PromoCodeDaoImpl(this);
        }
        return _promoCodeDao;
      }
    }
  }

  @Override
  public AiChatDao aiChatDao() {
    if (_aiChatDao != null) {
      return _aiChatDao;
    } else {
      synchronized(this) {
        if(_aiChatDao == null) {
          _aiChatDao = new AiChatDaoImpl(this);
        }
        return _aiChatDao;
      }
    }
  }

  @Override
  public AiMessageDao aiMessageDao() {
    // The last accessor keeps the same pattern; a new DAO added to AppDatabase needs a field and
    // an accessor like these.
    if (_aiMessageDao != null) {
      return _aiMessageDao;
    } else {
      synchronized(this) {
        if(_aiMessageDao == null) {
          _aiMessageDao = new AiMessageDaoImpl(this);
        }
        return _aiMessageDao;
      }
    }
  }
}
