package com.sonyericsson.digitalclockwidget2.lu.db

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.core.ActivityDao
import app.core.AnchorLocationDao
import app.core.BatchSource
import app.core.EventDao
import app.core.EventDao2
import app.core.GeofenceCoordinatesDao
import app.core.GeofenceDao
import app.core.GeofenceRealtimeDao
import app.core.LastLocationDaoBase
import app.core.LastLocationForGeofenceDao
import app.core.LocationProviderDao
import app.core.ReportedVisitDao
import app.core.SuspectedVisitDao
import app.core.UserActivityDao

internal abstract class LcsDatabase : RoomDatabase() {

    companion object {
        @JvmField
        val lock = Any()
        @JvmField
        var instance: LcsDatabase? = null

        init {
            // Schema migrations for location_items; built here but not kept
            val migration1To2 = object : Migration(1, 2) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    db.execSQL("ALTER TABLE location_items ADD COLUMN maid varchar(255)")
                }
            }
            // This step renames the maid column that migration1To2 adds, so it assumes 1→2 has
            // already run. A version-1 table ends up with sdk_version varchar(255).
            val migration2To3 = object : Migration(2, 3) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    db.execSQL("ALTER TABLE location_items RENAME COLUMN maid TO sdk_version")
                }
            }
        }
    }

    /**
     * Every DAO accessor is abstract, and a concrete subclass must supply each one.
     */
    abstract fun lastLocationDao(): LastLocationDaoBase

    abstract fun anchorLocationDao(): AnchorLocationDao

    abstract fun batchSource(): BatchSource

    abstract fun reportedVisitDao(): ReportedVisitDao

    abstract fun eventDao2(): EventDao2

    abstract fun eventDao(): EventDao

    abstract fun geofenceDao(): GeofenceDao

    abstract fun geofenceCoordinatesDao(): GeofenceCoordinatesDao

    abstract fun locationProviderDao(): LocationProviderDao

    abstract fun lastLocationForGeofenceDao(): LastLocationForGeofenceDao

    abstract fun userActivityDao(): UserActivityDao

    abstract fun activityDao(): ActivityDao

    abstract fun geofenceRealtimeDao(): GeofenceRealtimeDao

    abstract fun suspectedVisitDao(): SuspectedVisitDao
}
