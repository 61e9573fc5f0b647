/*
 * Migration that marks work for rescheduling. For target versions 10 and above it writes the flag
 * through the database; otherwise it stores it in private SharedPreferences.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class RescheduleMigration extends SchemaMigration {
    public final Context context;

    public RescheduleMigration(Context context, int a, int b) {
        super(a, b);
        this.context = context;
    }

    @Override
    public final void migrate(SupportDb db) {
        if (targetVersion >= 10) {
            db.execute(new Object[]{"reschedule_needed", 1});
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("androidx.work.util.preferences", 0);
        // apply writes asynchronously, so the flag may not be on disk yet when migrate returns.
        sharedPreferences.edit().putBoolean("reschedule_needed", true).apply();
    }
}
