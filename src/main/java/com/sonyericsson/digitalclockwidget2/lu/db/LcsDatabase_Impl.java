package com.sonyericsson.digitalclockwidget2.lu.db;

import android.content.Context;

import app.core.ActivityDao;
import app.core.ActivityDaoImpl;
import app.core.AnchorLocationDao;
import app.core.AnchorLocationDaoImpl;
import app.core.BatchSource;
import app.core.BatchSourceImpl;
import app.core.CollectionHelpers;
import app.core.DatabaseBase;
import app.core.DbQueries;
import app.core.EventDao;
import app.core.EventDao2;
import app.core.EventDao2Impl;
import app.core.EventDaoImpl;
import app.core.GeofenceCoordinatesDao;
import app.core.GeofenceCoordinatesDaoImpl;
import app.core.GeofenceDao;
import app.core.GeofenceDaoImpl;
import app.core.GeofenceRealtimeDao;
import app.core.GeofenceRealtimeDaoImpl;
import app.core.LastLocationDao;
import app.core.LastLocationDaoImpl;
import app.core.LastLocationForGeofenceDao;
import app.core.LastLocationForGeofenceDaoImpl;
import app.core.LocationProviderDao;
import app.core.LocationProviderDaoImpl;
import app.core.OpenHelper;
import app.core.OpenHelperConfig;
import app.core.ReportedVisitDao;
import app.core.ReportedVisitDaoImpl;
import app.core.SchemaMigration;
import app.core.SchemaValidator;
import app.core.StringHelpers;
import app.core.SupportDb;
import app.core.SuspectedVisitDao;
import app.core.SuspectedVisitDaoImpl;
import app.core.TableChangeTracker;
import app.core.TableSchema;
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
 * Concrete database behind LcsDatabase. It hands out one DAO instance per kind for each database
 * object, and creates and checks a 14-table schema. It wires foreign-key enforcement and change
 * tracking for those tables. Any table added to onCreate must also appear in dropAllTables,
 * onValidateSchema and createInvalidationTracker, or the four lists drift apart.
 */
public final class LcsDatabase_Impl extends LcsDatabase {
  public static final int DEFAULT_FLAGS;

  static {
    DEFAULT_FLAGS = 0;
  }

  /**
   * Volatile is needed for the unlocked read in the getter. Without it, another thread could see a
   * non-null reference to a DAO whose constructor has not finished.
   */
  public volatile LastLocationDaoImpl lastLocationDaoImpl;

  /**
   * Lazily creates the DAO on first use and returns that same instance on every later call. The
   * fast path takes no lock once the field is set. The DAO is built with this database, so it
   * lives as long as this object does.
   */
  @Override
  public final LastLocationDao lastLocationDao() {
    // Unlocked check, so calls after the first pay only a volatile read.
    if (lastLocationDaoImpl != null) {
      return lastLocationDaoImpl;
    } else {
      // Every getter in this class locks the same monitor (this). Two threads asking for different
      // DAOs for the first time will briefly wait on each other, but they cannot deadlock.
      synchronized(this) {
        // Second check under the lock. Two threads that both saw null would otherwise each build a
        // DAO, and callers could end up holding different instances.
        if(lastLocationDaoImpl == null) {
          lastLocationDaoImpl = new LastLocationDaoImpl(this);
        }
        // Returns the field from inside the lock, so the thread that created the DAO and the
        // threads that waited all get the same object.
        return lastLocationDaoImpl;
      }
    }
  }

  /**
   * Same lazy, locked, single-instance pattern as lastLocationDao; only the DAO type differs.
   */
  public volatile AnchorLocationDaoImpl anchorLocationDaoImpl;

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
   * Same single-instance pattern. The field is typed as the implementation, but callers only see
   * the BatchSource interface.
   */
  public volatile BatchSourceImpl batchSourceImpl;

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

  public volatile ReportedVisitDaoImpl reportedVisitDaoImpl;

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
   * Same single-instance pattern. The instance is separate from eventDaoImpl, even though both
   * DAOs are event DAOs.
   */
  public volatile EventDao2Impl eventDao2Impl;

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

  public volatile EventDaoImpl eventDaoImpl;

  @Override
  public final EventDao eventDao() {
    if (eventDaoImpl != null) {
      return eventDaoImpl;
    } else {
      synchronized(this) {
        if(eventDaoImpl == null) {
          eventDaoImpl = new EventDaoImpl(this);
        }
        return eventDaoImpl;
      }
    }
  }

  /**
   * Same single-instance pattern. Rows deleted through this DAO also remove their
   * geofence_coordinates children, because cascades are enabled in onOpen.
   */
  public volatile GeofenceDaoImpl geofenceDaoImpl;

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

  public volatile GeofenceCoordinatesDaoImpl geofenceCoordinatesDaoImpl;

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

  public volatile LocationProviderDaoImpl locationProviderDaoImpl;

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

  public volatile LastLocationForGeofenceDaoImpl lastLocationForGeofenceDaoImpl;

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

  public volatile UserActivityDaoImpl userActivityDaoImpl;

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

  public volatile ActivityDaoImpl activityDaoImpl;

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

  public volatile GeofenceRealtimeDaoImpl geofenceRealtimeDaoImpl;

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

  public volatile SuspectedVisitDaoImpl suspectedVisitDaoImpl;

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
   * Builds the open helper from the caller's configuration. The context, the file name and the
   * factory all come from configuration; only the callback below is defined here. The callback
   * creates, drops, migrates and validates the schema described in this file.
   */
  @Override
  public final OpenHelper createOpenHelper(OpenHelperConfig configuration) {
    // 40 is passed to the callback as given and is not interpreted here. The two strings after the
    // callback are paired with it in the constructor call at the end of this expression.
    final SchemaValidator _openCallback = new SchemaValidator(configuration, new SchemaValidator.Callback(40) {
      @Override
      public final void onCreate(SupportDb db) {
        // Every statement uses IF NOT EXISTS, so running onCreate against a file that already has
        // some of these tables skips those tables instead of throwing. The column list, types and
        // NOT NULL flags here must match the expectations in onValidateSchema exactly. A change
        // made in only one place makes validation fail on the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `location_items` (`timestamp` INTEGER NOT NULL, `timezone` TEXT NOT NULL, `locallyReceivedTimestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `course` REAL NOT NULL, `courseAccuracy` REAL, `elapsedRealtimeNanos` INTEGER NOT NULL, `elapsedRealtimeUncertaintyNanos` REAL, `provider` TEXT NOT NULL, `providerExtras` TEXT, `accuracy` REAL NOT NULL, `verticalAccuracy` REAL, `speed` REAL NOT NULL, `speedAccuracy` REAL, `sessionId` TEXT NOT NULL, `osVersion` TEXT NOT NULL, `runningVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `charging` INTEGER NOT NULL, `batteryPercentage` INTEGER NOT NULL, `collectionMechanism` TEXT NOT NULL, `providerUserId` TEXT, `adUdid` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // osVersion is INTEGER in this table but TEXT in location_items, user_activity_items and
        // wifi_scan_items. The validator checks each table's own type, so the two must not be
        // unified in only one place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `event_item` (`timestamp` INTEGER NOT NULL, `name` TEXT NOT NULL, `timezone` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `appStandbyBucket` INTEGER NOT NULL, `exactAlarmSchedulePermissionGranted` INTEGER NOT NULL, `highSamplingRateSensorsPermissionGranted` INTEGER NOT NULL, `ignoreBatteryOptimization` INTEGER NOT NULL, `isConnectedToWifi` INTEGER NOT NULL, `isConnectedToPowerSource` INTEGER NOT NULL, `currentCollectionFrequency` TEXT NOT NULL, `currentCollectionAccuracy` TEXT NOT NULL, `currentLocationConsent` TEXT NOT NULL, `osVersion` INTEGER NOT NULL, `runningVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `puid` TEXT, `eventEntityMetadata` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_activity_items` (`timestamp` INTEGER NOT NULL, `timezone` TEXT NOT NULL, `locallyReceivedTimestamp` INTEGER NOT NULL, `activityType` INTEGER NOT NULL, `stationary` INTEGER NOT NULL, `confidence` INTEGER, `transitionType` INTEGER, `sessionId` TEXT NOT NULL, `osVersion` TEXT NOT NULL, `runningVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `providerUserId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `last_locations_items` (`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `location_provider` (`type` TEXT NOT NULL, `interval` INTEGER NOT NULL, `fastestInterval` INTEGER NOT NULL, `maxWaitTime` INTEGER NOT NULL, `intervalInTransit` INTEGER NOT NULL, `fastestIntervalInTransit` INTEGER NOT NULL, `eventEntityMetadata` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_scan_items` (`timestamp` INTEGER NOT NULL, `ssid` TEXT NOT NULL, `bssid` TEXT NOT NULL, `capabilities` TEXT NOT NULL, `rssi` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `passpoint` INTEGER, `channelBandwidth` INTEGER, `centerFreq0` INTEGER, `centerFreq1` INTEGER, `standard` INTEGER, `mcResponderval80211` INTEGER, `providerUserId` TEXT, `scanRequestedTimestamp` INTEGER NOT NULL, `timezone` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `osVersion` TEXT NOT NULL, `runningVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `activeNetwork` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `last_halc_started_locations_items` (`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pending_suspected_visits_locations_items` (`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `place` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `reported_suspected_visit_location_items` (`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The primary key is the four columns latitude, longitude, timestamp and accuracy; type is
        // not part of it. Two rows that differ only in type therefore collide on insert. The key
        // order here is mirrored by positions 1 to 4 in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `anchor_location_items` (`type` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `accuracy` REAL NOT NULL, PRIMARY KEY(`latitude`, `longitude`, `timestamp`, `accuracy`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `geofence_coordinates` (`coordinateId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `geofenceId` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL, FOREIGN KEY(`geofenceId`) REFERENCES `geofence_data`(`geofenceTableKey`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The index name must equal the name expected by onValidateSchema, which compares indices
        // by name, uniqueness, columns and sort order.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_geofence_coordinates_geofenceId` ON `geofence_coordinates` (`geofenceId`)");
        // The backticks are required because group is an SQL keyword; unquoted, the statement
        // would not parse. minLatMinLon_* and maxLatMaxLon_* latitude and longitude are NOT NULL.
        // The plain latitude, longitude and accuracy columns and both *_accuracy columns accept
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `geofence_data` (`geofenceTableKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `geofence_name` TEXT NOT NULL, `geofence_id` TEXT NOT NULL, `group` TEXT, `type` INTEGER NOT NULL, `radius` INTEGER NOT NULL, `start_date` INTEGER, `expiration_date` INTEGER, `event_types` TEXT NOT NULL, `dwell_duration` INTEGER NOT NULL, `additional_params` BLOB NOT NULL, `is_active` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `visitTime` INTEGER, `visitType` TEXT, `visitProbability` TEXT, `latitude` REAL, `longitude` REAL, `accuracy` REAL, `minLatMinLon_latitude` REAL NOT NULL, `minLatMinLon_longitude` REAL NOT NULL, `minLatMinLon_accuracy` REAL, `maxLatMaxLon_latitude` REAL NOT NULL, `maxLatMaxLon_longitude` REAL NOT NULL, `maxLatMaxLon_accuracy` REAL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `geofence_realtime_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` TEXT NOT NULL, `geofenceId` TEXT NOT NULL, `geofenceName` TEXT NOT NULL, `geofenceGroup` TEXT, `additionalParams` BLOB NOT NULL, `triggerType` TEXT NOT NULL, `confidence` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `eventTimestamp` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `puid` TEXT, `sessionId` TEXT NOT NULL, `status` TEXT NOT NULL, `statusUpdatedAt` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `last_locations_for_geofence_items` (`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // room_master_table is created but never dropped by dropAllTables, so its row survives a
        // drop-and-recreate.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 on a PRIMARY KEY column means INSERT OR REPLACE overwrites one row each
        // time instead of adding rows. The hash stored here must stay identical to the first
        // string passed to the SchemaValidator constructor below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '29f90291cf640b7e56666f6ed6725e89')");
      }

      @Override
      public final void dropAllTables(SupportDb db) {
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
        // The child table goes before its parent. With foreign keys on, dropping geofence_data
        // first would run its implicit delete and cascade into geofence_coordinates just before
        // that table is dropped anyway.
        db.execSQL("DROP TABLE IF EXISTS `geofence_coordinates`");
        db.execSQL("DROP TABLE IF EXISTS `geofence_data`");
        db.execSQL("DROP TABLE IF EXISTS `geofence_realtime_events`");
        db.execSQL("DROP TABLE IF EXISTS `last_locations_for_geofence_items`");
      }

      @Override
      public final void onPreMigrate(SupportDb db) {
      }

      @Override
      public final void onOpen(SupportDb db) {
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitialize(db);
        // mCallbacks is read once into a local, so the null check and the loop see the same list.
        // A null list simply means there are no callbacks to run.
        final List<? extends DatabaseBase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (DatabaseBase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public final void onPostMigrate(SupportDb db) throws IOException {
        DbQueries.apply(db);
      }

      @Override
      public final SchemaValidator.ValidationResult onValidateSchema(
          SupportDb db) throws IOException {
        // The map capacity equals the table's column count: 26 here is the 25 puts below plus the
        // id column added through putAndCreateSet. The same rule holds elsewhere, for example 20
        // for event_item, 13 for user_activity_items and 5 for the small location tables.
        final HashMap<String, TableSchema.Column> _columnsLocationItems = new HashMap<String, TableSchema.Column>(26);
        // The first Column argument is the column's position in the primary key, 0 when it is not
        // part of the key. The last argument matches NOT NULL in the DDL: true where the DDL says
        // NOT NULL, false where it does not.
        _columnsLocationItems.put("timestamp", new TableSchema.Column(0, 1, "timestamp", "INTEGER", null, true));
        _columnsLocationItems.put("timezone", new TableSchema.Column(0, 1, "timezone", "TEXT", null, true));
        _columnsLocationItems.put("locallyReceivedTimestamp", new TableSchema.Column(0, 1, "locallyReceivedTimestamp", "INTEGER", null, true));
        _columnsLocationItems.put("latitude", new TableSchema.Column(0, 1, "latitude", "REAL", null, true));
        _columnsLocationItems.put("longitude", new TableSchema.Column(0, 1, "longitude", "REAL", null, true));
        _columnsLocationItems.put("altitude", new TableSchema.Column(0, 1, "altitude", "REAL", null, true));
        _columnsLocationItems.put("course", new TableSchema.Column(0, 1, "course", "REAL", null, true));
        _columnsLocationItems.put("courseAccuracy", new TableSchema.Column(0, 1, "courseAccuracy", "REAL", null, false));
        _columnsLocationItems.put("elapsedRealtimeNanos", new TableSchema.Column(0, 1, "elapsedRealtimeNanos", "INTEGER", null, true));
        _columnsLocationItems.put("elapsedRealtimeUncertaintyNanos", new TableSchema.Column(0, 1, "elapsedRealtimeUncertaintyNanos", "REAL", null, false));
        _columnsLocationItems.put("provider", new TableSchema.Column(0, 1, "provider", "TEXT", null, true));
        _columnsLocationItems.put("providerExtras", new TableSchema.Column(0, 1, "providerExtras", "TEXT", null, false));
        _columnsLocationItems.put("accuracy", new TableSchema.Column(0, 1, "accuracy", "REAL", null, true));
        _columnsLocationItems.put("verticalAccuracy", new TableSchema.Column(0, 1, "verticalAccuracy", "REAL", null, false));
        _columnsLocationItems.put("speed", new TableSchema.Column(0, 1, "speed", "REAL", null, true));
        _columnsLocationItems.put("speedAccuracy", new TableSchema.Column(0, 1, "speedAccuracy", "REAL", null, false));
        _columnsLocationItems.put("sessionId", new TableSchema.Column(0, 1, "sessionId", "TEXT", null, true));
        _columnsLocationItems.put("osVersion", new TableSchema.Column(0, 1, "osVersion", "TEXT", null, true));
        _columnsLocationItems.put("runningVersion", new TableSchema.Column(0, 1, "runningVersion", "TEXT", null, true));
        _columnsLocationItems.put("appVersion", new TableSchema.Column(0, 1, "appVersion", "TEXT", null, true));
        _columnsLocationItems.put("charging", new TableSchema.Column(0, 1, "charging", "INTEGER", null, true));
        _columnsLocationItems.put("batteryPercentage", new TableSchema.Column(0, 1, "batteryPercentage", "INTEGER", null, true));
        _columnsLocationItems.put("collectionMechanism", new TableSchema.Column(0, 1, "collectionMechanism", "TEXT", null, true));
        _columnsLocationItems.put("providerUserId", new TableSchema.Column(0, 1, "providerUserId", "TEXT", null, false));
        _columnsLocationItems.put("adUdid", new TableSchema.Column(0, 1, "adUdid", "TEXT", null, false));
        // The last column is passed to putAndCreateSet together with the map, and the foreign-key
        // set comes back from the same call. Its trailing argument is 0 for every table except
        // geofence_coordinates, the only table that then adds a foreign key.
        final HashSet<TableSchema.ForeignKey> _foreignKeysLocationItems = CollectionHelpers.putAndCreateSet(_columnsLocationItems, "id", new TableSchema.Column(1, 1, "id", "INTEGER", null, true), 0);
        final HashSet<TableSchema.Index> _indicesLocationItems = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoLocationItems = new TableSchema("location_items", _columnsLocationItems, _foreignKeysLocationItems, _indicesLocationItems);
        final TableSchema _existingLocationItems = TableSchema.read(db, "location_items");
        // Any difference between the expected description and what read returns fails the open.
        // The message names the table and the entity class and includes both descriptions, to show
        // which side drifted.
        if (! _infoLocationItems.equals(_existingLocationItems)) {
          return new SchemaValidator.ValidationResult(StringHelpers.concat("location_items(com.sonyericsson.digitalclockwidget2.lu.db.entities.LocationEntity).\n Expected:\n",
                  _infoLocationItems, "\n Found:\n", _existingLocationItems), false);
        }
        final HashMap<String, TableSchema.Column> _columnsEventItem = new HashMap<String, TableSchema.Column>(20);
        _columnsEventItem.put("timestamp", new TableSchema.Column(0, 1, "timestamp", "INTEGER", null, true));
        _columnsEventItem.put("name", new TableSchema.Column(0, 1, "name", "TEXT", null, true));
        _columnsEventItem.put("timezone", new TableSchema.Column(0, 1, "timezone", "TEXT", null, true));
        _columnsEventItem.put("countryCode", new TableSchema.Column(0, 1, "countryCode", "TEXT", null, true));
        _columnsEventItem.put("appStandbyBucket", new TableSchema.Column(0, 1, "appStandbyBucket", "INTEGER", null, true));
        _columnsEventItem.put("exactAlarmSchedulePermissionGranted", new TableSchema.Column(0, 1, "exactAlarmSchedulePermissionGranted", "INTEGER", null, true));
        _columnsEventItem.put("highSamplingRateSensorsPermissionGranted", new TableSchema.Column(0, 1, "highSamplingRateSensorsPermissionGranted", "INTEGER", null, true));
        _columnsEventItem.put("ignoreBatteryOptimization", new TableSchema.Column(0, 1, "ignoreBatteryOptimization", "INTEGER", null, true));
        _columnsEventItem.put("isConnectedToWifi", new TableSchema.Column(0, 1, "isConnectedToWifi", "INTEGER", null, true));
        _columnsEventItem.put("isConnectedToPowerSource", new TableSchema.Column(0, 1, "isConnectedToPowerSource", "INTEGER", null, true));
        _columnsEventItem.put("currentCollectionFrequency", new TableSchema.Column(0, 1, "currentCollectionFrequency", "TEXT", null, true));
        _columnsEventItem.put("currentCollectionAccuracy", new TableSchema.Column(0, 1, "currentCollectionAccuracy", "TEXT", null, true));
        _columnsEventItem.put("currentLocationConsent", new TableSchema.Column(0, 1, "currentLocationConsent", "TEXT", null, true));
        _columnsEventItem.put("osVersion", new TableSchema.Column(0, 1, "osVersion", "INTEGER", null, true));
        _columnsEventItem.put("runningVersion", new TableSchema.Column(0, 1, "runningVersion", "TEXT", null, true));
        _columnsEventItem.put("appVersion", new TableSchema.Column(0, 1, "appVersion", "TEXT", null, true));
        _columnsEventItem.put("sessionId", new TableSchema.Column(0, 1, "sessionId", "TEXT", null, true));
        _columnsEventItem.put("puid", new TableSchema.Column(0, 1, "puid", "TEXT", null, false));
        _columnsEventItem.put("eventEntityMetadata", new TableSchema.Column(0, 1, "eventEntityMetadata", "TEXT", null, false));
        final HashSet<TableSchema.ForeignKey> _foreignKeysEventItem = CollectionHelpers.putAndCreateSet(_columnsEventItem, "id", new TableSchema.Column(1, 1, "id", "INTEGER", null, true), 0);
        final HashSet<TableSchema.Index> _indicesEventItem = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoEventItem = new TableSchema("event_item", _columnsEventItem, _foreignKeysEventItem, _indicesEventItem);
        final TableSchema _existingEventItem = TableSchema.read(db, "event_item");
        if (! _infoEventItem.equals(_existingEventItem)) {
          return new SchemaValidator.ValidationResult(StringHelpers.concat("event_item(com.sonyericsson.digitalclockwidget2.lu.db.entities.EventEntity).\n Expected:\n",
                  _infoEventItem, "\n Found:\n", _existingEventItem), false);
        }
        final HashMap<String, TableSchema.Column> _columnsUserActivityItems = new HashMap<String, TableSchema.Column>(13);
        _columnsUserActivityItems.put("timestamp", new TableSchema.Column(0, 1, "timestamp", "INTEGER", null, true));
        _columnsUserActivityItems.put("timezone", new TableSchema.Column(0, 1, "timezone", "TEXT", null, true));
        _columnsUserActivityItems.put("locallyReceivedTimestamp", new TableSchema.Column(0, 1, "locallyReceivedTimestamp", "INTEGER", null, true));
        _columnsUserActivityItems.put("activityType", new TableSchema.Column(0, 1, "activityType", "INTEGER", null, true));
        _columnsUserActivityItems.put("stationary", new TableSchema.Column(0, 1, "stationary", "INTEGER", null, true));
        _columnsUserActivityItems.put("confidence", new TableSchema.Column(0, 1, "confidence", "INTEGER", null, false));
        _columnsUserActivityItems.put("transitionType", new TableSchema.Column(0, 1, "transitionType", "INTEGER", null, false));
        _columnsUserActivityItems.put("sessionId", new TableSchema.Column(0, 1, "sessionId", "TEXT", null, true));
        _columnsUserActivityItems.put("osVersion", new TableSchema.Column(0, 1, "osVersion", "TEXT", null, true));
        _columnsUserActivityItems.put("runningVersion", new TableSchema.Column(0, 1, "runningVersion", "TEXT", null, true));
        _columnsUserActivityItems.put("appVersion", new TableSchema.Column(0, 1, "appVersion", "TEXT", null, true));
        _columnsUserActivityItems.put("providerUserId", new TableSchema.Column(0, 1, "providerUserId", "TEXT", null, false));
        final HashSet<TableSchema.ForeignKey> _foreignKeysUserActivityItems = CollectionHelpers.putAndCreateSet(_columnsUserActivityItems, "id", new TableSchema.Column(1, 1, "id", "INTEGER", null, true), 0);
        final HashSet<TableSchema.Index> _indicesUserActivityItems = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoUserActivityItems = new TableSchema("user_activity_items", _columnsUserActivityItems, _foreignKeysUserActivityItems, _indicesUserActivityItems);
        final TableSchema _existingUserActivityItems = TableSchema.read(db, "user_activity_items");
        if (! _infoUserActivityItems.equals(_existingUserActivityItems)) {
          return new SchemaValidator.ValidationResult(StringHelpers.concat("user_activity_items(com.sonyericsson.digitalclockwidget2.lu.db.entities.UserActivityEntity).\n Expected:\n",
                  _infoUserActivityItems, "\n Found:\n", _existingUserActivityItems), false);
        }
        final HashMap<String, TableSchema.Column> _columnsLastLocationsItems = new HashMap<String, TableSchema.Column>(5);
        _columnsLastLocationsItems.put("timestamp", new TableSchema.Column(0, 1, "timestamp", "INTEGER", null, true));
        _columnsLastLocationsItems.put("latitude", new TableSchema.Column(0, 1, "latitude", "REAL", null, true));
        _columnsLastLocationsItems.put("longitude", new TableSchema.Column(0, 1, "longitude", "REAL", null, true));
        _columnsLastLocationsItems.put("accuracy", new TableSchema.Column(0, 1, "accuracy", "REAL", null, true));
        final HashSet<TableSchema.ForeignKey> _foreignKeysLastLocationsItems = CollectionHelpers.putAndCreateSet(_columnsLastLocationsItems, "id", new TableSchema.Column(1, 1, "id", "INTEGER", null, true), 0);
        final HashSet<TableSchema.Index> _indicesLastLocationsItems = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoLastLocationsItems = new TableSchema("last_locations_items", _columnsLastLocationsItems, _foreignKeysLastLocationsItems, _indicesLastLocationsItems);
        final TableSchema _existingLastLocationsItems = TableSchema.read(db, "last_locations_items");
        if (! _infoLastLocationsItems.equals(_existingLastLocationsItems)) {
          return new SchemaValidator.ValidationResult(StringHelpers.concat("last_locations_items(com.sonyericsson.digitalclockwidget2.lu.db.entities.LastLocationEntity).\n Expected:\n",
                  _infoLastLocationsItems, "\n Found:\n", _existingLastLocationsItems), false);
        }
        final HashMap<String, TableSchema.Column> _columnsLocationProvider = new HashMap<String, TableSchema.Column>(8);
        _columnsLocationProvider.put("type", new TableSchema.Column(0, 1, "type", "TEXT", null, true));
        _columnsLocationProvider.put("interval", new TableSchema.Column(0, 1, "interval", "INTEGER", null, true));
        _columnsLocationProvider.put("fastestInterval", new TableSchema.Column(0, 1, "fastestInterval", "INTEGER", null, true));
        _columnsLocationProvider.put("maxWaitTime", new TableSchema.Column(0, 1, "maxWaitTime", "INTEGER", null, true));
        _columnsLocationProvider.put("intervalInTransit", new TableSchema.Column(0, 1, "intervalInTransit", "INTEGER", null, true));
        _columnsLocationProvider.put("fastestIntervalInTransit", new TableSchema.Column(0, 1, "fastestIntervalInTransit", "INTEGER", null, true));
        _columnsLocationProvider.put("eventEntityMetadata", new TableSchema.Column(0, 1, "eventEntityMetadata", "TEXT", null, false));
        final HashSet<TableSchema.ForeignKey> _foreignKeysLocationProvider = CollectionHelpers.putAndCreateSet(_columnsLocationProvider, "id", new TableSchema.Column(1, 1, "id", "INTEGER", null, true), 0);
        final HashSet<TableSchema.Index> _indicesLocationProvider = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoLocationProvider = new TableSchema("location_provider", _columnsLocationProvider, _foreignKeysLocationProvider, _indicesLocationProvider);
        final TableSchema _existingLocationProvider = TableSchema.read(db, "location_provider");
        if (! _infoLocationProvider.equals(_existingLocationProvider)) {
          return new SchemaValidator.ValidationResult(StringHelpers.concat("location_provider(com.sonyericsson.digitalclockwidget2.lu.db.entities.LocationProviderEntity).\n Expected:\n",
                  _infoLocationProvider, "\n Found:\n", _existingLocationProvider), false);
        }
        final HashMap<String, TableSchema.Column> _columnsWifiScanItems = new HashMap<String, TableSchema.Column>(21);
        _columnsWifiScanItems.put("timestamp", new TableSchema.Column(0, 1, "timestamp", "INTEGER", null, true));
        _columnsWifiScanItems.put("ssid", new TableSchema.Column(0, 1, "ssid", "TEXT", null, true));
        _columnsWifiScanItems.put("bssid", new TableSchema.Column(0, 1, "bssid", "TEXT", null, true));
        _columnsWifiScanItems.put("capabilities", new TableSchema.Column(0, 1, "capabilities", "TEXT", null, true));
        _columnsWifiScanItems.put("rssi", new TableSchema.Column(0, 1, "rssi", "INTEGER", null, true));
        _columnsWifiScanItems.put("frequency", new TableSchema.Column(0, 1, "frequency", "INTEGER", null, true));
        _columnsWifiScanItems.put("passpoint", new TableSchema.Column(0, 1, "passpoint", "INTEGER", null, false));
        _columnsWifiScanItems.put("channelBandwidth", new TableSchema.Column(0, 1, "channelBandwidth", "INTEGER", null, false));
        _columnsWifiScanItems.put("centerFreq0", new TableSchema.Column(0, 1, "centerFreq0", "INTEGER", null, false));
        _columnsWifiScanItems.put("centerFreq1", new TableSchema.Column(0, 1, "centerFreq1", "INTEGER", null, false));
        _columnsWifiScanItems.put("standard", new TableSchema.Column(0, 1, "standard", "INTEGER", null, false));
        _columnsWifiScanItems.put("mcResponderval80211", new TableSchema.Column(0, 1, "mcResponderval80211", "INTEGER", null, false));
        _columnsWifiScanItems.put("providerUserId", new TableSchema.Column(0, 1, "providerUserId", "TEXT", null, false));
        _columnsWifiScanItems.put("scanRequestedTimestamp", new TableSchema.Column(0, 1, "scanRequestedTimestamp", "INTEGER", null, true));
        _columnsWifiScanItems.put("timezone", new TableSchema.Column(0, 1, "timezone", "TEXT", null, true));
        _columnsWifiScanItems.put("sessionId", new TableSchema.Column(0, 1, "sessionId", "TEXT", null, true));
        _columnsWifiScanItems.put("osVersion", new TableSchema.Column(0, 1, "osVersion", "TEXT", null, true));
        _columnsWifiScanItems.put("runningVersion", new TableSchema.Column(0, 1, "runningVersion", "TEXT", null, true));
        _columnsWifiScanItems.put("appVersion", new TableSchema.Column(0, 1, "appVersion", "TEXT", null, true));
        _columnsWifiScanItems.put("activeNetwork", new TableSchema.Column(0, 1, "activeNetwork", "INTEGER", null, true));
        final HashSet<TableSchema.ForeignKey> _foreignKeysWifiScanItems = CollectionHelpers.putAndCreateSet(_columnsWifiScanItems, "id", new TableSchema.Column(1, 1, "id", "INTEGER", null, true), 0);
        final HashSet<TableSchema.Index> _indicesWifiScanItems = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoWifiScanItems = new TableSchema("wifi_scan_items", _columnsWifiScanItems, _foreignKeysWifiScanItems, _indicesWifiScanItems);
        final TableSchema _existingWifiScanItems = TableSchema.read(db, "wifi_scan_items");
        if (! _infoWifiScanItems.equals(_existingWifiScanItems)) {
          return new SchemaValidator.ValidationResult(StringHelpers.concat("wifi_scan_items(com.sonyericsson.digitalclockwidget2.lu.db.entities.WifiScanResultEntity).\n Expected:\n",
                  _infoWifiScanItems, "\n Found:\n", _existingWifiScanItems), false);
        }
        final HashMap<String, TableSchema.Column> _columnsLastHalcStartedLocationsItems = new HashMap<String, TableSchema.Column>(5);
        _columnsLastHalcStartedLocationsItems.put("timestamp", new TableSchema.Column(0, 1, "timestamp", "INTEGER", null, true));
        _columnsLastHalcStartedLocationsItems.put("latitude", new TableSchema.Column(0, 1, "latitude", "REAL", null, true));
        _columnsLastHalcStartedLocationsItems.put("longitude", new TableSchema.Column(0, 1, "longitude", "REAL", null, true));
        _columnsLastHalcStartedLocationsItems.put("accuracy", new TableSchema.Column(0, 1, "accuracy", "REAL", null, true));
        final HashSet<TableSchema.ForeignKey> _foreignKeysLastHalcStartedLocationsItems = CollectionHelpers.putAndCreateSet(_columnsLastHalcStartedLocationsItems, "id", new TableSchema.Column(1, 1, "id", "INTEGER", null, true), 0);
        final HashSet<TableSchema.Index> _indicesLastHalcStartedLocationsItems = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoLastHalcStartedLocationsItems = new TableSchema("last_halc_started_locations_items", _columnsLastHalcStartedLocationsItems, _foreignKeysLastHalcStartedLocationsItems, _indicesLastHalcStartedLocationsItems);
        final TableSchema _existingLastHalcStartedLocationsItems = TableSchema.read(db, "last_halc_started_locations_items");
        if (! _infoLastHalcStartedLocationsItems.equals(_existingLastHalcStartedLocationsItems)) {
          return new SchemaValidator.ValidationResult(StringHelpers.concat("last_halc_started_locations_items(com.sonyericsson.digitalclockwidget2.lu.db.entities.LastHALCStartedLocationEntity).\n Expected:\n",
                  _infoLastHalcStartedLocationsItems, "\n Found:\n", _existingLastHalcStartedLocationsItems), false);
        }
        final HashMap<String, TableSchema.Column> _columnsPendingSuspectedVisitsLocationsItems = new HashMap<String, TableSchema.Column>(6);
        _columnsPendingSuspectedVisitsLocationsItems.put("timestamp", new TableSchema.Column(0, 1, "timestamp", "INTEGER", null, true));
        _columnsPendingSuspectedVisitsLocationsItems.put("latitude", new TableSchema.Column(0, 1, "latitude", "REAL", null, true));
        _columnsPendingSuspectedVisitsLocationsItems.put("longitude", new TableSchema.Column(0, 1, "longitude", "REAL", null, true));
        _columnsPendingSuspectedVisitsLocationsItems.put("accuracy", new TableSchema.Column(0, 1, "accuracy", "REAL", null, true));
        _columnsPendingSuspectedVisitsLocationsItems.put("place", new TableSchema.Column(0, 1, "place", "TEXT", null, false));
        final HashSet<TableSchema.ForeignKey> _foreignKeysPendingSuspectedVisitsLocationsItems = CollectionHelpers.putAndCreateSet(_columnsPendingSuspectedVisitsLocationsItems, "id", new TableSchema.Column(1, 1, "id", "INTEGER", null, true), 0);
        final HashSet<TableSchema.Index> _indicesPendingSuspectedVisitsLocationsItems = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoPendingSuspectedVisitsLocationsItems = new TableSchema("pending_suspected_visits_locations_items", _columnsPendingSuspectedVisitsLocationsItems, _foreignKeysPendingSuspectedVisitsLocationsItems, _indicesPendingSuspectedVisitsLocationsItems);
        final TableSchema _existingPendingSuspectedVisitsLocationsItems = TableSchema.read(db, "pending_suspected_visits_locations_items");
        if (! _infoPendingSuspectedVisitsLocationsItems.equals(_existingPendingSuspectedVisitsLocationsItems)) {
          return new SchemaValidator.ValidationResult(StringHelpers.concat("pending_suspected_visits_locations_items(com.sonyericsson.digitalclockwidget2.lu.db.entities.PendingSuspectedVisitLocationEntity).\n Expected:\n",
                  _infoPendingSuspectedVisitsLocationsItems, "\n Found:\n", _existingPendingSuspectedVisitsLocationsItems), false);
        }
        final HashMap<String, TableSchema.Column> _columnsReportedSuspectedVisitLocationItems = new HashMap<String, TableSchema.Column>(5);
        _columnsReportedSuspectedVisitLocationItems.put("timestamp", new TableSchema.Column(0, 1, "timestamp", "INTEGER", null, true));
        _columnsReportedSuspectedVisitLocationItems.put("latitude", new TableSchema.Column(0, 1, "latitude", "REAL", null, true));
        _columnsReportedSuspectedVisitLocationItems.put("longitude", new TableSchema.Column(0, 1, "longitude", "REAL", null, true));
        _columnsReportedSuspectedVisitLocationItems.put("accuracy", new TableSchema.Column(0, 1, "accuracy", "REAL", null, true));
        final HashSet<TableSchema.ForeignKey> _foreignKeysReportedSuspectedVisitLocationItems = CollectionHelpers.putAndCreateSet(_columnsReportedSuspectedVisitLocationItems, "id", new TableSchema.Column(1, 1, "id", "INTEGER", null, true), 0);
        final HashSet<TableSchema.Index> _indicesReportedSuspectedVisitLocationItems = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoReportedSuspectedVisitLocationItems = new TableSchema("reported_suspected_visit_location_items", _columnsReportedSuspectedVisitLocationItems, _foreignKeysReportedSuspectedVisitLocationItems, _indicesReportedSuspectedVisitLocationItems);
        final TableSchema _existingReportedSuspectedVisitLocationItems = TableSchema.read(db, "reported_suspected_visit_location_items");
        if (! _infoReportedSuspectedVisitLocationItems.equals(_existingReportedSuspectedVisitLocationItems)) {
          return new SchemaValidator.ValidationResult(StringHelpers.concat("reported_suspected_visit_location_items(com.sonyericsson.digitalclockwidget2.lu.db.entities.ReportedSuspectedVisitLocationEntity).\n Expected:\n",
                  _infoReportedSuspectedVisitLocationItems, "\n Found:\n", _existingReportedSuspectedVisitLocationItems), false);
        }
        final HashMap<String, TableSchema.Column> _columnsAnchorLocationItems = new HashMap<String, TableSchema.Column>(5);
        _columnsAnchorLocationItems.put("type", new TableSchema.Column(0, 1, "type", "TEXT", null, true));
        // Positions 1 to 4 on latitude, longitude, timestamp and accuracy mirror PRIMARY
        // KEY(`latitude`, `longitude`, `timestamp`, `accuracy`). Changing the key order in
        // onCreate requires changing these numbers too.
        _columnsAnchorLocationItems.put("latitude", new TableSchema.Column(1, 1, "latitude", "REAL", null, true));
        _columnsAnchorLocationItems.put("longitude", new TableSchema.Column(2, 1, "longitude", "REAL", null, true));
        _columnsAnchorLocationItems.put("timestamp", new TableSchema.Column(3, 1, "timestamp", "INTEGER", null, true));
        final HashSet<TableSchema.ForeignKey> _foreignKeysAnchorLocationItems = CollectionHelpers.putAndCreateSet(_columnsAnchorLocationItems, "accuracy", new TableSchema.Column(4, 1, "accuracy", "REAL", null, true), 0);
        final HashSet<TableSchema.Index> _indicesAnchorLocationItems = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoAnchorLocationItems = new TableSchema("anchor_location_items", _columnsAnchorLocationItems, _foreignKeysAnchorLocationItems, _indicesAnchorLocationItems);
        final TableSchema _existingAnchorLocationItems = TableSchema.read(db, "anchor_location_items");
        if (! _infoAnchorLocationItems.equals(_existingAnchorLocationItems)) {
          return new SchemaValidator.ValidationResult(StringHelpers.concat("anchor_location_items(com.sonyericsson.digitalclockwidget2.lu.db.entities.AnchorLocationEntity).\n Expected:\n",
                  _infoAnchorLocationItems, "\n Found:\n", _existingAnchorLocationItems), false);
        }
        final HashMap<String, TableSchema.Column> _columnsGeofenceCoordinates = new HashMap<String, TableSchema.Column>(5);
        // coordinateId is the sole key column (position 1). geofenceId is an ordinary column,
        // carried by the foreign key and the index below.
        _columnsGeofenceCoordinates.put("coordinateId", new TableSchema.Column(1, 1, "coordinateId", "INTEGER", null, true));
        _columnsGeofenceCoordinates.put("geofenceId", new TableSchema.Column(0, 1, "geofenceId", "INTEGER", null, true));
        _columnsGeofenceCoordinates.put("latitude", new TableSchema.Column(0, 1, "latitude", "REAL", null, true));
        _columnsGeofenceCoordinates.put("longitude", new TableSchema.Column(0, 1, "longitude", "REAL", null, true));
        // accuracy is the only nullable coordinate column here, so its last argument is false. The
        // trailing 1, unlike the 0 used elsewhere, goes with the single foreign key added on the
        // next line.
        final HashSet<TableSchema.ForeignKey> _foreignKeysGeofenceCoordinates = CollectionHelpers.putAndCreateSet(_columnsGeofenceCoordinates, "accuracy", new TableSchema.Column(0, 1, "accuracy", "REAL", null, false), 1);
        // "CASCADE" then "NO ACTION" corresponds to ON DELETE CASCADE and ON UPDATE NO ACTION in
        // the DDL. Swapping them here, or changing either action in onCreate alone, fails
        // validation.
        _foreignKeysGeofenceCoordinates.add(new TableSchema.ForeignKey("geofence_data", "CASCADE", "NO ACTION", Arrays.asList("geofenceId"), Arrays.asList("geofenceTableKey")));
        final HashSet<TableSchema.Index> _indicesGeofenceCoordinates = new HashSet<TableSchema.Index>(1);
        // false means not unique, so many coordinates may share one geofenceId. ASC is the sort
        // order of the single indexed column.
        _indicesGeofenceCoordinates.add(new TableSchema.Index("index_geofence_coordinates_geofenceId", false, Arrays.asList("geofenceId"), Arrays.asList("ASC")));
        final TableSchema _infoGeofenceCoordinates = new TableSchema("geofence_coordinates", _columnsGeofenceCoordinates, _foreignKeysGeofenceCoordinates, _indicesGeofenceCoordinates);
        final TableSchema _existingGeofenceCoordinates = TableSchema.read(db, "geofence_coordinates");
        if (! _infoGeofenceCoordinates.equals(_existingGeofenceCoordinates)) {
          return new SchemaValidator.ValidationResult(StringHelpers.concat("geofence_coordinates(com.sonyericsson.digitalclockwidget2.lu.db.entities.GeofenceCoordinates).\n Expected:\n",
                  _infoGeofenceCoordinates, "\n Found:\n", _existingGeofenceCoordinates), false);
        }
        final HashMap<String, TableSchema.Column> _columnsGeofenceData = new HashMap<String, TableSchema.Column>(25);
        // geofenceTableKey is the primary key and the target of the geofence_coordinates foreign
        // key. Renaming it affects both tables' DDL and both expectations.
        _columnsGeofenceData.put("geofenceTableKey", new TableSchema.Column(1, 1, "geofenceTableKey", "INTEGER", null, true));
        _columnsGeofenceData.put("geofence_name", new TableSchema.Column(0, 1, "geofence_name", "TEXT", null, true));
        _columnsGeofenceData.put("geofence_id", new TableSchema.Column(0, 1, "geofence_id", "TEXT", null, true));
        _columnsGeofenceData.put("group", new TableSchema.Column(0, 1, "group", "TEXT", null, false));
        _columnsGeofenceData.put("type", new TableSchema.Column(0, 1, "type", "INTEGER", null, true));
        _columnsGeofenceData.put("radius", new TableSchema.Column(0, 1, "radius", "INTEGER", null, true));
        _columnsGeofenceData.put("start_date", new TableSchema.Column(0, 1, "start_date", "INTEGER", null, false));
        _columnsGeofenceData.put("expiration_date", new TableSchema.Column(0, 1, "expiration_date", "INTEGER", null, false));
        _columnsGeofenceData.put("event_types", new TableSchema.Column(0, 1, "event_types", "TEXT", null, true));
        _columnsGeofenceData.put("dwell_duration", new TableSchema.Column(0, 1, "dwell_duration", "INTEGER", null, true));
        _columnsGeofenceData.put("additional_params", new TableSchema.Column(0, 1, "additional_params", "BLOB", null, true));
        _columnsGeofenceData.put("is_active", new TableSchema.Column(0, 1, "is_active", "INTEGER", null, true));
        _columnsGeofenceData.put("created_at", new TableSchema.Column(0, 1, "created_at", "INTEGER", null, true));
        _columnsGeofenceData.put("visitTime", new TableSchema.Column(0, 1, "visitTime", "INTEGER", null, false));
        _columnsGeofenceData.put("visitType", new TableSchema.Column(0, 1, "visitType", "TEXT", null, false));
        _columnsGeofenceData.put("visitProbability", new TableSchema.Column(0, 1, "visitProbability", "TEXT", null, false));
        _columnsGeofenceData.put("latitude", new TableSchema.Column(0, 1, "latitude", "REAL", null, false));
        _columnsGeofenceData.put("longitude", new TableSchema.Column(0, 1, "longitude", "REAL", null, false));
        _columnsGeofenceData.put("accuracy", new TableSchema.Column(0, 1, "accuracy", "REAL", null, false));
        _columnsGeofenceData.put("minLatMinLon_latitude", new TableSchema.Column(0, 1, "minLatMinLon_latitude", "REAL", null, true));
        _columnsGeofenceData.put("minLatMinLon_longitude", new TableSchema.Column(0, 1, "minLatMinLon_longitude", "REAL", null, true));
        _columnsGeofenceData.put("minLatMinLon_accuracy", new TableSchema.Column(0, 1, "minLatMinLon_accuracy", "REAL", null, false));
        _columnsGeofenceData.put("maxLatMaxLon_latitude", new TableSchema.Column(0, 1, "maxLatMaxLon_latitude", "REAL", null, true));
        _columnsGeofenceData.put("maxLatMaxLon_longitude", new TableSchema.Column(0, 1, "maxLatMaxLon_longitude", "REAL", null, true));
        final HashSet<TableSchema.ForeignKey> _foreignKeysGeofenceData = CollectionHelpers.putAndCreateSet(_columnsGeofenceData, "maxLatMaxLon_accuracy", new TableSchema.Column(0, 1, "maxLatMaxLon_accuracy", "REAL", null, false), 0);
        final HashSet<TableSchema.Index> _indicesGeofenceData = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoGeofenceData = new TableSchema("geofence_data", _columnsGeofenceData, _foreignKeysGeofenceData, _indicesGeofenceData);
        final TableSchema _existingGeofenceData = TableSchema.read(db, "geofence_data");
        if (! _infoGeofenceData.equals(_existingGeofenceData)) {
          return new SchemaValidator.ValidationResult(StringHelpers.concat("geofence_data(com.sonyericsson.digitalclockwidget2.lu.db.entities.GeofenceData).\n Expected:\n",
                  _infoGeofenceData, "\n Found:\n", _existingGeofenceData), false);
        }
        final HashMap<String, TableSchema.Column> _columnsGeofenceRealtimeEvents = new HashMap<String, TableSchema.Column>(18);
        // In this table the key column id is declared first in the DDL, not last as in the other
        // id-keyed tables. Column positions in the map are not compared, only names and
        // attributes.
        _columnsGeofenceRealtimeEvents.put("id", new TableSchema.Column(1, 1, "id", "INTEGER", null, true));
        _columnsGeofenceRealtimeEvents.put("eventId", new TableSchema.Column(0, 1, "eventId", "TEXT", null, true));
        _columnsGeofenceRealtimeEvents.put("geofenceId", new TableSchema.Column(0, 1, "geofenceId", "TEXT", null, true));
        _columnsGeofenceRealtimeEvents.put("geofenceName", new TableSchema.Column(0, 1, "geofenceName", "TEXT", null, true));
        _columnsGeofenceRealtimeEvents.put("geofenceGroup", new TableSchema.Column(0, 1, "geofenceGroup", "TEXT", null, false));
        _columnsGeofenceRealtimeEvents.put("additionalParams", new TableSchema.Column(0, 1, "additionalParams", "BLOB", null, true));
        _columnsGeofenceRealtimeEvents.put("triggerType", new TableSchema.Column(0, 1, "triggerType", "TEXT", null, true));
        _columnsGeofenceRealtimeEvents.put("confidence", new TableSchema.Column(0, 1, "confidence", "TEXT", null, true));
        _columnsGeofenceRealtimeEvents.put("latitude", new TableSchema.Column(0, 1, "latitude", "REAL", null, true));
        _columnsGeofenceRealtimeEvents.put("longitude", new TableSchema.Column(0, 1, "longitude", "REAL", null, true));
        _columnsGeofenceRealtimeEvents.put("accuracy", new TableSchema.Column(0, 1, "accuracy", "REAL", null, true));
        _columnsGeofenceRealtimeEvents.put("eventTimestamp", new TableSchema.Column(0, 1, "eventTimestamp", "INTEGER", null, true));
        _columnsGeofenceRealtimeEvents.put("createdAt", new TableSchema.Column(0, 1, "createdAt", "INTEGER", null, true));
        _columnsGeofenceRealtimeEvents.put("retryCount", new TableSchema.Column(0, 1, "retryCount", "INTEGER", null, true));
        _columnsGeofenceRealtimeEvents.put("puid", new TableSchema.Column(0, 1, "puid", "TEXT", null, false));
        _columnsGeofenceRealtimeEvents.put("sessionId", new TableSchema.Column(0, 1, "sessionId", "TEXT", null, true));
        _columnsGeofenceRealtimeEvents.put("status", new TableSchema.Column(0, 1, "status", "TEXT", null, true));
        final HashSet<TableSchema.ForeignKey> _foreignKeysGeofenceRealtimeEvents = CollectionHelpers.putAndCreateSet(_columnsGeofenceRealtimeEvents, "statusUpdatedAt", new TableSchema.Column(0, 1, "statusUpdatedAt", "INTEGER", null, true), 0);
        final HashSet<TableSchema.Index> _indicesGeofenceRealtimeEvents = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoGeofenceRealtimeEvents = new TableSchema("geofence_realtime_events", _columnsGeofenceRealtimeEvents, _foreignKeysGeofenceRealtimeEvents, _indicesGeofenceRealtimeEvents);
        final TableSchema _existingGeofenceRealtimeEvents = TableSchema.read(db, "geofence_realtime_events");
        if (! _infoGeofenceRealtimeEvents.equals(_existingGeofenceRealtimeEvents)) {
          return new SchemaValidator.ValidationResult(StringHelpers.concat("geofence_realtime_events(com.sonyericsson.digitalclockwidget2.lu.db.entities.GeofenceRealtimeEventEntity).\n Expected:\n",
                  _infoGeofenceRealtimeEvents, "\n Found:\n", _existingGeofenceRealtimeEvents), false);
        }
        final HashMap<String, TableSchema.Column> _columnsLastLocationsForGeofenceItems = new HashMap<String, TableSchema.Column>(5);
        _columnsLastLocationsForGeofenceItems.put("timestamp", new TableSchema.Column(0, 1, "timestamp", "INTEGER", null, true));
        _columnsLastLocationsForGeofenceItems.put("latitude", new TableSchema.Column(0, 1, "latitude", "REAL", null, true));
        _columnsLastLocationsForGeofenceItems.put("longitude", new TableSchema.Column(0, 1, "longitude", "REAL", null, true));
        _columnsLastLocationsForGeofenceItems.put("accuracy", new TableSchema.Column(0, 1, "accuracy", "REAL", null, true));
        final HashSet<TableSchema.ForeignKey> _foreignKeysLastLocationsForGeofenceItems = CollectionHelpers.putAndCreateSet(_columnsLastLocationsForGeofenceItems, "id", new TableSchema.Column(1, 1, "id", "INTEGER", null, true), 0);
        final HashSet<TableSchema.Index> _indicesLastLocationsForGeofenceItems = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoLastLocationsForGeofenceItems = new TableSchema("last_locations_for_geofence_items", _columnsLastLocationsForGeofenceItems, _foreignKeysLastLocationsForGeofenceItems, _indicesLastLocationsForGeofenceItems);
        final TableSchema _existingLastLocationsForGeofenceItems = TableSchema.read(db, "last_locations_for_geofence_items");
        if (! _infoLastLocationsForGeofenceItems.equals(_existingLastLocationsForGeofenceItems)) {
          return new SchemaValidator.ValidationResult(StringHelpers.concat("last_locations_for_geofence_items(com.sonyericsson.digitalclockwidget2.lu.db.entities.LastLocationForGeofenceEntity).\n Expected:\n",
                  _infoLastLocationsForGeofenceItems, "\n Found:\n", _existingLastLocationsForGeofenceItems), false);
        }
        // Reached only when all 14 tables matched. A null message accompanies success.
        return new SchemaValidator.ValidationResult(null, true);
      }
    }, "29f90291cf640b7e56666f6ed6725e89", "03b96aa604f0611bddef962db81a664a");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The file name and context come from the caller's configuration, so different names give
    // separate database files with the same schema.
    final OpenHelper.Configuration _sqliteConfig = new OpenHelper.Configuration(_context, _name, _openCallback, false, false);
    return configuration.factory.create(_sqliteConfig);
  }

  @Override
  public final TableChangeTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The same 14 names, in the same order, as onCreate. A table created in onCreate but left out
    // here is not part of this tracker.
    return new TableChangeTracker(this, _shadowTablesMap, _viewTables, "location_items","event_item","user_activity_items","last_locations_items","location_provider","wifi_scan_items","last_halc_started_locations_items","pending_suspected_visits_locations_items","reported_suspected_visit_location_items","anchor_location_items","geofence_coordinates","geofence_data","geofence_realtime_events","last_locations_for_geofence_items");
  }

  @Override
  public final List<SchemaMigration> getAutoMigrations(
      Map<Class<Object>, Object> autoMigrationSpecsMap) {
    return Arrays.asList(new SchemaMigration[0]);
  }

  @Override
  public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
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
