/*
 * Maps QosResult records to and from rows of the qos_results SQLite table. toContentValues writes
 * every field except id, which the AUTOINCREMENT primary key assigns. fromCursor rebuilds a record
 * and substitutes defaults for absent or null values. getCreateTableSql supplies the schema whose
 * column names both methods rely on.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;

public final class QosResultTable extends BaseTable {
    /**
     * Serves both as the name getTableName reports and as the table name in the create statement.
     */
    public final String tableName = "qos_results";

    @Override
    public final ContentValues toContentValues(Object obj) {
        QosResult qosResult = (QosResult) obj;
        ContentValues contentValues = new ContentValues();
        contentValues.put("task_name", qosResult.taskName);
        contentValues.put("connection_type", Integer.valueOf(qosResult.connectionType));
        contentValues.put("execution_date", Long.valueOf(qosResult.executionDate));
        contentValues.put("test_type", Integer.valueOf(qosResult.testType));
        contentValues.put("download", Double.valueOf(qosResult.download));
        contentValues.put("download_test_status", Integer.valueOf(qosResult.downloadTestStatus));
        contentValues.put("upload", Double.valueOf(qosResult.upload));
        contentValues.put("upload_test_status", Integer.valueOf(qosResult.uploadTestStatus));
        contentValues.put("latency", Double.valueOf(qosResult.latency));
        contentValues.put("latency_test_status", Integer.valueOf(qosResult.latencyTestStatus));
        contentValues.put("jitter", Double.valueOf(qosResult.jitter));
        contentValues.put("packet_discard", Double.valueOf(qosResult.packetDiscard));
        contentValues.put("icmp", Double.valueOf(qosResult.icmp));
        contentValues.put("icmp_test_status", Integer.valueOf(qosResult.icmpTestStatus));
        contentValues.put("rssi", Integer.valueOf(qosResult.rssi));
        contentValues.put("lat", Double.valueOf(qosResult.lat));
        contentValues.put("lng", Double.valueOf(qosResult.lng));
        return contentValues;
    }

    @Override
    public final Object fromCursor(Cursor cursor) {
        long id = getLong(cursor, "id");
        String string = getString(cursor, "task_name");
        if (string == null) {
            // task_name is NOT NULL in the schema, yet the record is still guarded against a null
            // string from the cursor.
            string = "";
        }
        int i = getInt(cursor, "connection_type");
        long j = getLong(cursor, "execution_date");
        int i2 = getInt(cursor, "test_type");
        Double aDouble = getDouble(cursor, "download");
        double dDoubleValue = aDouble != null ? aDouble.doubleValue() : -1.0d;
        // Status columns are read by index directly; if the cursor lacks the column,
        // getColumnIndex gives -1 and the NOT_PERFORMED value is kept.
        int value = TestStatus.NOT_PERFORMED.getValue();
        int columnIndex = cursor.getColumnIndex("download_test_status");
        if (columnIndex >= 0) {
            value = cursor.getInt(columnIndex);
        }
        int i3 = value;
        Double aDouble2 = getDouble(cursor, "upload");
        double dDoubleValue2 = aDouble2 != null ? aDouble2.doubleValue() : -1.0d;
        int value2 = TestStatus.NOT_PERFORMED.getValue();
        int columnIndex2 = cursor.getColumnIndex("upload_test_status");
        if (columnIndex2 >= 0) {
            value2 = cursor.getInt(columnIndex2);
        }
        int i4 = value2;
        Double aDouble3 = getDouble(cursor, "latency");
        double dDoubleValue3 = aDouble3 != null ? aDouble3.doubleValue() : -1.0d;
        int value3 = TestStatus.NOT_PERFORMED.getValue();
        int columnIndex3 = cursor.getColumnIndex("latency_test_status");
        if (columnIndex3 >= 0) {
            value3 = cursor.getInt(columnIndex3);
        }
        int i5 = value3;
        Double aDouble4 = getDouble(cursor, "jitter");
        double dDoubleValue4 = aDouble4 != null ? aDouble4.doubleValue() : -1.0d;
        Double aDouble5 = getDouble(cursor, "packet_discard");
        double dDoubleValue5 = aDouble5 != null ? aDouble5.doubleValue() : -1.0d;
        Double aDouble6 = getDouble(cursor, "icmp");
        double dDoubleValue6 = aDouble6 != null ? aDouble6.doubleValue() : -1.0d;
        int value4 = TestStatus.NOT_PERFORMED.getValue();
        int columnIndex4 = cursor.getColumnIndex("icmp_test_status");
        if (columnIndex4 >= 0) {
            value4 = cursor.getInt(columnIndex4);
        }
        int i6 = value4;
        int i7 = getInt(cursor, "rssi");
        Double aDouble7 = getDouble(cursor, "lat");
        // Coordinates default to 0.0, matching the DEFAULT 0 in the schema, unlike the -1.0 used
        // for missing measurements.
        double dDoubleValue7 = aDouble7 != null ? aDouble7.doubleValue() : 0.0d;
        Double aDouble8 = getDouble(cursor, "lng");
        // The constructor order differs from the column order: execution_date (j) comes before
        // connection_type (i), and test_type (i2) is last. Swapping i and i2 would still compile,
        // because both are ints, but would silently exchange the connection type and the test
        // type.
        return new QosResult(id, string, j, i, dDoubleValue, i3, dDoubleValue2, i4, dDoubleValue3, i5, dDoubleValue4, dDoubleValue5, dDoubleValue6, i6, i7, dDoubleValue7, aDouble8 != null ? aDouble8.doubleValue() : 0.0d, i2);
    }

    @Override
    public final String getTableName() {
        return this.tableName;
    }

    @Override
    public final String getCreateTableSql() {
        // "if not exists" makes repeated calls harmless. lat and lng default to 0, so rows
        // inserted without them read back as 0.0.
        return StringBuilderUtil.concat(new StringBuilder("create table if not exists "), this.tableName, " (id INTEGER PRIMARY KEY AUTOINCREMENT, task_name TEXT NOT NULL, connection_type INTEGER, execution_date INTEGER, test_type INTEGER, download REAL, download_test_status INTEGER, upload REAL, upload_test_status INTEGER, latency REAL, latency_test_status INTEGER, jitter REAL, packet_discard REAL, icmp REAL, icmp_test_status INTEGER, rssi INTEGER,lat REAL DEFAULT 0,lng REAL DEFAULT 0);");
    }
}
