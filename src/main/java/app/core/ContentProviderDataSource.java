/*
 * Implements TaskStore by running reads, inserts, updates and deletes against a content provider.
 * Each public method maps its table or record to a Uri through ProviderUris and builds any
 * selection text with buildWhereClause or buildInClause. It then wraps the provider call in a
 * one-argument action that withProvider runs with a ContentProviderClient acquired for that Uri.
 * withProvider reports exceptions to CrashReporter and always frees the client, so a failed call
 * yields null, which the count-returning methods turn into 0. Query methods pass a fresh list to
 * their collector and return that list after withProvider finishes.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class ContentProviderDataSource implements TaskStore {
    public final CrashReporter crashReporter;
    public final ContentResolver resolver;
    /**
     * Maps a table or task record to the provider Uri that each call targets.
     */
    public final ProviderUris sdkProviderUris;
    /**
     * withProvider reads isTransactional to choose between closing and releasing the client.
     */
    public final CellOptions transactionGuard;

    public ContentProviderDataSource(ContentResolver contentResolver, ProviderUris sdkProviderUris, CellOptions transactionGuard, CrashReporter crashReporter) {
        Intrinsics.checkNotNullParameter(sdkProviderUris, "sdkProviderUris");
        Intrinsics.checkNotNullParameter(crashReporter, "crashReporter");
        this.resolver = contentResolver;
        this.sdkProviderUris = sdkProviderUris;
        this.transactionGuard = transactionGuard;
        this.crashReporter = crashReporter;
    }

    /**
     * The type of the first element sets quoting for the whole list: String values are wrapped by
     * QuoteAction, and other values are joined unquoted inside "column IN (" and ")". The list
     * must not be empty because get(0) would throw, and both callers check isEmpty first. The
     * values are written into the SQL text, not passed as selection arguments.
     */
    public static String buildInClause(String columnName, List<?> values) {
        String joinToString;
        if (values.get(0) instanceof String) {
            joinToString = CollectionUtils2.join(values, null, columnName.concat(" IN ("), ")", QuoteAction.INSTANCE, 25);
        } else {
            joinToString = CollectionUtils2.join(values, null, columnName.concat(" IN ("), ")", null, 57);
        }
        return joinToString;
    }

    /**
     * Returns null when either list is empty, which a provider treats as selecting every row.
     * Otherwise each column becomes "column = ?" and the values go in separately as selection
     * arguments, so there must be one value for each placeholder. For example, ["a","b"] gives "a
     * = ? AND b = ?", while ["a","a"] gives "a = ? OR a = ?", which matches either value.
     */
    public static String buildWhereClause(List<String> columnNames, List<String> values) {
        if (columnNames.isEmpty() || values.isEmpty()) {
            return null;
        }
        // Different columns are joined with AND, repeats of a single column with OR
        boolean useAnd = true;
        if (!columnNames.isEmpty()) {
            boolean columnsDiffer = false;
            for (String column : columnNames) {
                // Each column is compared with the last one, and any mismatch means at least two
                // distinct columns, which calls for AND. A one-column list never mismatches, but
                // it gets no joiner either.
                if (!Intrinsics.areEqual(CollectionUtils2.last(columnNames), column)) {
                    columnsDiffer = true;
                    break;
                }
            }
            useAnd = columnsDiffer;
        }
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (String column : columnNames) {
            int nextIndex = index + 1;
            // index starts at 0 and only grows, so this fires only if the count overflows int.
            if (index < 0) {
                ListUtils.throwIndexOverflow();
                throw null;
            }
            sb.append(column + " = ?");
            // The joiner goes only between entries, never after the last one.
            if (index < columnNames.size() - 1) {
                if (useAnd) {
                    sb.append(" AND ");
                } else {
                    sb.append(" OR ");
                }
            }
            index = nextIndex;
        }
        return sb.toString();
    }

    @Override
    public final ArrayList getTaskNames(DatabaseTable<?> databaseTable) {
        Intrinsics.checkNotNullParameter(databaseTable, "databaseTable");
        ArrayList taskNames = new ArrayList();
        NameListCollector nameListCollector = new NameListCollector(databaseTable, taskNames);
        List emptyList = EmptyCollections.EMPTY;
        queryDistinct(databaseTable, "task_name", emptyList, emptyList, nameListCollector);
        return taskNames;
    }

    @Override
    public final void insert(DatabaseTable<?> databaseTable, ContentValues contentValues) {
        Intrinsics.checkNotNullParameter(databaseTable, "databaseTable");
        Intrinsics.checkNotNullParameter(contentValues, "contentValues");
        Uri uri = this.sdkProviderUris.uriFor(databaseTable);
        InsertAction insertAction = new InsertAction(uri, contentValues);
        withProvider(this.resolver, uri, insertAction);
    }

    @Override
    public final Object insertRow(TaskRecord taskRecord, long value) {
        Uri uri = this.sdkProviderUris.uriFor(taskRecord);
        ResultHolder<Object> resultHolder = new ResultHolder<>();
        InsertRowAction insertRowAction = new InsertRowAction(uri, value, resultHolder, taskRecord);
        withProvider(this.resolver, uri, insertRowAction);
        return resultHolder.value;
    }

    /**
     * Puts DISTINCT in front of the column inside the projection, so a provider that builds SQL
     * from the projection returns each value once. The where text and the selection arguments come
     * from the same two lists, so the placeholders and the values line up.
     */
    public final void queryDistinct(DatabaseTable<?> databaseTable, String columnName, List<String> columnNames, List<String> values, Function1 oneArgFunction) {
        new ArrayList();
        Uri uri = this.sdkProviderUris.uriFor(databaseTable);
        List columns = WorkRequests.toColumns("DISTINCT ".concat(columnName));
        ArrayList columnList = new ArrayList();
        columnList.addAll(columns);
        Object[] array = columnList.toArray(new String[columnList.size()]);
        Intrinsics.checkNotNullExpressionValue(array, "toArray(...)");
        String[] projection = (String[]) array;
        String buildWhereClause = buildWhereClause(columnNames, values);
        ArrayList valueList = new ArrayList();
        valueList.addAll(values);
        Object[] array2 = valueList.toArray(new String[valueList.size()]);
        Intrinsics.checkNotNullExpressionValue(array2, "toArray(...)");
        String[] selectionArgs = (String[]) array2;
        QueryDistinctAction queryDistinctAction = new QueryDistinctAction(uri, projection, buildWhereClause, selectionArgs, oneArgFunction);
        withProvider(this.resolver, uri, queryDistinctAction);
    }

    @Override
    public final int deleteWhereIn(DatabaseTable<?> databaseTable, String columnName, List<String> list) {
        Integer num;
        if (!list.isEmpty()) {
            Uri uri = this.sdkProviderUris.uriFor(databaseTable);
            String buildInClause = buildInClause(columnName, list);
            DeleteWhereAction deleteWhereAction = new DeleteWhereAction(uri, buildInClause);
            num = (Integer) withProvider(this.resolver, uri, deleteWhereAction);
        } else {
            num = null;
        }
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    @Override
    public final ArrayList getByTaskIds(DatabaseTable<?> databaseTable, List<String> columnNames, List<String> values) {
        Intrinsics.checkNotNullParameter(databaseTable, "databaseTable");
        ArrayList taskIds = new ArrayList();
        TaskIdCollector taskIdCollector = new TaskIdCollector(databaseTable, taskIds);
        queryDistinct(databaseTable, "task_id", columnNames, values, taskIdCollector);
        return taskIds;
    }

    @Override
    public final ArrayList getWhere(DatabaseTable<?> databaseTable, List<String> columnNames, List<String> values) {
        Intrinsics.checkNotNullParameter(databaseTable, "databaseTable");
        ArrayList records = new ArrayList();
        Uri uri = this.sdkProviderUris.uriFor(databaseTable);
        String buildWhereClause = buildWhereClause(columnNames, values);
        ArrayList valueList = new ArrayList();
        valueList.addAll(values);
        Object[] array = valueList.toArray(new String[valueList.size()]);
        Intrinsics.checkNotNullExpressionValue(array, "toArray(...)");
        String[] selectionArgs = (String[]) array;
        ReadAllItemsFunction readAllItemsFunction = new ReadAllItemsFunction(uri, buildWhereClause, selectionArgs, this, databaseTable, records);
        withProvider(this.resolver, uri, readAllItemsFunction);
        return records;
    }

    @Override
    public final long update(DatabaseTable<?> databaseTable, ContentValues contentValues, long id) {
        Long updated;
        Intrinsics.checkNotNullParameter(databaseTable, "databaseTable");
        Intrinsics.checkNotNullParameter(contentValues, "contentValues");
        Uri uri = this.sdkProviderUris.uriFor(databaseTable);
        String[] selectionArgs = {String.valueOf(id)};
        UpdateAction updateAction = new UpdateAction(uri, contentValues, selectionArgs);
        updated = (Long) withProvider(this.resolver, uri, updateAction);
        if (updated != null) {
            return updated;
        }
        return 0L;
    }

    @Override
    public final int deleteByIds(DatabaseTable<?> databaseTable, List<Long> list) {
        Integer num;
        Intrinsics.checkNotNullParameter(databaseTable, "databaseTable");
        if (!list.isEmpty()) {
            Uri uri = this.sdkProviderUris.uriFor(databaseTable);
            String buildInClause = buildInClause("id", list);
            DeleteByIdsAction deleteByIdsAction = new DeleteByIdsAction(uri, buildInClause);
            num = (Integer) withProvider(this.resolver, uri, deleteByIdsAction);
        } else {
            num = null;
        }
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    @Override
    public final int deleteOlderThan(DatabaseTable<?> databaseTable, long timestampMillis) {
        Integer num;
        Intrinsics.checkNotNullParameter(databaseTable, "databaseTable");
        Uri uri = this.sdkProviderUris.uriFor(databaseTable);
        DeleteOlderThanAction deleteOlderThanAction = new DeleteOlderThanAction(uri, timestampMillis);
        num = (Integer) withProvider(this.resolver, uri, deleteOlderThanAction);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    @SuppressLint("NewApi")
    public final <T> T withProvider(ContentResolver contentResolver, Uri uri, Function1<? super ContentProviderClient, ? extends T> oneArgFunction) {
        ContentProviderClient contentProviderClient = null;
        T result = null;
        try {
            contentProviderClient = contentResolver.acquireContentProviderClient(uri);
            result = oneArgFunction.invoke(contentProviderClient);
            // The finally block still runs before this return, and with a null client there is
            // nothing to free.
            if (contentProviderClient == null) {
                return result;
            }
        } catch (Exception e) {
            this.crashReporter.getClass();
            CrashReporter.report("Exception when executing transaction in ContentProviderDataBaseSource", e);
            if (contentProviderClient == null) {
                return result;
            }
        } finally {
            if (contentProviderClient != null) {
                // When isTransactional is true, the client is closed through AutoCloseable, a
                // method Android added in API 24, which is why NewApi is suppressed. Otherwise the
                // client is freed with release.
                if (this.transactionGuard.isTransactional()) {
                    if (contentProviderClient instanceof AutoCloseable) {
                        contentProviderClient.close();
                    } else if (contentProviderClient instanceof ExecutorService) {
                        ExecutorUtils.shutdown(((ExecutorService) contentProviderClient));
                    } else {
                        contentProviderClient.release();
                    }
                } else {
                    contentProviderClient.release();
                }
            }
        }
        return result;
    }
}
