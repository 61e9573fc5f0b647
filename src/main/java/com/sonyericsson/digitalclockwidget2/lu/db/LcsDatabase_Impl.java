/*
 * Defines and checks the SQLite schema behind LcsDatabase with Room, and hands out one shared DAO
 * object per DAO type. Each DAO getter builds its implementation on first use under a lock on this
 * database and returns that cached object on later calls. createOpenHelper sets up a
 * RoomOpenHelper whose delegate creates, drops and validates the same fourteen tables, with the
 * same names listed in createInvalidationTracker and clearAllTables. onOpen turns on foreign keys,
 * which the cascading link from geofence_coordinates to geofence_data relies on. The schema
 * version and the identity hash must agree with the row written into room_master_table.
 */
package com.sonyericsson.digitalclockwidget2.lu.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.core.ActivityDao;
import app.core.ActivityDaoImpl;
import app.core.AnchorLocationDao;
import app.core.AnchorLocationDaoImpl;
import app.core.BatchSource;
import app.core.BatchSourceImpl;
import app.core.CollectionHelpers;
import app.core.EventDao;
import app.core.EventDao2;
import app.core.EventDao2Impl;
import app.core.LocationDaoImpl;
import app.core.GeofenceCoordinatesDao;
import app.core.GeofenceCoordinatesDaoImpl;
import app.core.GeofenceDao;
import app.core.GeofenceDaoImpl;
import app.core.GeofenceRealtimeDao;
import app.core.GeofenceRealtimeDaoImpl;
import app.core.LastLocationDao;
import app.core.LastLocationForGeofenceDao;
import app.core.LastLocationForGeofenceDaoImpl;
import app.core.LocationProviderDao;
import app.core.LocationProviderDaoImpl;
import app.core.ReportedVisitDao;
import app.core.ReportedVisitDaoImpl;
import app.core.StringHelpers;
import app.core.SuspectedVisitDao;
import app.core.SuspectedVisitDaoImpl;
import app.core.UserActivityDao;
import app.core.UserActivityDaoImpl;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every DAO getter in this class reads and writes its own volatile field and locks on this
 * database instance. The schema callbacks reach the inherited mCallbacks and mDatabase fields of
 * RoomDatabase.
 */
public final class LcsDatabase_Impl extends LcsDatabase {
  /**
   * The value is assigned in the static block instead of the declaration. Because of that, Java
   * does not treat it as a compile-time constant, and other classes read the field at run time
   * rather than inlining 0.
   */
  public static final int DEFAULT_FLAGS;

  static {
    DEFAULT_FLAGS = 0;
  }

  /**
   * This is the cache for lastLocationDao(). It stays null until the first call. volatile makes a
   * thread that sees a non-null value also see the fully built object.
   */
  public volatile LastLocationDao lastLocationDao;

  /**
   * Double-checked lazy init. The unlocked read is the fast path once the DAO exists. The read
   * inside synchronized stops two threads that both saw null from each building a separate DAO.
   * Every later call returns the same object.
   */
  @Override
  public final LastLocationDao lastLocationDao() {
    if (lastLocationDao != null) {
      return lastLocationDao;
    } else {
      // The lock is this database object, which the other DAO getters also use. Building one DAO
      // therefore briefly blocks the first-time build of any other DAO, but not calls that hit the
      // cached field.
      synchronized(this) {
        // A second null check is needed because another thread may have filled the field while
        // this one waited for the lock.
        if(lastLocationDao == null) {
          lastLocationDao = new LastLocationDao(this);
        }
        return lastLocationDao;
      }
    }
  }

  /**
   * This holds the cache for anchorLocationDao(). The field has the concrete Impl type while the
   * getter returns the AnchorLocationDao interface.
   */
  public volatile AnchorLocationDaoImpl anchorLocationDaoImpl;

  /**
   * This getter uses the same check, lock and recheck sequence as lastLocationDao(). The
   * AnchorLocationDaoImpl receives this database and is created at most once per database
   * instance.
   */
  @Override
  public final AnchorLocationDao anchorLocationDao() {
    if (anchorLocationDaoImpl != null) {
      return anchorLocationDaoImpl;
    } else {
      synchronized(this) {
        if(anchorLocationDaoImpl == null) {
          anchorLocationDaoImpl = new AnchorLocationDaoImpl(this);
        }
        return anchorLocationDaoImpl;
      }
    }
  }

  /**
   * This caches the BatchSource returned by batchSource(). It is built lazily on the first call,
   * not when the database is constructed.
   */
  public volatile BatchSourceImpl batchSourceImpl;

  /**
   * The pattern matches the other getters. Once batchSourceImpl is non-null, the method returns
   * without taking the lock.
   */
  @Override
  public final BatchSource batchSource() {
    if (batchSourceImpl != null) {
      return batchSourceImpl;
    } else {
      synchronized(this) {
        if(batchSourceImpl == null) {
          batchSourceImpl = new BatchSourceImpl(this);
        }
        return batchSourceImpl;
      }
    }
  }

  /**
   * This is the cache for reportedVisitDao(). It is written only inside the synchronized block
   * below.
   */
  public volatile ReportedVisitDaoImpl reportedVisitDaoImpl;

  /**
   * The getter returns one ReportedVisitDaoImpl per database, built on the first call with this
   * database passed in.
   */
  @Override
  public final ReportedVisitDao reportedVisitDao() {
    if (reportedVisitDaoImpl != null) {
      return reportedVisitDaoImpl;
    } else {
      synchronized(this) {
        if(reportedVisitDaoImpl == null) {
          reportedVisitDaoImpl = new ReportedVisitDaoImpl(this);
        }
        return reportedVisitDaoImpl;
      }
    }
  }

  /**
   * Same single-instance pattern. The instance is separate from locationDaoImpl, even though both
   * DAOs are event DAOs.
   */
  public volatile EventDao2Impl eventDao2Impl;

  /**
   * This getter lazily builds the EventDao2Impl on first call and caches it in eventDao2Impl under
   * the shared lock.
   */
  @Override
  public final EventDao2 eventDao2() {
    if (eventDao2Impl != null) {
      return eventDao2Impl;
    } else {
      synchronized(this) {
        if(eventDao2Impl == null) {
          eventDao2Impl = new EventDao2Impl(this);
        }
        return eventDao2Impl;
      }
    }
  }

  /**
   * This field backs eventDao(), not a method named for locations. The EventDao interface is
   * served by a LocationDaoImpl object.
   */
  public volatile LocationDaoImpl locationDaoImpl;

  /**
   * The returned object is the LocationDaoImpl cached in locationDaoImpl, created once per
   * database under the shared lock.
   */
  @Override
  public final EventDao eventDao() {
    if (locationDaoImpl != null) {
      return locationDaoImpl;
    } else {
      synchronized(this) {
        if(locationDaoImpl == null) {
          locationDaoImpl = new LocationDaoImpl(this);
        }
        return locationDaoImpl;
      }
    }
  }

  /**
   * This is the cache for geofenceDao(). It is null until the first call.
   */
  public volatile GeofenceDaoImpl geofenceDaoImpl;

  /**
   * The GeofenceDaoImpl is built once and then reused. Callers in any thread get the same object.
   */
  @Override
  public final GeofenceDao geofenceDao() {
    if (geofenceDaoImpl != null) {
      return geofenceDaoImpl;
    } else {
      synchronized(this) {
        if(geofenceDaoImpl == null) {
          geofenceDaoImpl = new GeofenceDaoImpl(this);
        }
        return geofenceDaoImpl;
      }
    }
  }

  /**
   * This is the cache for geofenceCoordinatesDao(), filled on first use.
   */
  public volatile GeofenceCoordinatesDaoImpl geofenceCoordinatesDaoImpl;

  /**
   * The getter uses the same double-checked lazy init as the others and returns the interface type
   * GeofenceCoordinatesDao.
   */
  @Override
  public final GeofenceCoordinatesDao geofenceCoordinatesDao() {
    if (geofenceCoordinatesDaoImpl != null) {
      return geofenceCoordinatesDaoImpl;
    } else {
      synchronized(this) {
        if(geofenceCoordinatesDaoImpl == null) {
          geofenceCoordinatesDaoImpl = new GeofenceCoordinatesDaoImpl(this);
        }
        return geofenceCoordinatesDaoImpl;
      }
    }
  }

  /**
   * This is the cache for locationProviderDao(). Like the other caches, only the getter below
   * writes it.
   */
  public volatile LocationProviderDaoImpl locationProviderDaoImpl;

  /**
   * The first call builds a LocationProviderDaoImpl under the lock. Later calls return the cached
   * value without locking.
   */
  @Override
  public final LocationProviderDao locationProviderDao() {
    if (locationProviderDaoImpl != null) {
      return locationProviderDaoImpl;
    } else {
      synchronized(this) {
        if(locationProviderDaoImpl == null) {
          locationProviderDaoImpl = new LocationProviderDaoImpl(this);
        }
        return locationProviderDaoImpl;
      }
    }
  }

  /**
   * This is the cache for lastLocationForGeofenceDao(). It is separate from the lastLocationDao
   * cache even though the names are close.
   */
  public volatile LastLocationForGeofenceDaoImpl lastLocationForGeofenceDaoImpl;

  /**
   * The getter builds the LastLocationForGeofenceDaoImpl once per database, with the same check,
   * lock and recheck steps.
   */
  @Override
  public final LastLocationForGeofenceDao lastLocationForGeofenceDao() {
    if (lastLocationForGeofenceDaoImpl != null) {
      return lastLocationForGeofenceDaoImpl;
    } else {
      synchronized(this) {
        if(lastLocationForGeofenceDaoImpl == null) {
          lastLocationForGeofenceDaoImpl = new LastLocationForGeofenceDaoImpl(this);
        }
        return lastLocationForGeofenceDaoImpl;
      }
    }
  }

  /**
   * This is the cache for userActivityDao(). It is published through volatile.
   */
  public volatile UserActivityDaoImpl userActivityDaoImpl;

  /**
   * The getter returns one UserActivityDaoImpl per database, created lazily on the first call.
   */
  @Override
  public final UserActivityDao userActivityDao() {
    if (userActivityDaoImpl != null) {
      return userActivityDaoImpl;
    } else {
      synchronized(this) {
        if(userActivityDaoImpl == null) {
          userActivityDaoImpl = new UserActivityDaoImpl(this);
        }
        return userActivityDaoImpl;
      }
    }
  }

  /**
   * This is the cache for activityDao(). It is distinct from userActivityDaoImpl, so the two
   * getters return different objects.
   */
  public volatile ActivityDaoImpl activityDaoImpl;

  /**
   * The getter uses the same lazy, locked construction as the other DAO getters and returns the
   * ActivityDao interface.
   */
  @Override
  public final ActivityDao activityDao() {
    if (activityDaoImpl != null) {
      return activityDaoImpl;
    } else {
      synchronized(this) {
        if(activityDaoImpl == null) {
          activityDaoImpl = new ActivityDaoImpl(this);
        }
        return activityDaoImpl;
      }
    }
  }

  /**
   * This is the cache for geofenceRealtimeDao(), written only under the lock on this database.
   */
  public volatile GeofenceRealtimeDaoImpl geofenceRealtimeDaoImpl;

  /**
   * The GeofenceRealtimeDaoImpl is built on first call and reused afterwards by every caller.
   */
  @Override
  public final GeofenceRealtimeDao geofenceRealtimeDao() {
    if (geofenceRealtimeDaoImpl != null) {
      return geofenceRealtimeDaoImpl;
    } else {
      synchronized(this) {
        if(geofenceRealtimeDaoImpl == null) {
          geofenceRealtimeDaoImpl = new GeofenceRealtimeDaoImpl(this);
        }
        return geofenceRealtimeDaoImpl;
      }
    }
  }

  /**
   * This is the cache for suspectedVisitDao(), the last of the fourteen lazily built DAO fields.
   */
  public volatile SuspectedVisitDaoImpl suspectedVisitDaoImpl;

  /**
   * The getter follows the same double-checked pattern. It returns the SuspectedVisitDao interface
   * backed by one SuspectedVisitDaoImpl.
   */
  @Override
  public final SuspectedVisitDao suspectedVisitDao() {
    if (suspectedVisitDaoImpl != null) {
      return suspectedVisitDaoImpl;
    } else {
      synchronized(this) {
        if(suspectedVisitDaoImpl == null) {
          suspectedVisitDaoImpl = new SuspectedVisitDaoImpl(this);
        }
        return suspectedVisitDaoImpl;
      }
    }
  }

  /**
   * Room calls this to get the helper that opens the database file. The RoomOpenHelper wraps the
   * delegate below and compares the stored identity hash with the expected one. It then decides
   * whether to call createAllTables, run migrations, or validate the schema. The finished helper
   * comes from the factory in the configuration.
   */
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 40 is the schema version handed to the delegate. Changing the table definitions without also
    // changing this version and the hashes leaves an existing file failing validation on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(40) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase db) {
        // id is declared last but is the only primary key, with AUTOINCREMENT. SQLite then never
        // reuses an id of a deleted row. Nullable columns such as courseAccuracy and adUdid are
        // the ones without NOT NULL. The validation map must mark exactly those with notNull
        // false.
        db.execSQL("CREATE TABLE IF NOT EXISTS `location_items` (`timestamp` INTEGER NOT NULL, `timezone` TEXT NOT NULL, `locallyReceivedTimestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `course` REAL NOT NULL, `courseAccuracy` REAL, `elapsedRealtimeNanos` INTEGER NOT NULL, `elapsedRealtimeUncertaintyNanos` REAL, `provider` TEXT NOT NULL, `providerExtras` TEXT, `accuracy` REAL NOT NULL, `verticalAccuracy` REAL, `speed` REAL NOT NULL, `speedAccuracy` REAL, `sessionId` TEXT NOT NULL, `osVersion` TEXT NOT NULL, `runningVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `charging` INTEGER NOT NULL, `batteryPercentage` INTEGER NOT NULL, `collectionMechanism` TEXT NOT NULL, `providerUserId` TEXT, `adUdid` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Unlike location_items, user_activity_items and wifi_scan_items, this table stores
        // osVersion as INTEGER. The validation block for event_item expects INTEGER too, so the
        // two must change together.
        db.execSQL("CREATE TABLE IF NOT EXISTS `event_item` (`timestamp` INTEGER NOT NULL, `name` TEXT NOT NULL, `timezone` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `appStandbyBucket` INTEGER NOT NULL, `exactAlarmSchedulePermissionGranted` INTEGER NOT NULL, `highSamplingRateSensorsPermissionGranted` INTEGER NOT NULL, `ignoreBatteryOptimization` INTEGER NOT NULL, `isConnectedToWifi` INTEGER NOT NULL, `isConnectedToPowerSource` INTEGER NOT NULL, `currentCollectionFrequency` TEXT NOT NULL, `currentCollectionAccuracy` TEXT NOT NULL, `currentLocationConsent` TEXT NOT NULL, `osVersion` INTEGER NOT NULL, `runningVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `puid` TEXT, `eventEntityMetadata` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_activity_items` (`timestamp` INTEGER NOT NULL, `timezone` TEXT NOT NULL, `locallyReceivedTimestamp` INTEGER NOT NULL, `activityType` INTEGER NOT NULL, `stationary` INTEGER NOT NULL, `confidence` INTEGER, `transitionType` INTEGER, `sessionId` TEXT NOT NULL, `osVersion` TEXT NOT NULL, `runningVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `providerUserId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // This table, last_halc_started_locations_items, reported_suspected_visit_location_items
        // and last_locations_for_geofence_items all share the same five-column layout. They are
        // still separate tables, each with its own id sequence and its own validation block.
        db.execSQL("CREATE TABLE IF NOT EXISTS `last_locations_items` (`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `location_provider` (`type` TEXT NOT NULL, `interval` INTEGER NOT NULL, `fastestInterval` INTEGER NOT NULL, `maxWaitTime` INTEGER NOT NULL, `intervalInTransit` INTEGER NOT NULL, `fastestIntervalInTransit` INTEGER NOT NULL, `eventEntityMetadata` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_scan_items` (`timestamp` INTEGER NOT NULL, `ssid` TEXT NOT NULL, `bssid` TEXT NOT NULL, `capabilities` TEXT NOT NULL, `rssi` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `passpoint` INTEGER, `channelBandwidth` INTEGER, `centerFreq0` INTEGER, `centerFreq1` INTEGER, `standard` INTEGER, `mcResponderval80211` INTEGER, `providerUserId` TEXT, `scanRequestedTimestamp` INTEGER NOT NULL, `timezone` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `osVersion` TEXT NOT NULL, `runningVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `activeNetwork` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `last_halc_started_locations_items` (`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pending_suspected_visits_locations_items` (`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `place` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `reported_suspected_visit_location_items` (`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // There is no id column here. The primary key is the four-column tuple (latitude,
        // longitude, timestamp, accuracy), so two rows cannot share all four values even when
        // their type differs.
        db.execSQL("CREATE TABLE IF NOT EXISTS `anchor_location_items` (`type` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `accuracy` REAL NOT NULL, PRIMARY KEY(`latitude`, `longitude`, `timestamp`, `accuracy`))");
        // geofence_coordinates is created before geofence_data, which it references. SQLite
        // accepts a foreign key to a table that does not exist yet and only enforces it on writes.
        // ON DELETE CASCADE removes a geofence's coordinates when its geofence_data row is
        // deleted, but only while foreign_keys is ON.
        db.execSQL("CREATE TABLE IF NOT EXISTS `geofence_coordinates` (`coordinateId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `geofenceId` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL, FOREIGN KEY(`geofenceId`) REFERENCES `geofence_data`(`geofenceTableKey`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This index on the foreign-key column must exist under exactly this name. The validation
        // block for geofence_coordinates expects index_geofence_coordinates_geofenceId, non-unique
        // and ascending.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_geofence_coordinates_geofenceId` ON `geofence_coordinates` (`geofenceId`)");
        // geofenceTableKey is the integer key that geofence_coordinates points to. geofence_id is
        // a separate NOT NULL text column. The prefixed minLatMinLon_ and maxLatMaxLon_ latitude
        // and longitude columns are NOT NULL, while their accuracy columns and the plain latitude,
        // longitude and accuracy columns may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `geofence_data` (`geofenceTableKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `geofence_name` TEXT NOT NULL, `geofence_id` TEXT NOT NULL, `group` TEXT, `type` INTEGER NOT NULL, `radius` INTEGER NOT NULL, `start_date` INTEGER, `expiration_date` INTEGER, `event_types` TEXT NOT NULL, `dwell_duration` INTEGER NOT NULL, `additional_params` BLOB NOT NULL, `is_active` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `visitTime` INTEGER, `visitType` TEXT, `visitProbability` TEXT, `latitude` REAL, `longitude` REAL, `accuracy` REAL, `minLatMinLon_latitude` REAL NOT NULL, `minLatMinLon_longitude` REAL NOT NULL, `minLatMinLon_accuracy` REAL, `maxLatMaxLon_latitude` REAL NOT NULL, `maxLatMaxLon_longitude` REAL NOT NULL, `maxLatMaxLon_accuracy` REAL)");
        // additionalParams is a NOT NULL BLOB, and geofenceId here is TEXT, not the integer key
        // used by geofence_coordinates. No foreign key ties this table to geofence_data.
        db.execSQL("CREATE TABLE IF NOT EXISTS `geofence_realtime_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` TEXT NOT NULL, `geofenceId` TEXT NOT NULL, `geofenceName` TEXT NOT NULL, `geofenceGroup` TEXT, `additionalParams` BLOB NOT NULL, `triggerType` TEXT NOT NULL, `confidence` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `eventTimestamp` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `puid` TEXT, `sessionId` TEXT NOT NULL, `status` TEXT NOT NULL, `statusUpdatedAt` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `last_locations_for_geofence_items` (`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // This table holds the identity hash that RoomOpenHelper reads on later opens to detect a
        // schema that differs from this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 on a PRIMARY KEY column means INSERT OR REPLACE overwrites one row each
        // time instead of adding rows. The hash stored here must stay identical to the first
        // string passed to the RoomOpenHelper constructor below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '29f90291cf640b7e56666f6ed6725e89')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `location_items`");
        db.execSQL("DROP TABLE IF EXISTS `event_item`");
        db.execSQL("DROP TABLE IF EXISTS `user_activity_items`");
        db.execSQL("DROP TABLE IF EXISTS `last_locations_items`");
        db.execSQL("DROP TABLE IF EXISTS `location_provider`");
        db.execSQL("DROP TABLE IF EXISTS `wifi_scan_items`");
        db.execSQL("DROP TABLE IF EXISTS `last_halc_started_locations_items`");
        db.execSQL("DROP TABLE IF EXISTS `pending_suspected_visits_locations_items`");
        db.execSQL("DROP TABLE IF EXISTS `reported_suspected_visit_location_items`");
        db.execSQL("DROP TABLE IF EXISTS `anchor_location_items`");
        db.execSQL("DROP TABLE IF EXISTS `geofence_coordinates`");
        db.execSQL("DROP TABLE IF EXISTS `geofence_data`");
        db.execSQL("DROP TABLE IF EXISTS `geofence_realtime_events`");
        db.execSQL("DROP TABLE IF EXISTS `last_locations_for_geofence_items`");
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase db) {
        // mCallbacks is copied to a local before the null check, so the loop works on the list
        // seen at that moment. Each registered callback gets onCreate after the tables exist.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set first so that code reached from the steps below, and the callbacks,
        // find the open database.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // This attaches the invalidation tracker to the open database so that writes to the tables
        // listed in createInvalidationTracker can notify observers. It runs before user onOpen
        // callbacks, so those see a tracker that is already set up.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase db) {
        // After a migration, this removes any full-text-search sync triggers that Room recognises.
        // None of the fourteen tables defined here is a full-text table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // This runs on an existing file whose identity hash does not match the expected one. Each of
      // the fourteen tables is checked in the order created. Each check builds the expected
      // TableInfo, reads the real one with TableInfo.read, and compares them. The first mismatch
      // returns a failed result naming that table and showing expected and found. The tables after
      // it are not checked.
      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase db) {
        // The capacity 26 equals the column count. The 25 puts below plus id, added through the
        // helper call, make 26 entries.
        final HashMap<String, TableInfo.Column> _columnsLocationItems = new HashMap<String, TableInfo.Column>(26);
        // Column arguments are name, SQL type, notNull, position in the primary key (0 means not
        // part of it), default value, and a final int. notNull must match the NOT NULL clauses in
        // createAllTables. For example, courseAccuracy is created without NOT NULL, so its entry
        // below passes false.
        _columnsLocationItems.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsLocationItems.put("timezone", new TableInfo.Column("timezone", "TEXT", true, 0, null, 1));
        _columnsLocationItems.put("locallyReceivedTimestamp", new TableInfo.Column("locallyReceivedTimestamp", "INTEGER", true, 0, null, 1));
        _columnsLocationItems.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsLocationItems.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsLocationItems.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, 1));
        _columnsLocationItems.put("course", new TableInfo.Column("course", "REAL", true, 0, null, 1));
        _columnsLocationItems.put("courseAccuracy", new TableInfo.Column("courseAccuracy", "REAL", false, 0, null, 1));
        _columnsLocationItems.put("elapsedRealtimeNanos", new TableInfo.Column("elapsedRealtimeNanos", "INTEGER", true, 0, null, 1));
        _columnsLocationItems.put("elapsedRealtimeUncertaintyNanos", new TableInfo.Column("elapsedRealtimeUncertaintyNanos", "REAL", false, 0, null, 1));
        _columnsLocationItems.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, 1));
        _columnsLocationItems.put("providerExtras", new TableInfo.Column("providerExtras", "TEXT", false, 0, null, 1));
        _columnsLocationItems.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, 1));
        _columnsLocationItems.put("verticalAccuracy", new TableInfo.Column("verticalAccuracy", "REAL", false, 0, null, 1));
        _columnsLocationItems.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
        _columnsLocationItems.put("speedAccuracy", new TableInfo.Column("speedAccuracy", "REAL", false, 0, null, 1));
        _columnsLocationItems.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, 1));
        _columnsLocationItems.put("osVersion", new TableInfo.Column("osVersion", "TEXT", true, 0, null, 1));
        _columnsLocationItems.put("runningVersion", new TableInfo.Column("runningVersion", "TEXT", true, 0, null, 1));
        _columnsLocationItems.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, 1));
        _columnsLocationItems.put("charging", new TableInfo.Column("charging", "INTEGER", true, 0, null, 1));
        _columnsLocationItems.put("batteryPercentage", new TableInfo.Column("batteryPercentage", "INTEGER", true, 0, null, 1));
        _columnsLocationItems.put("collectionMechanism", new TableInfo.Column("collectionMechanism", "TEXT", true, 0, null, 1));
        _columnsLocationItems.put("providerUserId", new TableInfo.Column("providerUserId", "TEXT", false, 0, null, 1));
        _columnsLocationItems.put("adUdid", new TableInfo.Column("adUdid", "TEXT", false, 0, null, 1));
        // The helper receives the map, the last column's name and Column, and a count. Its
        // returned set is the one used as this table's foreign-key set. id is marked as
        // primary-key position 1, matching its PRIMARY KEY declaration.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationItems = CollectionHelpers.putAndCreateSet(_columnsLocationItems, "id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1), 0);
        // No indices are expected for location_items. An index added to the real table without
        // being listed here makes validation fail.
        final HashSet<TableInfo.Index> _indicesLocationItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationItems = new TableInfo("location_items", _columnsLocationItems, _foreignKeysLocationItems, _indicesLocationItems);
        // This reads the table's actual columns, foreign keys and indices from the open database,
        // so the comparison reflects what is really on disk.
        final TableInfo _existingLocationItems = TableInfo.read(db, "location_items");
        // TableInfo equality covers the table name, columns, foreign keys and indices. A
        // difference in type or nullability of any single column is enough to fail.
        if (! _infoLocationItems.equals(_existingLocationItems)) {
          // The message names the table, then the entity class in parentheses, then the expected
          // and found descriptions. This lets a failure point at which entity and column disagree.
          return new RoomOpenHelper.ValidationResult(false, StringHelpers.concat("location_items(com.sonyericsson.digitalclockwidget2.lu.db.entities.LocationEntity).\n Expected:\n",
                  _infoLocationItems, "\n Found:\n", _existingLocationItems));
        }
        // The capacity 20 again matches the count: 19 puts plus id.
        final HashMap<String, TableInfo.Column> _columnsEventItem = new HashMap<String, TableInfo.Column>(20);
        _columnsEventItem.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsEventItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsEventItem.put("timezone", new TableInfo.Column("timezone", "TEXT", true, 0, null, 1));
        _columnsEventItem.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, 1));
        _columnsEventItem.put("appStandbyBucket", new TableInfo.Column("appStandbyBucket", "INTEGER", true, 0, null, 1));
        _columnsEventItem.put("exactAlarmSchedulePermissionGranted", new TableInfo.Column("exactAlarmSchedulePermissionGranted", "INTEGER", true, 0, null, 1));
        _columnsEventItem.put("highSamplingRateSensorsPermissionGranted", new TableInfo.Column("highSamplingRateSensorsPermissionGranted", "INTEGER", true, 0, null, 1));
        _columnsEventItem.put("ignoreBatteryOptimization", new TableInfo.Column("ignoreBatteryOptimization", "INTEGER", true, 0, null, 1));
        _columnsEventItem.put("isConnectedToWifi", new TableInfo.Column("isConnectedToWifi", "INTEGER", true, 0, null, 1));
        _columnsEventItem.put("isConnectedToPowerSource", new TableInfo.Column("isConnectedToPowerSource", "INTEGER", true, 0, null, 1));
        _columnsEventItem.put("currentCollectionFrequency", new TableInfo.Column("currentCollectionFrequency", "TEXT", true, 0, null, 1));
        _columnsEventItem.put("currentCollectionAccuracy", new TableInfo.Column("currentCollectionAccuracy", "TEXT", true, 0, null, 1));
        _columnsEventItem.put("currentLocationConsent", new TableInfo.Column("currentLocationConsent", "TEXT", true, 0, null, 1));
        // This column is INTEGER here, unlike the TEXT osVersion in the other tables, matching the
        // CREATE statement for event_item.
        _columnsEventItem.put("osVersion", new TableInfo.Column("osVersion", "INTEGER", true, 0, null, 1));
        _columnsEventItem.put("runningVersion", new TableInfo.Column("runningVersion", "TEXT", true, 0, null, 1));
        _columnsEventItem.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, 1));
        _columnsEventItem.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, 1));
        _columnsEventItem.put("puid", new TableInfo.Column("puid", "TEXT", false, 0, null, 1));
        _columnsEventItem.put("eventEntityMetadata", new TableInfo.Column("eventEntityMetadata", "TEXT", false, 0, null, 1));
        // As in location_items, id is added last as primary-key position 1. The returned set is
        // the table's foreign-key set.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventItem = CollectionHelpers.putAndCreateSet(_columnsEventItem, "id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1), 0);
        final HashSet<TableInfo.Index> _indicesEventItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventItem = new TableInfo("event_item", _columnsEventItem, _foreignKeysEventItem, _indicesEventItem);
        final TableInfo _existingEventItem = TableInfo.read(db, "event_item");
        if (! _infoEventItem.equals(_existingEventItem)) {
          return new RoomOpenHelper.ValidationResult(false, StringHelpers.concat("event_item(com.sonyericsson.digitalclockwidget2.lu.db.entities.EventEntity).\n Expected:\n",
                  _infoEventItem, "\n Found:\n", _existingEventItem));
        }
        // There are 13 entries: 12 puts plus id. confidence and transitionType are the nullable
        // INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsUserActivityItems = new HashMap<String, TableInfo.Column>(13);
        _columnsUserActivityItems.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsUserActivityItems.put("timezone", new TableInfo.Column("timezone", "TEXT", true, 0, null, 1));
        _columnsUserActivityItems.put("locallyReceivedTimestamp", new TableInfo.Column("locallyReceivedTimestamp", "INTEGER", true, 0, null, 1));
        _columnsUserActivityItems.put("activityType", new TableInfo.Column("activityType", "INTEGER", true, 0, null, 1));
        _columnsUserActivityItems.put("stationary", new TableInfo.Column("stationary", "INTEGER", true, 0, null, 1));
        _columnsUserActivityItems.put("confidence", new TableInfo.Column("confidence", "INTEGER", false, 0, null, 1));
        _columnsUserActivityItems.put("transitionType", new TableInfo.Column("transitionType", "INTEGER", false, 0, null, 1));
        _columnsUserActivityItems.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, 1));
        _columnsUserActivityItems.put("osVersion", new TableInfo.Column("osVersion", "TEXT", true, 0, null, 1));
        _columnsUserActivityItems.put("runningVersion", new TableInfo.Column("runningVersion", "TEXT", true, 0, null, 1));
        _columnsUserActivityItems.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, 1));
        _columnsUserActivityItems.put("providerUserId", new TableInfo.Column("providerUserId", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserActivityItems = CollectionHelpers.putAndCreateSet(_columnsUserActivityItems, "id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1), 0);
        final HashSet<TableInfo.Index> _indicesUserActivityItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserActivityItems = new TableInfo("user_activity_items", _columnsUserActivityItems, _foreignKeysUserActivityItems, _indicesUserActivityItems);
        final TableInfo _existingUserActivityItems = TableInfo.read(db, "user_activity_items");
        if (! _infoUserActivityItems.equals(_existingUserActivityItems)) {
          return new RoomOpenHelper.ValidationResult(false, StringHelpers.concat("user_activity_items(com.sonyericsson.digitalclockwidget2.lu.db.entities.UserActivityEntity).\n Expected:\n",
                  _infoUserActivityItems, "\n Found:\n", _existingUserActivityItems));
        }
        // The capacity is 5 for four value columns plus id. The same shape repeats for the other
        // small location tables further down.
        final HashMap<String, TableInfo.Column> _columnsLastLocationsItems = new HashMap<String, TableInfo.Column>(5);
        _columnsLastLocationsItems.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsLastLocationsItems.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsLastLocationsItems.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsLastLocationsItems.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastLocationsItems = CollectionHelpers.putAndCreateSet(_columnsLastLocationsItems, "id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1), 0);
        final HashSet<TableInfo.Index> _indicesLastLocationsItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastLocationsItems = new TableInfo("last_locations_items", _columnsLastLocationsItems, _foreignKeysLastLocationsItems, _indicesLastLocationsItems);
        final TableInfo _existingLastLocationsItems = TableInfo.read(db, "last_locations_items");
        if (! _infoLastLocationsItems.equals(_existingLastLocationsItems)) {
          return new RoomOpenHelper.ValidationResult(false, StringHelpers.concat("last_locations_items(com.sonyericsson.digitalclockwidget2.lu.db.entities.LastLocationEntity).\n Expected:\n",
                  _infoLastLocationsItems, "\n Found:\n", _existingLastLocationsItems));
        }
        // The capacity is 8: seven puts plus id. eventEntityMetadata is the only nullable column
        // in location_provider.
        final HashMap<String, TableInfo.Column> _columnsLocationProvider = new HashMap<String, TableInfo.Column>(8);
        _columnsLocationProvider.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsLocationProvider.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, 1));
        _columnsLocationProvider.put("fastestInterval", new TableInfo.Column("fastestInterval", "INTEGER", true, 0, null, 1));
        _columnsLocationProvider.put("maxWaitTime", new TableInfo.Column("maxWaitTime", "INTEGER", true, 0, null, 1));
        _columnsLocationProvider.put("intervalInTransit", new TableInfo.Column("intervalInTransit", "INTEGER", true, 0, null, 1));
        _columnsLocationProvider.put("fastestIntervalInTransit", new TableInfo.Column("fastestIntervalInTransit", "INTEGER", true, 0, null, 1));
        _columnsLocationProvider.put("eventEntityMetadata", new TableInfo.Column("eventEntityMetadata", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationProvider = CollectionHelpers.putAndCreateSet(_columnsLocationProvider, "id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1), 0);
        final HashSet<TableInfo.Index> _indicesLocationProvider = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationProvider = new TableInfo("location_provider", _columnsLocationProvider, _foreignKeysLocationProvider, _indicesLocationProvider);
        final TableInfo _existingLocationProvider = TableInfo.read(db, "location_provider");
        if (! _infoLocationProvider.equals(_existingLocationProvider)) {
          return new RoomOpenHelper.ValidationResult(false, StringHelpers.concat("location_provider(com.sonyericsson.digitalclockwidget2.lu.db.entities.LocationProviderEntity).\n Expected:\n",
                  _infoLocationProvider, "\n Found:\n", _existingLocationProvider));
        }
        // The capacity is 21: twenty puts plus id. Seven of them are nullable: passpoint,
        // channelBandwidth, centerFreq0, centerFreq1, standard, mcResponderval80211 and
        // providerUserId.
        final HashMap<String, TableInfo.Column> _columnsWifiScanItems = new HashMap<String, TableInfo.Column>(21);
        _columnsWifiScanItems.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsWifiScanItems.put("ssid", new TableInfo.Column("ssid", "TEXT", true, 0, null, 1));
        _columnsWifiScanItems.put("bssid", new TableInfo.Column("bssid", "TEXT", true, 0, null, 1));
        _columnsWifiScanItems.put("capabilities", new TableInfo.Column("capabilities", "TEXT", true, 0, null, 1));
        _columnsWifiScanItems.put("rssi", new TableInfo.Column("rssi", "INTEGER", true, 0, null, 1));
        _columnsWifiScanItems.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, 1));
        _columnsWifiScanItems.put("passpoint", new TableInfo.Column("passpoint", "INTEGER", false, 0, null, 1));
        _columnsWifiScanItems.put("channelBandwidth", new TableInfo.Column("channelBandwidth", "INTEGER", false, 0, null, 1));
        _columnsWifiScanItems.put("centerFreq0", new TableInfo.Column("centerFreq0", "INTEGER", false, 0, null, 1));
        _columnsWifiScanItems.put("centerFreq1", new TableInfo.Column("centerFreq1", "INTEGER", false, 0, null, 1));
        _columnsWifiScanItems.put("standard", new TableInfo.Column("standard", "INTEGER", false, 0, null, 1));
        _columnsWifiScanItems.put("mcResponderval80211", new TableInfo.Column("mcResponderval80211", "INTEGER", false, 0, null, 1));
        _columnsWifiScanItems.put("providerUserId", new TableInfo.Column("providerUserId", "TEXT", false, 0, null, 1));
        _columnsWifiScanItems.put("scanRequestedTimestamp", new TableInfo.Column("scanRequestedTimestamp", "INTEGER", true, 0, null, 1));
        _columnsWifiScanItems.put("timezone", new TableInfo.Column("timezone", "TEXT", true, 0, null, 1));
        _columnsWifiScanItems.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, 1));
        _columnsWifiScanItems.put("osVersion", new TableInfo.Column("osVersion", "TEXT", true, 0, null, 1));
        _columnsWifiScanItems.put("runningVersion", new TableInfo.Column("runningVersion", "TEXT", true, 0, null, 1));
        _columnsWifiScanItems.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, 1));
        _columnsWifiScanItems.put("activeNetwork", new TableInfo.Column("activeNetwork", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiScanItems = CollectionHelpers.putAndCreateSet(_columnsWifiScanItems, "id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1), 0);
        final HashSet<TableInfo.Index> _indicesWifiScanItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiScanItems = new TableInfo("wifi_scan_items", _columnsWifiScanItems, _foreignKeysWifiScanItems, _indicesWifiScanItems);
        final TableInfo _existingWifiScanItems = TableInfo.read(db, "wifi_scan_items");
        if (! _infoWifiScanItems.equals(_existingWifiScanItems)) {
          return new RoomOpenHelper.ValidationResult(false, StringHelpers.concat("wifi_scan_items(com.sonyericsson.digitalclockwidget2.lu.db.entities.WifiScanResultEntity).\n Expected:\n",
                  _infoWifiScanItems, "\n Found:\n", _existingWifiScanItems));
        }
        // This table has the same layout as last_locations_items but is validated separately under
        // its own name and entity.
        final HashMap<String, TableInfo.Column> _columnsLastHalcStartedLocationsItems = new HashMap<String, TableInfo.Column>(5);
        _columnsLastHalcStartedLocationsItems.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsLastHalcStartedLocationsItems.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsLastHalcStartedLocationsItems.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsLastHalcStartedLocationsItems.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastHalcStartedLocationsItems = CollectionHelpers.putAndCreateSet(_columnsLastHalcStartedLocationsItems, "id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1), 0);
        final HashSet<TableInfo.Index> _indicesLastHalcStartedLocationsItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastHalcStartedLocationsItems = new TableInfo("last_halc_started_locations_items", _columnsLastHalcStartedLocationsItems, _foreignKeysLastHalcStartedLocationsItems, _indicesLastHalcStartedLocationsItems);
        final TableInfo _existingLastHalcStartedLocationsItems = TableInfo.read(db, "last_halc_started_locations_items");
        if (! _infoLastHalcStartedLocationsItems.equals(_existingLastHalcStartedLocationsItems)) {
          return new RoomOpenHelper.ValidationResult(false, StringHelpers.concat("last_halc_started_locations_items(com.sonyericsson.digitalclockwidget2.lu.db.entities.LastHALCStartedLocationEntity).\n Expected:\n",
                  _infoLastHalcStartedLocationsItems, "\n Found:\n", _existingLastHalcStartedLocationsItems));
        }
        // The capacity is 6. place is the only column here that last_locations_items lacks, and it
        // is nullable.
        final HashMap<String, TableInfo.Column> _columnsPendingSuspectedVisitsLocationsItems = new HashMap<String, TableInfo.Column>(6);
        _columnsPendingSuspectedVisitsLocationsItems.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsPendingSuspectedVisitsLocationsItems.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsPendingSuspectedVisitsLocationsItems.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsPendingSuspectedVisitsLocationsItems.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, 1));
        _columnsPendingSuspectedVisitsLocationsItems.put("place", new TableInfo.Column("place", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingSuspectedVisitsLocationsItems = CollectionHelpers.putAndCreateSet(_columnsPendingSuspectedVisitsLocationsItems, "id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1), 0);
        final HashSet<TableInfo.Index> _indicesPendingSuspectedVisitsLocationsItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPendingSuspectedVisitsLocationsItems = new TableInfo("pending_suspected_visits_locations_items", _columnsPendingSuspectedVisitsLocationsItems, _foreignKeysPendingSuspectedVisitsLocationsItems, _indicesPendingSuspectedVisitsLocationsItems);
        final TableInfo _existingPendingSuspectedVisitsLocationsItems = TableInfo.read(db, "pending_suspected_visits_locations_items");
        if (! _infoPendingSuspectedVisitsLocationsItems.equals(_existingPendingSuspectedVisitsLocationsItems)) {
          return new RoomOpenHelper.ValidationResult(false, StringHelpers.concat("pending_suspected_visits_locations_items(com.sonyericsson.digitalclockwidget2.lu.db.entities.PendingSuspectedVisitLocationEntity).\n Expected:\n",
                  _infoPendingSuspectedVisitsLocationsItems, "\n Found:\n", _existingPendingSuspectedVisitsLocationsItems));
        }
        // This table has the same five-column layout as last_locations_items and is checked on its
        // own.
        final HashMap<String, TableInfo.Column> _columnsReportedSuspectedVisitLocationItems = new HashMap<String, TableInfo.Column>(5);
        _columnsReportedSuspectedVisitLocationItems.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsReportedSuspectedVisitLocationItems.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsReportedSuspectedVisitLocationItems.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsReportedSuspectedVisitLocationItems.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportedSuspectedVisitLocationItems = CollectionHelpers.putAndCreateSet(_columnsReportedSuspectedVisitLocationItems, "id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1), 0);
        final HashSet<TableInfo.Index> _indicesReportedSuspectedVisitLocationItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportedSuspectedVisitLocationItems = new TableInfo("reported_suspected_visit_location_items", _columnsReportedSuspectedVisitLocationItems, _foreignKeysReportedSuspectedVisitLocationItems, _indicesReportedSuspectedVisitLocationItems);
        final TableInfo _existingReportedSuspectedVisitLocationItems = TableInfo.read(db, "reported_suspected_visit_location_items");
        if (! _infoReportedSuspectedVisitLocationItems.equals(_existingReportedSuspectedVisitLocationItems)) {
          return new RoomOpenHelper.ValidationResult(false, StringHelpers.concat("reported_suspected_visit_location_items(com.sonyericsson.digitalclockwidget2.lu.db.entities.ReportedSuspectedVisitLocationEntity).\n Expected:\n",
                  _infoReportedSuspectedVisitLocationItems, "\n Found:\n", _existingReportedSuspectedVisitLocationItems));
        }
        // The capacity is 5 and no id column exists. All four key columns plus type make up the
        // whole table.
        final HashMap<String, TableInfo.Column> _columnsAnchorLocationItems = new HashMap<String, TableInfo.Column>(5);
        _columnsAnchorLocationItems.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        // The non-zero values 1, 2 and 3 here, with 4 for accuracy below, give each column's place
        // in the composite key. PRIMARY KEY(latitude, longitude, timestamp, accuracy) assigns
        // those positions in the same order. Swapping the order in the CREATE statement without
        // changing these numbers fails validation.
        _columnsAnchorLocationItems.put("latitude", new TableInfo.Column("latitude", "REAL", true, 1, null, 1));
        _columnsAnchorLocationItems.put("longitude", new TableInfo.Column("longitude", "REAL", true, 2, null, 1));
        _columnsAnchorLocationItems.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 3, null, 1));
        // accuracy goes in through the helper as primary-key position 4, the last column of the
        // composite key. The count passed is 0 because this table has no foreign keys.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnchorLocationItems = CollectionHelpers.putAndCreateSet(_columnsAnchorLocationItems, "accuracy", new TableInfo.Column("accuracy", "REAL", true, 4, null, 1), 0);
        final HashSet<TableInfo.Index> _indicesAnchorLocationItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnchorLocationItems = new TableInfo("anchor_location_items", _columnsAnchorLocationItems, _foreignKeysAnchorLocationItems, _indicesAnchorLocationItems);
        final TableInfo _existingAnchorLocationItems = TableInfo.read(db, "anchor_location_items");
        if (! _infoAnchorLocationItems.equals(_existingAnchorLocationItems)) {
          return new RoomOpenHelper.ValidationResult(false, StringHelpers.concat("anchor_location_items(com.sonyericsson.digitalclockwidget2.lu.db.entities.AnchorLocationEntity).\n Expected:\n",
                  _infoAnchorLocationItems, "\n Found:\n", _existingAnchorLocationItems));
        }
        final HashMap<String, TableInfo.Column> _columnsGeofenceCoordinates = new HashMap<String, TableInfo.Column>(5);
        // coordinateId is primary-key position 1. geofenceId is position 0 because it is only a
        // foreign key.
        _columnsGeofenceCoordinates.put("coordinateId", new TableInfo.Column("coordinateId", "INTEGER", true, 1, null, 1));
        _columnsGeofenceCoordinates.put("geofenceId", new TableInfo.Column("geofenceId", "INTEGER", true, 0, null, 1));
        _columnsGeofenceCoordinates.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsGeofenceCoordinates.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        // The count passed here is 1, not 0. This matches the single foreign key added to the
        // returned set on the next line.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeofenceCoordinates = CollectionHelpers.putAndCreateSet(_columnsGeofenceCoordinates, "accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, 1), 1);
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns, then referenced columns. CASCADE and NO ACTION must line up with the clauses in
        // the CREATE statement.
        _foreignKeysGeofenceCoordinates.add(new TableInfo.ForeignKey("geofence_data", "CASCADE", "NO ACTION", Arrays.asList("geofenceId"), Arrays.asList("geofenceTableKey")));
        // The capacity 1 matches the single index expected for this table.
        final HashSet<TableInfo.Index> _indicesGeofenceCoordinates = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, columns, and sort orders. false and ASC describe
        // the plain CREATE INDEX above, which has no UNIQUE and no DESC.
        _indicesGeofenceCoordinates.add(new TableInfo.Index("index_geofence_coordinates_geofenceId", false, Arrays.asList("geofenceId"), Arrays.asList("ASC")));
        final TableInfo _infoGeofenceCoordinates = new TableInfo("geofence_coordinates", _columnsGeofenceCoordinates, _foreignKeysGeofenceCoordinates, _indicesGeofenceCoordinates);
        final TableInfo _existingGeofenceCoordinates = TableInfo.read(db, "geofence_coordinates");
        if (! _infoGeofenceCoordinates.equals(_existingGeofenceCoordinates)) {
          return new RoomOpenHelper.ValidationResult(false, StringHelpers.concat("geofence_coordinates(com.sonyericsson.digitalclockwidget2.lu.db.entities.GeofenceCoordinates).\n Expected:\n",
                  _infoGeofenceCoordinates, "\n Found:\n", _existingGeofenceCoordinates));
        }
        // The capacity 25 equals 24 puts plus maxLatMaxLon_accuracy, added through the helper
        // below. geofenceTableKey carries primary-key position 1 directly.
        final HashMap<String, TableInfo.Column> _columnsGeofenceData = new HashMap<String, TableInfo.Column>(25);
        _columnsGeofenceData.put("geofenceTableKey", new TableInfo.Column("geofenceTableKey", "INTEGER", true, 1, null, 1));
        _columnsGeofenceData.put("geofence_name", new TableInfo.Column("geofence_name", "TEXT", true, 0, null, 1));
        _columnsGeofenceData.put("geofence_id", new TableInfo.Column("geofence_id", "TEXT", true, 0, null, 1));
        _columnsGeofenceData.put("group", new TableInfo.Column("group", "TEXT", false, 0, null, 1));
        _columnsGeofenceData.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsGeofenceData.put("radius", new TableInfo.Column("radius", "INTEGER", true, 0, null, 1));
        _columnsGeofenceData.put("start_date", new TableInfo.Column("start_date", "INTEGER", false, 0, null, 1));
        _columnsGeofenceData.put("expiration_date", new TableInfo.Column("expiration_date", "INTEGER", false, 0, null, 1));
        _columnsGeofenceData.put("event_types", new TableInfo.Column("event_types", "TEXT", true, 0, null, 1));
        _columnsGeofenceData.put("dwell_duration", new TableInfo.Column("dwell_duration", "INTEGER", true, 0, null, 1));
        _columnsGeofenceData.put("additional_params", new TableInfo.Column("additional_params", "BLOB", true, 0, null, 1));
        _columnsGeofenceData.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, 1));
        _columnsGeofenceData.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsGeofenceData.put("visitTime", new TableInfo.Column("visitTime", "INTEGER", false, 0, null, 1));
        _columnsGeofenceData.put("visitType", new TableInfo.Column("visitType", "TEXT", false, 0, null, 1));
        _columnsGeofenceData.put("visitProbability", new TableInfo.Column("visitProbability", "TEXT", false, 0, null, 1));
        _columnsGeofenceData.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsGeofenceData.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsGeofenceData.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, 1));
        _columnsGeofenceData.put("minLatMinLon_latitude", new TableInfo.Column("minLatMinLon_latitude", "REAL", true, 0, null, 1));
        _columnsGeofenceData.put("minLatMinLon_longitude", new TableInfo.Column("minLatMinLon_longitude", "REAL", true, 0, null, 1));
        _columnsGeofenceData.put("minLatMinLon_accuracy", new TableInfo.Column("minLatMinLon_accuracy", "REAL", false, 0, null, 1));
        _columnsGeofenceData.put("maxLatMaxLon_latitude", new TableInfo.Column("maxLatMaxLon_latitude", "REAL", true, 0, null, 1));
        _columnsGeofenceData.put("maxLatMaxLon_longitude", new TableInfo.Column("maxLatMaxLon_longitude", "REAL", true, 0, null, 1));
        // The last column, maxLatMaxLon_accuracy, is nullable, and the count 0 means geofence_data
        // expects no foreign keys of its own. The link runs only from geofence_coordinates to it.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeofenceData = CollectionHelpers.putAndCreateSet(_columnsGeofenceData, "maxLatMaxLon_accuracy", new TableInfo.Column("maxLatMaxLon_accuracy", "REAL", false, 0, null, 1), 0);
        final HashSet<TableInfo.Index> _indicesGeofenceData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeofenceData = new TableInfo("geofence_data", _columnsGeofenceData, _foreignKeysGeofenceData, _indicesGeofenceData);
        final TableInfo _existingGeofenceData = TableInfo.read(db, "geofence_data");
        if (! _infoGeofenceData.equals(_existingGeofenceData)) {
          return new RoomOpenHelper.ValidationResult(false, StringHelpers.concat("geofence_data(com.sonyericsson.digitalclockwidget2.lu.db.entities.GeofenceData).\n Expected:\n",
                  _infoGeofenceData, "\n Found:\n", _existingGeofenceData));
        }
        // The capacity is 18. Here id is put directly as primary-key position 1 because the CREATE
        // statement lists it first.
        final HashMap<String, TableInfo.Column> _columnsGeofenceRealtimeEvents = new HashMap<String, TableInfo.Column>(18);
        _columnsGeofenceRealtimeEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGeofenceRealtimeEvents.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 0, null, 1));
        _columnsGeofenceRealtimeEvents.put("geofenceId", new TableInfo.Column("geofenceId", "TEXT", true, 0, null, 1));
        _columnsGeofenceRealtimeEvents.put("geofenceName", new TableInfo.Column("geofenceName", "TEXT", true, 0, null, 1));
        _columnsGeofenceRealtimeEvents.put("geofenceGroup", new TableInfo.Column("geofenceGroup", "TEXT", false, 0, null, 1));
        _columnsGeofenceRealtimeEvents.put("additionalParams", new TableInfo.Column("additionalParams", "BLOB", true, 0, null, 1));
        _columnsGeofenceRealtimeEvents.put("triggerType", new TableInfo.Column("triggerType", "TEXT", true, 0, null, 1));
        _columnsGeofenceRealtimeEvents.put("confidence", new TableInfo.Column("confidence", "TEXT", true, 0, null, 1));
        _columnsGeofenceRealtimeEvents.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsGeofenceRealtimeEvents.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsGeofenceRealtimeEvents.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, 1));
        _columnsGeofenceRealtimeEvents.put("eventTimestamp", new TableInfo.Column("eventTimestamp", "INTEGER", true, 0, null, 1));
        _columnsGeofenceRealtimeEvents.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        _columnsGeofenceRealtimeEvents.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, 1));
        _columnsGeofenceRealtimeEvents.put("puid", new TableInfo.Column("puid", "TEXT", false, 0, null, 1));
        _columnsGeofenceRealtimeEvents.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, 1));
        _columnsGeofenceRealtimeEvents.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        // statusUpdatedAt, the last column, is passed to the helper with count 0. This table has
        // no foreign keys.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeofenceRealtimeEvents = CollectionHelpers.putAndCreateSet(_columnsGeofenceRealtimeEvents, "statusUpdatedAt", new TableInfo.Column("statusUpdatedAt", "INTEGER", true, 0, null, 1), 0);
        final HashSet<TableInfo.Index> _indicesGeofenceRealtimeEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeofenceRealtimeEvents = new TableInfo("geofence_realtime_events", _columnsGeofenceRealtimeEvents, _foreignKeysGeofenceRealtimeEvents, _indicesGeofenceRealtimeEvents);
        final TableInfo _existingGeofenceRealtimeEvents = TableInfo.read(db, "geofence_realtime_events");
        if (! _infoGeofenceRealtimeEvents.equals(_existingGeofenceRealtimeEvents)) {
          return new RoomOpenHelper.ValidationResult(false, StringHelpers.concat("geofence_realtime_events(com.sonyericsson.digitalclockwidget2.lu.db.entities.GeofenceRealtimeEventEntity).\n Expected:\n",
                  _infoGeofenceRealtimeEvents, "\n Found:\n", _existingGeofenceRealtimeEvents));
        }
        // The last of the fourteen checks uses the same five-column shape as last_locations_items.
        final HashMap<String, TableInfo.Column> _columnsLastLocationsForGeofenceItems = new HashMap<String, TableInfo.Column>(5);
        _columnsLastLocationsForGeofenceItems.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsLastLocationsForGeofenceItems.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsLastLocationsForGeofenceItems.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsLastLocationsForGeofenceItems.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastLocationsForGeofenceItems = CollectionHelpers.putAndCreateSet(_columnsLastLocationsForGeofenceItems, "id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1), 0);
        final HashSet<TableInfo.Index> _indicesLastLocationsForGeofenceItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastLocationsForGeofenceItems = new TableInfo("last_locations_for_geofence_items", _columnsLastLocationsForGeofenceItems, _foreignKeysLastLocationsForGeofenceItems, _indicesLastLocationsForGeofenceItems);
        final TableInfo _existingLastLocationsForGeofenceItems = TableInfo.read(db, "last_locations_for_geofence_items");
        if (! _infoLastLocationsForGeofenceItems.equals(_existingLastLocationsForGeofenceItems)) {
          return new RoomOpenHelper.ValidationResult(false, StringHelpers.concat("last_locations_for_geofence_items(com.sonyericsson.digitalclockwidget2.lu.db.entities.LastLocationForGeofenceEntity).\n Expected:\n",
                  _infoLastLocationsForGeofenceItems, "\n Found:\n", _existingLastLocationsForGeofenceItems));
        }
        // This is reached only after all fourteen tables matched. A true result with a null
        // message lets the open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "29f90291cf640b7e56666f6ed6725e89", "03b96aa604f0611bddef962db81a664a");
    // The database name and context come from the configuration that Room built. This method
    // chooses neither the file nor its location.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // This wraps the RoomOpenHelper as the SQLite open callback. Both boolean options are left
    // false.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The configured factory builds the actual helper, so the SQLite implementation in use is
    // whatever the configuration supplies.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table has full-text shadow tables and no views are declared.
    // Observers are keyed only by the table names below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // This lists the same fourteen tables created in createAllTables. A table left out here would
    // get no change notifications, even if a DAO query reads it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "location_items","event_item","user_activity_items","last_locations_items","location_provider","wifi_scan_items","last_halc_started_locations_items","pending_suspected_visits_locations_items","reported_suspected_visit_location_items","anchor_location_items","geofence_coordinates","geofence_data","geofence_realtime_events","last_locations_for_geofence_items");
  }

  @Override
  public final List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are supplied. Moving an existing file from an older version depends
    // on whatever migrations the configuration itself provides.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // This returns an empty, mutable set, since no automatic migration needs a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, before the writable database is opened. The
    // deletes and VACUUM below can take long on a large file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction. A failure partway rolls back every table, not just the
      // one that failed.
      super.beginTransaction();
      // Foreign-key checks are deferred to commit. This stops a delete from failing on a
      // constraint that the delete of the other table in the same transaction resolves. Here
      // geofence_coordinates is emptied before geofence_data.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // These are the same fourteen names as in createAllTables. room_master_table is not in the
      // list, so the stored identity hash survives.
      for (String _table : new String[] {"location_items","event_item","user_activity_items","last_locations_items","location_provider","wifi_scan_items","last_halc_started_locations_items","pending_suspected_visits_locations_items","reported_suspected_visit_location_items","anchor_location_items","geofence_coordinates","geofence_data","geofence_realtime_events","last_locations_for_geofence_items"}) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // The transaction commits only when every DELETE succeeded. If one throws, this is skipped
      // and endTransaction in finally rolls back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so that the transaction is closed even if a delete threw.
      // The checkpoint and VACUUM below then run in both cases.
      super.endTransaction();
      // The FULL checkpoint copies write-ahead-log content back into the main file. The returned
      // cursor is closed immediately because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If this call was nested in an outer
      // transaction, inTransaction stays true and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // This maps each of the fourteen DAO interfaces to an empty list. None of them requires a type
    // converter, so Room needs none from the builder for them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EventDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EventDao2.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserActivityDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LastLocationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SuspectedVisitDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BatchSource.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LastLocationForGeofenceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LocationProviderDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ActivityDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AnchorLocationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GeofenceCoordinatesDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GeofenceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GeofenceRealtimeDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ReportedVisitDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }
}
