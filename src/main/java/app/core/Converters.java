package app.core;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.List;

/**
 * Column converters of the location database: lists of strings are stored as their JSON text.
 */
public final class Converters {
    public final JsonAdapter<List<String>> stringListAdapter =
            new Moshi.Builder().build().adapter(Types.newParameterizedType(List.class, String.class));
}
