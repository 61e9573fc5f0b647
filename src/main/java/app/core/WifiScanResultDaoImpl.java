package app.core;
import com.google.android.gms.common.api.BatchResult;

import android.database.Cursor;

import com.sonyericsson.digitalclockwidget2.lu.db.LcsDatabase;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.WifiScanResultEntity;

import java.util.ArrayList;

/**
 * Reads and writes rows of wifi_scan_items. The same twenty-one-column mapping is repeated in
 * getLatest, getByRequestedTimestamp and getEarliest, so a column change must be made in all
 * three.
 */
public final class WifiScanResultDaoImpl implements WifiScanResultDao {
    public final DatabaseBase database;
    public final EntityInsertAdapter _insertAdapter;
    public final EntityDeleteAdapter _deleteAdapter;
    public final TimestampDeleteStatement _deleteByTimestampStatement;

    public WifiScanResultDaoImpl(LcsDatabase lcsDatabase) {
        this.database = lcsDatabase;
        this._insertAdapter = new EntityInsertAdapter(lcsDatabase, 1);
        this._deleteAdapter = new EntityDeleteAdapter(lcsDatabase, 1);
        new EntityMutationAdapter(lcsDatabase, 1);
        this._deleteByTimestampStatement = new TimestampDeleteStatement(lcsDatabase, 1);
    }

    /**
     * endTransaction runs in finally, and setTransactionSuccessful is reached only when insertAll
     * returns, so a failure mid-batch leaves the transaction uncommitted.
     */
    @Override
    public final BatchResult insert(WifiScanResultEntity... entities) {
        DatabaseBase db = this.database;
        // Checked before beginTransaction, so a failing call never opens a transaction.
        db.assertNotSuspendingTransaction();
        BatchResult result;
        db.beginTransaction();
        try {
            result = this._insertAdapter.insertAll(entities);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Uses the same pattern as insert: the batch of deletes commits together or is left
     * uncommitted.
     */
    @Override
    public final void delete(WifiScanResultEntity... entities) {
        DatabaseBase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            this._deleteAdapter.deleteAll(entities);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the number of rows the pooled delete statement removed for this timestamp.
     */
    @Override
    public final int deleteByTimestamp(long timestamp) {
        PooledStatement statement;
        DatabaseBase db = this.database;
        db.assertNotSuspendingTransaction();
        TimestampDeleteStatement timestampDeleteStatement = this._deleteByTimestampStatement;
        // The statement is borrowed from a pool. It goes back in finally, after endTransaction, so
        // it is released even when the delete throws.
        statement = timestampDeleteStatement.acquire();
        // Placeholder indexes are 1-based.
        statement.bindLong(1, timestamp);
        db.beginTransaction();
        try {
            int updatedRows = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return updatedRows;
        } finally {
            db.endTransaction();
            timestampDeleteStatement.release(statement);
        }
    }

    @Override
    public final WifiScanResultEntity getLatest() {
        WifiScanResultEntity entity;
        // Takes no bind arguments. Picks the newest row by request time, not by the timestamp
        // column that getEarliest orders on.
        SqlQuery sqlQuery = SqlQuery.acquire(0, "SELECT * FROM wifi_scan_items ORDER BY scanRequestedTimestamp DESC LIMIT 1");
        DatabaseBase db = this.database;
        db.assertNotSuspendingTransaction();
        // The cursor and the pooled query are both released in finally, on every path.
        Cursor cursor = DbQueries.query(db, sqlQuery, false);
        try {
            // Looking up every column before reading anything fails fast if the result lacks one
            // of them.
            int timestampIndex = CursorColumns.getColumnIndexOrThrow(cursor, "timestamp");
            int ssidIndex = CursorColumns.getColumnIndexOrThrow(cursor, "ssid");
            int bssidIndex = CursorColumns.getColumnIndexOrThrow(cursor, "bssid");
            int capabilitiesIndex = CursorColumns.getColumnIndexOrThrow(cursor, "capabilities");
            int rssiIndex = CursorColumns.getColumnIndexOrThrow(cursor, "rssi");
            int frequencyIndex = CursorColumns.getColumnIndexOrThrow(cursor, "frequency");
            int passpointIndex = CursorColumns.getColumnIndexOrThrow(cursor, "passpoint");
            int channelBandwidthIndex = CursorColumns.getColumnIndexOrThrow(cursor, "channelBandwidth");
            int centerFreq0Index = CursorColumns.getColumnIndexOrThrow(cursor, "centerFreq0");
            int centerFreq1Index = CursorColumns.getColumnIndexOrThrow(cursor, "centerFreq1");
            int standardIndex = CursorColumns.getColumnIndexOrThrow(cursor, "standard");
            // The column name is spelled exactly as stored; it fills the mcResponder field.
            int mcResponderIndex = CursorColumns.getColumnIndexOrThrow(cursor, "mcResponderval80211");
            int providerUserIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "providerUserId");
            int scanRequestedTimestampIndex = CursorColumns.getColumnIndexOrThrow(cursor, "scanRequestedTimestamp");
            int timezoneIndex = CursorColumns.getColumnIndexOrThrow(cursor, "timezone");
            int sessionIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "sessionId");
            int osVersionIndex = CursorColumns.getColumnIndexOrThrow(cursor, "osVersion");
            int runningVersionIndex = CursorColumns.getColumnIndexOrThrow(cursor, "runningVersion");
            int appVersionIndex = CursorColumns.getColumnIndexOrThrow(cursor, "appVersion");
            int activeNetworkIndex = CursorColumns.getColumnIndexOrThrow(cursor, "activeNetwork");
            int idIndex = CursorColumns.getColumnIndexOrThrow(cursor, "id");
            // An empty table yields null rather than an exception.
            if (cursor.moveToFirst()) {
                long timestamp = cursor.getLong(timestampIndex);
                String ssid = cursor.isNull(ssidIndex) ? null : cursor.getString(ssidIndex);
                String bssid = cursor.isNull(bssidIndex) ? null : cursor.getString(bssidIndex);
                String capabilities = cursor.isNull(capabilitiesIndex) ? null : cursor.getString(capabilitiesIndex);
                // rssi, frequency, both timestamps and activeNetwork are read as primitives with
                // no isNull check. Only the other columns are treated as nullable.
                int rssi = cursor.getInt(rssiIndex);
                int frequency = cursor.getInt(frequencyIndex);
                Integer passpointValue = cursor.isNull(passpointIndex) ? null : Integer.valueOf(cursor.getInt(passpointIndex));
                // The flag is stored as an integer. NULL stays null, 0 becomes false, and any
                // other value becomes true, e.g. 1 or 2 → true.
                Boolean passpoint = passpointValue == null ? null : Boolean.valueOf(passpointValue.intValue() != 0);
                Integer channelBandwidth = cursor.isNull(channelBandwidthIndex) ? null : Integer.valueOf(cursor.getInt(channelBandwidthIndex));
                Integer centerFreq0 = cursor.isNull(centerFreq0Index) ? null : Integer.valueOf(cursor.getInt(centerFreq0Index));
                Integer centerFreq1 = cursor.isNull(centerFreq1Index) ? null : Integer.valueOf(cursor.getInt(centerFreq1Index));
                Integer standard = cursor.isNull(standardIndex) ? null : Integer.valueOf(cursor.getInt(standardIndex));
                Integer mcResponderValue = cursor.isNull(mcResponderIndex) ? null : Integer.valueOf(cursor.getInt(mcResponderIndex));
                Boolean mcResponder = mcResponderValue == null ? null : Boolean.valueOf(mcResponderValue.intValue() != 0);
                String providerUserId = cursor.isNull(providerUserIdIndex) ? null : cursor.getString(providerUserIdIndex);
                long scanRequestedTimestamp = cursor.getLong(scanRequestedTimestampIndex);
                String timezone = cursor.isNull(timezoneIndex) ? null : cursor.getString(timezoneIndex);
                String sessionId = cursor.isNull(sessionIdIndex) ? null : cursor.getString(sessionIdIndex);
                String osVersion = cursor.isNull(osVersionIndex) ? null : cursor.getString(osVersionIndex);
                String runningVersion = cursor.isNull(runningVersionIndex) ? null : cursor.getString(runningVersionIndex);
                String appVersion = cursor.isNull(appVersionIndex) ? null : cursor.getString(appVersionIndex);
                boolean activeNetwork = cursor.getInt(activeNetworkIndex) != 0;
                // The arguments are positional, so their order must match the WifiScanResultEntity
                // constructor exactly.
                entity = new WifiScanResultEntity(timestamp, ssid, bssid, capabilities, rssi, frequency, passpoint, channelBandwidth, centerFreq0, centerFreq1, standard, mcResponder, providerUserId, scanRequestedTimestamp, timezone, sessionId, osVersion, runningVersion, appVersion, activeNetwork);
                // id is not a constructor argument, so it is set afterwards.
                entity.setId(cursor.getLong(idIndex));
            } else {
                entity = null;
            }
            return entity;
        } finally {
            cursor.close();
            sqlQuery.release();
        }
    }

    @Override
    public final ArrayList getByRequestedTimestamp(long requestedTimestamp) {
        // Matches scanRequestedTimestamp exactly. Several rows can share one request time, hence a
        // list.
        SqlQuery sqlQuery = SqlQuery.acquire(1, "SELECT * FROM wifi_scan_items WHERE scanRequestedTimestamp == ?");
        sqlQuery.bindLong(1, requestedTimestamp);
        DatabaseBase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DbQueries.query(db, sqlQuery, false);
        try {
            int timestampIndex = CursorColumns.getColumnIndexOrThrow(cursor, "timestamp");
            int ssidIndex = CursorColumns.getColumnIndexOrThrow(cursor, "ssid");
            int bssidIndex = CursorColumns.getColumnIndexOrThrow(cursor, "bssid");
            int capabilitiesIndex = CursorColumns.getColumnIndexOrThrow(cursor, "capabilities");
            int rssiIndex = CursorColumns.getColumnIndexOrThrow(cursor, "rssi");
            int frequencyIndex = CursorColumns.getColumnIndexOrThrow(cursor, "frequency");
            int passpointIndex = CursorColumns.getColumnIndexOrThrow(cursor, "passpoint");
            int channelBandwidthIndex = CursorColumns.getColumnIndexOrThrow(cursor, "channelBandwidth");
            int centerFreq0Index = CursorColumns.getColumnIndexOrThrow(cursor, "centerFreq0");
            int centerFreq1Index = CursorColumns.getColumnIndexOrThrow(cursor, "centerFreq1");
            int standardIndex = CursorColumns.getColumnIndexOrThrow(cursor, "standard");
            int mcResponderIndex = CursorColumns.getColumnIndexOrThrow(cursor, "mcResponderval80211");
            int providerUserIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "providerUserId");
            int scanRequestedTimestampIndex = CursorColumns.getColumnIndexOrThrow(cursor, "scanRequestedTimestamp");
            int timezoneIndex = CursorColumns.getColumnIndexOrThrow(cursor, "timezone");
            int sessionIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "sessionId");
            int osVersionIndex = CursorColumns.getColumnIndexOrThrow(cursor, "osVersion");
            int runningVersionIndex = CursorColumns.getColumnIndexOrThrow(cursor, "runningVersion");
            int appVersionIndex = CursorColumns.getColumnIndexOrThrow(cursor, "appVersion");
            int activeNetworkIndex = CursorColumns.getColumnIndexOrThrow(cursor, "activeNetwork");
            int idIndex = CursorColumns.getColumnIndexOrThrow(cursor, "id");
            // Presized to the row count. No matches give an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row.
            while (cursor.moveToNext()) {
                long timestamp = cursor.getLong(timestampIndex);
                String ssid = cursor.isNull(ssidIndex) ? null : cursor.getString(ssidIndex);
                String bssid = cursor.isNull(bssidIndex) ? null : cursor.getString(bssidIndex);
                String capabilities = cursor.isNull(capabilitiesIndex) ? null : cursor.getString(capabilitiesIndex);
                int rssi = cursor.getInt(rssiIndex);
                int frequency = cursor.getInt(frequencyIndex);
                Integer passpointValue = cursor.isNull(passpointIndex) ? null : Integer.valueOf(cursor.getInt(passpointIndex));
                Boolean passpoint = passpointValue == null ? null : Boolean.valueOf(passpointValue.intValue() != 0);
                Integer channelBandwidth = cursor.isNull(channelBandwidthIndex) ? null : Integer.valueOf(cursor.getInt(channelBandwidthIndex));
                Integer centerFreq0 = cursor.isNull(centerFreq0Index) ? null : Integer.valueOf(cursor.getInt(centerFreq0Index));
                Integer centerFreq1 = cursor.isNull(centerFreq1Index) ? null : Integer.valueOf(cursor.getInt(centerFreq1Index));
                Integer standard = cursor.isNull(standardIndex) ? null : Integer.valueOf(cursor.getInt(standardIndex));
                Integer mcResponderValue = cursor.isNull(mcResponderIndex) ? null : Integer.valueOf(cursor.getInt(mcResponderIndex));
                Boolean mcResponder = mcResponderValue == null ? null : Boolean.valueOf(mcResponderValue.intValue() != 0);
                String providerUserId = cursor.isNull(providerUserIdIndex) ? null : cursor.getString(providerUserIdIndex);
                long scanRequestedTimestamp = cursor.getLong(scanRequestedTimestampIndex);
                String timezone = cursor.isNull(timezoneIndex) ? null : cursor.getString(timezoneIndex);
                String sessionId = cursor.isNull(sessionIdIndex) ? null : cursor.getString(sessionIdIndex);
                String osVersion = cursor.isNull(osVersionIndex) ? null : cursor.getString(osVersionIndex);
                String runningVersion = cursor.isNull(runningVersionIndex) ? null : cursor.getString(runningVersionIndex);
                String appVersion = cursor.isNull(appVersionIndex) ? null : cursor.getString(appVersionIndex);
                boolean activeNetwork = cursor.getInt(activeNetworkIndex) != 0;
                WifiScanResultEntity entity = new WifiScanResultEntity(timestamp, ssid, bssid, capabilities, rssi, frequency, passpoint, channelBandwidth, centerFreq0, centerFreq1, standard, mcResponder, providerUserId, scanRequestedTimestamp, timezone, sessionId, osVersion, runningVersion, appVersion, activeNetwork);
                entity.setId(cursor.getLong(idIndex));
                arrayList.add(entity);
            }
            return arrayList;
        } finally {
            cursor.close();
            sqlQuery.release();
        }
    }

    @Override
    public final ArrayList getEarliest(int limit) {
        // Returns the oldest rows first by timestamp, at most limit of them.
        SqlQuery sqlQuery = SqlQuery.acquire(1, "SELECT * FROM wifi_scan_items ORDER BY timestamp ASC LIMIT ?");
        // In SQLite a negative limit removes the cap, and 0 returns no rows.
        sqlQuery.bindLong(1, limit);
        DatabaseBase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DbQueries.query(db, sqlQuery, false);
        try {
            int timestampIndex = CursorColumns.getColumnIndexOrThrow(cursor, "timestamp");
            int ssidIndex = CursorColumns.getColumnIndexOrThrow(cursor, "ssid");
            int bssidIndex = CursorColumns.getColumnIndexOrThrow(cursor, "bssid");
            int capabilitiesIndex = CursorColumns.getColumnIndexOrThrow(cursor, "capabilities");
            int rssiIndex = CursorColumns.getColumnIndexOrThrow(cursor, "rssi");
            int frequencyIndex = CursorColumns.getColumnIndexOrThrow(cursor, "frequency");
            int passpointIndex = CursorColumns.getColumnIndexOrThrow(cursor, "passpoint");
            int channelBandwidthIndex = CursorColumns.getColumnIndexOrThrow(cursor, "channelBandwidth");
            int centerFreq0Index = CursorColumns.getColumnIndexOrThrow(cursor, "centerFreq0");
            int centerFreq1Index = CursorColumns.getColumnIndexOrThrow(cursor, "centerFreq1");
            int standardIndex = CursorColumns.getColumnIndexOrThrow(cursor, "standard");
            int mcResponderIndex = CursorColumns.getColumnIndexOrThrow(cursor, "mcResponderval80211");
            int providerUserIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "providerUserId");
            int scanRequestedTimestampIndex = CursorColumns.getColumnIndexOrThrow(cursor, "scanRequestedTimestamp");
            int timezoneIndex = CursorColumns.getColumnIndexOrThrow(cursor, "timezone");
            int sessionIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "sessionId");
            int osVersionIndex = CursorColumns.getColumnIndexOrThrow(cursor, "osVersion");
            int runningVersionIndex = CursorColumns.getColumnIndexOrThrow(cursor, "runningVersion");
            int appVersionIndex = CursorColumns.getColumnIndexOrThrow(cursor, "appVersion");
            int activeNetworkIndex = CursorColumns.getColumnIndexOrThrow(cursor, "activeNetwork");
            int idIndex = CursorColumns.getColumnIndexOrThrow(cursor, "id");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long timestamp = cursor.getLong(timestampIndex);
                String ssid = cursor.isNull(ssidIndex) ? null : cursor.getString(ssidIndex);
                String bssid = cursor.isNull(bssidIndex) ? null : cursor.getString(bssidIndex);
                String capabilities = cursor.isNull(capabilitiesIndex) ? null : cursor.getString(capabilitiesIndex);
                int rssi = cursor.getInt(rssiIndex);
                int frequency = cursor.getInt(frequencyIndex);
                Integer passpointValue = cursor.isNull(passpointIndex) ? null : Integer.valueOf(cursor.getInt(passpointIndex));
                Boolean passpoint = passpointValue == null ? null : Boolean.valueOf(passpointValue.intValue() != 0);
                Integer channelBandwidth = cursor.isNull(channelBandwidthIndex) ? null : Integer.valueOf(cursor.getInt(channelBandwidthIndex));
                Integer centerFreq0 = cursor.isNull(centerFreq0Index) ? null : Integer.valueOf(cursor.getInt(centerFreq0Index));
                Integer centerFreq1 = cursor.isNull(centerFreq1Index) ? null : Integer.valueOf(cursor.getInt(centerFreq1Index));
                Integer standard = cursor.isNull(standardIndex) ? null : Integer.valueOf(cursor.getInt(standardIndex));
                Integer mcResponderValue = cursor.isNull(mcResponderIndex) ? null : Integer.valueOf(cursor.getInt(mcResponderIndex));
                Boolean mcResponder = mcResponderValue == null ? null : Boolean.valueOf(mcResponderValue.intValue() != 0);
                String providerUserId = cursor.isNull(providerUserIdIndex) ? null : cursor.getString(providerUserIdIndex);
                long scanRequestedTimestamp = cursor.getLong(scanRequestedTimestampIndex);
                String timezone = cursor.isNull(timezoneIndex) ? null : cursor.getString(timezoneIndex);
                String sessionId = cursor.isNull(sessionIdIndex) ? null : cursor.getString(sessionIdIndex);
                String osVersion = cursor.isNull(osVersionIndex) ? null : cursor.getString(osVersionIndex);
                String runningVersion = cursor.isNull(runningVersionIndex) ? null : cursor.getString(runningVersionIndex);
                String appVersion = cursor.isNull(appVersionIndex) ? null : cursor.getString(appVersionIndex);
                boolean activeNetwork = cursor.getInt(activeNetworkIndex) != 0;
                WifiScanResultEntity entity = new WifiScanResultEntity(timestamp, ssid, bssid, capabilities, rssi, frequency, passpoint, channelBandwidth, centerFreq0, centerFreq1, standard, mcResponder, providerUserId, scanRequestedTimestamp, timezone, sessionId, osVersion, runningVersion, appVersion, activeNetwork);
                entity.setId(cursor.getLong(idIndex));
                arrayList.add(entity);
            }
            return arrayList;
        } finally {
            cursor.close();
            sqlQuery.release();
        }
    }
}
