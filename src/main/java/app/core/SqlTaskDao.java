/*
 * Wraps a single helper object and uses it, depending on the constructor that supplied it, as an
 * SQLite open helper for table reads and writes, as a dependency factory for classpath checks, or
 * as a config holder for applyTo. Query methods build WHERE clauses with buildAndClause or
 * buildOrClause and bind values as string arguments, so column names and values travel in separate
 * lists. Multi-row readers walk the cursor from the first row to the last in id order and close it
 * on both the normal and the failing path. Each method casts helper to the type it needs, so a
 * method expecting another helper type fails at that cast.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SqlTaskDao implements TaskDao, TaskStore {
    /**
     * Typed only as Object; each method casts it to the SQLiteOpenHelper, DependencyFactory or
     * ConfigHolder7 it needs, so the constructor used decides which methods work.
     */
    public final Object helper;

    public SqlTaskDao(Object obj) {
        this.helper = obj;
    }

    // Builds "column=? OR column=? ..." with one placeholder per argument.
    public static String buildOrClause(int i, String str) {
        // A count of 1 skips the builder. For 3 and "id" the loop yields "id=? OR id=? OR id=?",
        // and for 0 it yields an empty string.
        if (i == 1) {
            return str.concat("=?");
        }
        StringBuilder sb = new StringBuilder();
        for (int i2 = 0; i2 < i; i2++) {
            sb.append(str.concat("=?"));
            if (i2 < i - 1) {
                sb.append(" OR ");
            }
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        return sb2;
    }

    /**
     * Joins column names into "a = ? AND b = ?", and the values are bound later from list2.
     * Returns null when either list is empty, which SQLite treats as no WHERE filter, so every row
     * matches. Only list sizes the clause, so the column and value counts must agree.
     */
    public static String buildAndClause(List list, List list2) {
        if (list.isEmpty() || list2.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (Object obj : list) {
            int i2 = i + 1;
            // The counter only turns negative if it wraps past Integer.MAX_VALUE, so this guards
            // against index overflow.
            if (i < 0) {
                ListUtils.throwIndexOverflow();
                throw null;
            }
            sb.append(((String) obj) + " = ?");
            if (i < list.size() - 1) {
                sb.append(" AND ");
            }
            i = i2;
        }
        return sb.toString();
    }

    /**
     * Class.forName also initializes the class. A missing class and a class whose own definitions
     * cannot be found both count as absent.
     */
    public static boolean isClassPresent(String str) {
        Intrinsics.checkNotNull(str, "className");
        try {
            Class.forName(str);
            return true;
        } catch (ClassNotFoundException | NoClassDefFoundError unused) {
            return false;
        }
    }

    // Each job with known dependencies needs at least one of them on the classpath.
    public boolean areDependenciesSatisfied(Task4 task4) {
        // An empty job list returns true. Only a job named VIDEO has dependencies, the EXOPLAYER
        // and MEDIA3 entries, and every other job passes unchecked.
        Intrinsics.checkNotNull(task4, "task");
        for (JobItem jobItem : task4.jobs) {
            String jobName = jobItem.getJobName();
            ((DependencyFactory) this.helper).getClass();
            Intrinsics.checkNotNull(jobName, "jobName");
            List jobDependencies = jobName.equals("VIDEO") ? ListUtils.of(new Object[]{ExoPlayerDependencies.EXOPLAYER, Media3Dependencies.MEDIA3}) : EmptyCollections.EMPTY_LIST;
            if (!jobDependencies.isEmpty()) {
                if (jobDependencies.isEmpty()) {
                    return false;
                }
                // Stops at the first class that is present and moves on to the next job, while
                // running out of candidates fails the whole check. Example: a VIDEO job with only
                // the MEDIA3 class present breaks on the second entry.
                Iterator it = jobDependencies.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        return false;
                    }
                    Dependency dependency = (Dependency) it.next();
                    Intrinsics.checkNotNull(dependency, "dependency");
                    if (isClassPresent(dependency.getClassName())) {
                        break;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Checks only fields declared directly on the class, not inherited ones. Any exception or
     * NoClassDefFoundError, such as one from an unknown class name, yields false.
     */
    public static boolean hasField(String str, String str2) {
        Intrinsics.checkNotNull(str, "className");
        try {
            Field[] declaredFields = Class.forName(str).getDeclaredFields();
            Intrinsics.checkNotNullExpressionValue(declaredFields, "getDeclaredFields(...)");
            for (Field field : declaredFields) {
                if (field.getName().equals(str2)) {
                    return true;
                }
            }
            return false;
        } catch (Exception unused) {
            return false;
        } catch (NoClassDefFoundError unused2) {
            return false;
        }
    }

    /**
     * Matches by name alone among the declared methods, so any overload or parameter list counts.
     * Inherited methods are not searched, and load failures yield false.
     */
    public static boolean hasMethod(String str, String str2) {
        Intrinsics.checkNotNull(str, "className");
        try {
            Method[] declaredMethods = Class.forName(str).getDeclaredMethods();
            Intrinsics.checkNotNullExpressionValue(declaredMethods, "getDeclaredMethods(...)");
            for (Method method : declaredMethods) {
                if (method.getName().equals(str2)) {
                    return true;
                }
            }
            return false;
        } catch (Exception unused) {
            return false;
        } catch (NoClassDefFoundError unused2) {
            return false;
        }
    }

    @Override // app.core.Atom
    public void applyTo(Object obj) {
        // Only valid when helper is a ConfigHolder7, whose value is pushed into the builder passed
        // in.
        ConfigBuilder2 configBuilder2 = (ConfigBuilder2) obj;
        int i = Constants2.VALUE;
        configBuilder2.updateWith(((ConfigHolder7) this.helper).value);
    }

    @Override
    public ArrayList getTasksByName(DatabaseTable databaseTable) {
        Intrinsics.checkNotNull(databaseTable, "databaseTable");
        ArrayList arrayList = new ArrayList();
        RowFilter rowFilter = new RowFilter(databaseTable, arrayList);
        // Both filter lists are empty, so buildAndClause gives null and every row reaches the
        // RowFilter through the distinct query on task_name; the RowFilter shares arrayList.
        List list = EmptyCollections.EMPTY_LIST;
        forEachMatch(databaseTable, "task_name", list, list, rowFilter);
        return arrayList;
    }

    @Override // app.core.TaskStore
    public void insertOrReplace(DatabaseTable databaseTable, ContentValues contentValues) {
        Intrinsics.checkNotNull(databaseTable, "databaseTable");
        Intrinsics.checkNotNull(contentValues, "contentValues");
        SQLiteDatabase writableDatabase = ((SQLiteOpenHelper) this.helper).getWritableDatabase();
        Intrinsics.checkNotNullExpressionValue(writableDatabase, "getWritableDatabase(...)");
        // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that clashes on a
        // unique key replaces the old one rather than being rejected. The returned row id is
        // discarded.
        writableDatabase.insertWithOnConflict(databaseTable.getTableName(), null, contentValues, 5);
    }

    @Override
    public Object getById(RowQuery rowQuery, long j) {
        SQLiteDatabase readableDatabase = ((SQLiteOpenHelper) this.helper).getReadableDatabase();
        Intrinsics.checkNotNullExpressionValue(readableDatabase, "getReadableDatabase(...)");
        // Selects all columns of rowQuery's table where id matches, with the id bound as a string
        // argument.
        Cursor query = readableDatabase.query(rowQuery.tableName, null, "id=?", new String[]{String.valueOf(j)}, null, null, null);
        Intrinsics.checkNotNullExpressionValue(query, "query(...)");
        Object mapRow;
        try {
            // Only the first row is mapped, and an empty result returns null. On an exception the
            // cursor is passed with the throwable to Closeables2.closeFinally before rethrowing;
            // otherwise it is closed below.
            mapRow = query.moveToFirst() ? rowQuery.mapRow(query) : null;
            UnitValue unitValue = UnitValue.INSTANCE;
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                Closeables2.closeFinally(query, th);
            }
        }
        query.close();
        return mapRow;
    }

    /**
     * Runs a DISTINCT query that projects the columns from WorkRequests.of(str), keeps rows where
     * the columns in list equal the values in list2, and orders them by id. It then calls
     * oneArgFunction with the cursor once per row, so the callback must read the current row
     * before returning, because the cursor then advances.
     */
    public void forEachMatch(DatabaseTable databaseTable, String str, List list, List list2, Function1 oneArgFunction) {
        ArrayList arrayList = new ArrayList();
        List of = WorkRequests.of(str);
        ArrayList arrayList2 = new ArrayList();
        arrayList2.addAll(of);
        Object[] array = arrayList2.toArray(new String[arrayList2.size()]);
        Intrinsics.checkNotNullExpressionValue(array, "toArray(...)");
        String[] strArr2 = (String[]) array;
        String buildAndClause = buildAndClause(list, list2);
        ArrayList arrayList3 = new ArrayList();
        arrayList3.addAll(list2);
        Object[] array2 = arrayList3.toArray(new String[arrayList3.size()]);
        Intrinsics.checkNotNullExpressionValue(array2, "toArray(...)");
        String[] strArr3 = (String[]) array2;
        SQLiteDatabase readableDatabase = ((SQLiteOpenHelper) this.helper).getReadableDatabase();
        Intrinsics.checkNotNullExpressionValue(readableDatabase, "getReadableDatabase(...)");
        Cursor query = readableDatabase.query(true, databaseTable.getTableName(), strArr2, buildAndClause, strArr3, null, null, "id", null);
        // A null cursor skips the loop silently, and an empty one never invokes the callback.
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    do {
                        oneArgFunction.invoke(query);
                    } while (query.moveToNext());
                }
                UnitValue unitValue = UnitValue.INSTANCE;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    Closeables2.closeFinally(query, th);
                }
            }
            query.close();
        }
    }

    @Override
    public int deleteWhere(DatabaseTable databaseTable, String str, List list) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(list);
        Object[] array = arrayList.toArray(new String[arrayList.size()]);
        Intrinsics.checkNotNullExpressionValue(array, "toArray(...)");
        String[] strArr = (String[]) array;
        // Every value is matched against the same column; for "task_id" and two values the clause
        // is "task_id=? OR task_id=?". Returns the number of rows deleted.
        String buildOrClause = buildOrClause(strArr.length, str);
        SQLiteDatabase writableDatabase = ((SQLiteOpenHelper) this.helper).getWritableDatabase();
        Intrinsics.checkNotNullExpressionValue(writableDatabase, "getWritableDatabase(...)");
        return writableDatabase.delete(databaseTable.getTableName(), buildOrClause, strArr);
    }

    @Override // app.core.TaskStore
    public ArrayList getTasksByTaskIds(DatabaseTable databaseTable, List list, List list2) {
        Intrinsics.checkNotNull(databaseTable, "databaseTable");
        ArrayList arrayList = new ArrayList();
        // The same distinct scan as getTasksByName, but on task_id and narrowed by the column and
        // value filter lists; RowCollector fills arrayList.
        forEachMatch(databaseTable, "task_id", list, list2, new RowCollector(databaseTable, arrayList));
        return arrayList;
    }

    @Override
    public ArrayList queryWhere(DatabaseTable databaseTable, List list, List list2) {
        Intrinsics.checkNotNull(databaseTable, "databaseTable");
        ArrayList arrayList = new ArrayList();
        String buildAndClause = buildAndClause(list, list2);
        ArrayList arrayList2 = new ArrayList();
        arrayList2.addAll(list2);
        Object[] array = arrayList2.toArray(new String[arrayList2.size()]);
        Intrinsics.checkNotNullExpressionValue(array, "toArray(...)");
        String[] strArr = (String[]) array;
        SQLiteDatabase readableDatabase = ((SQLiteOpenHelper) this.helper).getReadableDatabase();
        Intrinsics.checkNotNullExpressionValue(readableDatabase, "getReadableDatabase(...)");
        // Unlike forEachMatch, this selects whole rows without DISTINCT, and databaseTable.readRow
        // converts each one in id order.
        Cursor query = readableDatabase.query(databaseTable.getTableName(), null, buildAndClause, strArr, null, null, "id");
        Intrinsics.checkNotNullExpressionValue(query, "query(...)");
        try {
            if (query.moveToFirst()) {
                do {
                    arrayList.add(databaseTable.readRow(query));
                } while (query.moveToNext());
            }
            UnitValue unitValue = UnitValue.INSTANCE;
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                Closeables2.closeFinally(query, th);
            }
        }
        query.close();
        return arrayList;
    }

    @Override
    public long updateById(DatabaseTable databaseTable, ContentValues contentValues, long j) {
        Intrinsics.checkNotNull(databaseTable, "databaseTable");
        Intrinsics.checkNotNull(contentValues, "contentValues");
        String[] strArr = {String.valueOf(j)};
        SQLiteDatabase writableDatabase = ((SQLiteOpenHelper) this.helper).getWritableDatabase();
        Intrinsics.checkNotNullExpressionValue(writableDatabase, "getWritableDatabase(...)");
        // Returns the number of rows changed, which is 0 when no row has that id, widened to long.
        return writableDatabase.update(databaseTable.getTableName(), contentValues, "id=?", strArr);
    }

    @Override
    public int deleteByIds(DatabaseTable databaseTable, List list) {
        Intrinsics.checkNotNull(databaseTable, "databaseTable");
        // An empty id list returns 0 before the database is opened, so no empty clause is ever
        // built.
        if (list.isEmpty()) {
            return 0;
        }
        ArrayList arrayList = new ArrayList(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Each id is reduced to a long and bound as text; for [3, 7] the clause is "id=? OR
            // id=?" with the arguments "3" and "7".
            arrayList.add(String.valueOf(((Number) it.next()).longValue()));
        }
        ArrayList arrayList2 = new ArrayList();
        arrayList2.addAll(arrayList);
        Object[] array = arrayList2.toArray(new String[arrayList2.size()]);
        Intrinsics.checkNotNullExpressionValue(array, "toArray(...)");
        String[] strArr = (String[]) array;
        String buildOrClause = buildOrClause(strArr.length, "id");
        SQLiteDatabase writableDatabase = ((SQLiteOpenHelper) this.helper).getWritableDatabase();
        Intrinsics.checkNotNullExpressionValue(writableDatabase, "getWritableDatabase(...)");
        return writableDatabase.delete(databaseTable.getTableName(), buildOrClause, strArr);
    }

    @Override
    public int deleteOlderThan(DatabaseTable databaseTable, long j) {
        Intrinsics.checkNotNull(databaseTable, "databaseTable");
        SQLiteDatabase writableDatabase = ((SQLiteOpenHelper) this.helper).getWritableDatabase();
        Intrinsics.checkNotNullExpressionValue(writableDatabase, "getWritableDatabase(...)");
        // Deletes rows whose time_in_millis is strictly below the cutoff, so a row stamped exactly
        // at j survives. Returns the number of rows deleted.
        return writableDatabase.delete(databaseTable.getTableName(), "time_in_millis<?", new String[]{String.valueOf(j)});
    }

    /**
     * Keeps the reporter as helper; the SQLite methods then work only if it is a SQLiteOpenHelper.
     */
    public SqlTaskDao(CrashReporter crashReporter) {
        Intrinsics.checkNotNull(crashReporter, "crashReporter");
        this.helper = crashReporter;
    }

    /**
     * Serves areDependenciesSatisfied, whose cast needs this helper type.
     */
    public SqlTaskDao(DependencyFactory dependencyFactory) {
        Intrinsics.checkNotNull(dependencyFactory, "dependencyFactory");
        this.helper = dependencyFactory;
    }
}
