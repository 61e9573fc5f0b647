/*
 * Runs one query on a ContentProviderClient, with rows ordered by the id column, and appends each
 * row, mapped by cursorMapper, to the caller's results list. It returns null when the client or
 * the cursor is null, and UnitValue.INSTANCE otherwise, including after an exception that is
 * passed to CrashReporter. Rows added before a failure stay in the list.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionBase;

import android.content.ContentProviderClient;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

public final class ReadAllItemsFunction extends FunctionBase implements Function1 {
    /*
     * Reads every row of a content provider query into a list for the
     * ContentProviderDatabase data source.
     */
    public final Uri uri;
    public final String selection;
    public final String[] selectionArgs;
    public final ContentProviderDataSource dataSource;
    public final CursorMapper<Object> cursorMapper;
    public final ArrayList<Object> results;

    public ReadAllItemsFunction(Uri uri, String selection, String[] selectionArgs, ContentProviderDataSource dataSource, CursorMapper<Object> cursorMapper, ArrayList<Object> results) {
        super(1);
        this.uri = uri;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.dataSource = dataSource;
        this.cursorMapper = cursorMapper;
        this.results = results;
    }

    @Override
    public final Object invoke(final Object contentProviderClient) {
        if (contentProviderClient != null) {
            ContentProviderClient client = (ContentProviderClient) contentProviderClient;
            try {
                // A null projection asks for all columns; the sort order "id" fixes the order in
                // which rows reach results.
                Cursor cursor = client.query(this.uri, null, this.selection, this.selectionArgs, "id");
                if (cursor == null) {
                    return null;
                }

                UnitValue result;
                try {
                    // moveToFirst is false on an empty cursor, so zero rows adds nothing and still
                    // returns UnitValue.INSTANCE.
                    if (cursor.moveToFirst()) {
                        do {
                            this.results.add(this.cursorMapper.fromCursor(cursor));
                        } while (cursor.moveToNext());
                    }
                    result = UnitValue.INSTANCE;
                } catch (Throwable error) {
                    // Close the cursor without hiding the original failure.
                    CloseableUtils.closeFinally(cursor, error);
                    // The rethrown failure is caught by the outer catch when it is an Exception,
                    // so the caller still gets UnitValue.INSTANCE; an Error passes through.
                    throw error;
                }
                // The cursor is closed here on the success path and by closeFinally on the failure
                // path.
                cursor.close();
                return result;
            } catch (Exception e) {
                this.dataSource.crashReporter.getClass();
                CrashReporter.report("Exception when reading All items from ContentProviderDatabaseDataSource", e);
                return UnitValue.INSTANCE;
            }
        } else {
            return null;
        }
    }
}
