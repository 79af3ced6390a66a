/*
 * Room database implementation over a single table, data, whose rows hold country fields, at
 * schema version 1. createOpenHelper wires a RoomOpenHelper delegate that creates or drops the
 * table, forwards onCreate and onOpen to the registered callbacks, and checks a migrated schema
 * against the expected column set. On open, the delegate stores the database handle in the
 * inherited mDatabase field and starts invalidation tracking before the callbacks run.
 * countriesDao builds one CountryDaoImpl lazily and shares it with every later caller.
 */
package com.cymemex.countries.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.CountryDao;
import app.db.CountryDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class LocalDatabase_Impl extends LocalDatabase {
   /**
    * volatile so the double-checked locking in countriesDao hands other threads a fully built DAO.
    */
   public volatile CountryDao dao;

   /**
    * Stores the open handle in the inherited mDatabase field and returns it, so the anonymous
    * delegate can set it.
    */
   public static SupportSQLiteDatabase setDatabase(LocalDatabase_Impl impl, SupportSQLiteDatabase database) {
      impl.mDatabase = database;
      return database;
   }

   public static List getCallbacks(LocalDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   @Override
   public CountryDao countriesDao() {
      // Fast path that takes no lock once the DAO exists.
      if(this.dao != null) {
         return this.dao;
      }
      synchronized(this) {
         // Checked again under the lock so that two first callers racing here build only one
         // CountryDaoImpl.
         if(this.dao == null) {
            this.dao = new CountryDaoImpl(this);
         }
         return this.dao;
      }
   }

   @Override
   public void clearAllTables() {
      // Deleting is disk work, so Room's check refuses to run it on the main thread.
      super.assertNotMainThread();
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         super.beginTransaction();
         // Only the data table is emptied; room_master_table keeps its identity row so the schema
         // check still passes on the next open.
         _db.execSQL("DELETE FROM `data`");
         super.setTransactionSuccessful();
      } finally {
         // Ending in finally rolls back a failed delete instead of leaving the transaction open.
         super.endTransaction();
         // The checkpoint moves WAL pages into the main file first; VACUUM cannot run inside a
         // transaction, so it is skipped while an outer one is still open.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         if(!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }

      }
   }

   @Override
   public InvalidationTracker createInvalidationTracker() {
      // Only the data table is tracked, so writes to it are what notify observers.
      return new InvalidationTracker(this, "data");
   }

   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // The delegate carries schema version 1; the two hash strings after it are what
      // RoomOpenHelper compares with the stored identity to detect a schema change.
      RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
         @Override
         public void createAllTables(SupportSQLiteDatabase _db) {
            // List-valued fields such as currencies, languages, latlng and timezones are TEXT
            // holding converter JSON; numericCode, population and the translation columns br
            // through pt may be null, and every other column is NOT NULL.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alpha2Code` TEXT NOT NULL, `alpha3Code` TEXT NOT NULL, `altSpellings` TEXT NOT NULL, `area` REAL NOT NULL, `borders` TEXT NOT NULL, `callingCodes` TEXT NOT NULL, `capital` TEXT NOT NULL, `currencies` TEXT NOT NULL, `demonym` TEXT NOT NULL, `flag` TEXT NOT NULL, `languages` TEXT NOT NULL, `latlng` TEXT NOT NULL, `name` TEXT NOT NULL, `nativeName` TEXT NOT NULL, `numericCode` TEXT, `population` INTEGER, `region` TEXT NOT NULL, `regionalBlocs` TEXT NOT NULL, `subregion` TEXT NOT NULL, `timezones` TEXT NOT NULL, `topLevelDomain` TEXT NOT NULL, `br` TEXT, `de` TEXT, `es` TEXT, `fa` TEXT, `fr` TEXT, `hr` TEXT, `it` TEXT, `ja` TEXT, `nl` TEXT, `pt` TEXT)");
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The stored hash must equal the identity hash passed with the delegate, or Room
            // treats the schema as changed on the next open.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"25f1962acc8d8a688f822f5588cde7b5\")");
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase _db) {
            // Drops only data, as used when the database is rebuilt destructively.
            _db.execSQL("DROP TABLE IF EXISTS `data`");
         }

         @Override
         public void onCreate(SupportSQLiteDatabase _db) {
            // Callbacks are optional; the null check goes through the accessor, while the loop
            // reads mCallbacks directly.
            if(LocalDatabase_Impl.getCallbacks(LocalDatabase_Impl.this) != null) {
               for(int _i = 0; _i < LocalDatabase_Impl.this.mCallbacks.size(); ++_i) {
                  LocalDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
               }
            }

         }

         @Override
         public void onOpen(SupportSQLiteDatabase _db) {
            // mDatabase is set before the tracker starts and before the callbacks run, so both see
            // the open database.
            LocalDatabase_Impl.setDatabase(LocalDatabase_Impl.this, _db);
            LocalDatabase_Impl.this.internalInitInvalidationTracker(_db);
            if(LocalDatabase_Impl.this.mCallbacks != null) {
               for(int _i = 0; _i < LocalDatabase_Impl.this.mCallbacks.size(); ++_i) {
                  LocalDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
               }
            }

         }

         @Override
         public void validateMigration(SupportSQLiteDatabase _db) {
            // This map must match createAllTables column by column: name, type, NOT NULL flag and
            // primary-key position (1 for id, 0 for the rest). Changing one side without the other
            // makes validation throw.
            HashMap _columnsData = new HashMap(32);
            _columnsData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
            _columnsData.put("alpha2Code", new TableInfo.Column("alpha2Code", "TEXT", true, 0));
            _columnsData.put("alpha3Code", new TableInfo.Column("alpha3Code", "TEXT", true, 0));
            _columnsData.put("altSpellings", new TableInfo.Column("altSpellings", "TEXT", true, 0));
            _columnsData.put("area", new TableInfo.Column("area", "REAL", true, 0));
            _columnsData.put("borders", new TableInfo.Column("borders", "TEXT", true, 0));
            _columnsData.put("callingCodes", new TableInfo.Column("callingCodes", "TEXT", true, 0));
            _columnsData.put("capital", new TableInfo.Column("capital", "TEXT", true, 0));
            _columnsData.put("currencies", new TableInfo.Column("currencies", "TEXT", true, 0));
            _columnsData.put("demonym", new TableInfo.Column("demonym", "TEXT", true, 0));
            _columnsData.put("flag", new TableInfo.Column("flag", "TEXT", true, 0));
            _columnsData.put("languages", new TableInfo.Column("languages", "TEXT", true, 0));
            _columnsData.put("latlng", new TableInfo.Column("latlng", "TEXT", true, 0));
            _columnsData.put("name", new TableInfo.Column("name", "TEXT", true, 0));
            _columnsData.put("nativeName", new TableInfo.Column("nativeName", "TEXT", true, 0));
            _columnsData.put("numericCode", new TableInfo.Column("numericCode", "TEXT", false, 0));
            _columnsData.put("population", new TableInfo.Column("population", "INTEGER", false, 0));
            _columnsData.put("region", new TableInfo.Column("region", "TEXT", true, 0));
            _columnsData.put("regionalBlocs", new TableInfo.Column("regionalBlocs", "TEXT", true, 0));
            _columnsData.put("subregion", new TableInfo.Column("subregion", "TEXT", true, 0));
            _columnsData.put("timezones", new TableInfo.Column("timezones", "TEXT", true, 0));
            _columnsData.put("topLevelDomain", new TableInfo.Column("topLevelDomain", "TEXT", true, 0));
            _columnsData.put("br", new TableInfo.Column("br", "TEXT", false, 0));
            _columnsData.put("de", new TableInfo.Column("de", "TEXT", false, 0));
            _columnsData.put("es", new TableInfo.Column("es", "TEXT", false, 0));
            _columnsData.put("fa", new TableInfo.Column("fa", "TEXT", false, 0));
            _columnsData.put("fr", new TableInfo.Column("fr", "TEXT", false, 0));
            _columnsData.put("hr", new TableInfo.Column("hr", "TEXT", false, 0));
            _columnsData.put("it", new TableInfo.Column("it", "TEXT", false, 0));
            _columnsData.put("ja", new TableInfo.Column("ja", "TEXT", false, 0));
            _columnsData.put("nl", new TableInfo.Column("nl", "TEXT", false, 0));
            _columnsData.put("pt", new TableInfo.Column("pt", "TEXT", false, 0));
            HashSet _foreignKeysData = new HashSet(0);
            HashSet _indicesData = new HashSet(0);
            // No foreign keys or indices are expected, so any index found on the existing table
            // also counts as a mismatch.
            TableInfo _infoData = new TableInfo("data", _columnsData, _foreignKeysData, _indicesData);
            TableInfo _existingData = TableInfo.read(_db, "data");
            // TableInfo equality compares columns, foreign keys and indices; a mismatch throws
            // IllegalStateException with both descriptions, so a wrong migration fails when the
            // database is opened instead of later.
            if(!_infoData.equals(_existingData)) {
               throw new IllegalStateException("Migration didn't properly handle data(com.cymemex.countries.modal.Countries).\n Expected:\n" + _infoData + "\n Found:\n" + _existingData);
            }
         }
      }, "25f1962acc8d8a688f822f5588cde7b5", "ad00b7cde6091c06d88ba347c8d7f504");
      // The database name and the RoomOpenHelper callback go into the helper configuration, and
      // the factory taken from the Room configuration builds the actual SQLite helper.
      SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
      return config.sqliteOpenHelperFactory.create(helperConfig);
   }
}
