/*
 * Base SQLiteOpenHelper that takes the version first; an empty name is passed as null, which
 * SQLiteOpenHelper treats as an in-memory database.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
	public DatabaseHelper(int version, Context context, String name) {
		super(context, name.equals("") ? null : name, null, version);
	}

}
