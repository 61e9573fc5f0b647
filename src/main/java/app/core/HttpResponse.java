/*
 * Immutable HTTP response holding a status code, body, cache flag and headers in two forms. There
 * is an ordered list of name/value entries and a name-keyed map. The list-based constructor builds
 * the map from the list, and toList turns a map back into entries.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class HttpResponse {
    public final int statusCode;
    public final List headerList;
    public final Map headers;
    public final boolean fromCache;
    public final byte[] body;

    public HttpResponse(int statusCode, byte[] body, boolean fromCache, List headerList) {
        this(statusCode, body, toHeaderMap(headerList), headerList, fromCache);
    }

    private static Map toHeaderMap(List headerList) {
        // null becomes null and an empty list becomes an empty map, so callers can tell missing
        // headers apart from no headers.
        if (headerList == null) {
            return null;
        } else if (headerList.isEmpty()) {
            return Collections.emptyMap();
        } else {
            // Names are matched case-insensitively. Entries whose names differ only in case share
            // one key, and the later value replaces the earlier one, so "Content-Type: a" followed
            // by "content-type: b" leaves one entry with value b.
            TreeMap map = new TreeMap(String.CASE_INSENSITIVE_ORDER);
            Iterator iterator = headerList.iterator();

            while(iterator.hasNext()) {
                HeaderEntry header = (HeaderEntry)iterator.next();
                map.put(header.name, header.value);
            }

            return map;
        }
    }

    /**
     * Follows the same null and empty rules as toHeaderMap, making one entry per map entry in the
     * map's iteration order. Keys and values must be Strings or the casts throw
     * ClassCastException.
     */
    public static List toList(Map map) {
        if (map == null) {
            return null;
        } else if (map.isEmpty()) {
            return Collections.emptyList();
        } else {
            ArrayList list = new ArrayList(map.size());
            Iterator iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                list.add(new HeaderEntry((String)entry.getKey(), (String)entry.getValue()));
            }

            return list;
        }
    }

    public HttpResponse(int statusCode, byte[] body, Map headers, List headerList, boolean fromCache) {
        this.statusCode = statusCode;
        this.body = body;
        // The map is stored exactly as given.
        this.headers = headers;
        List unmodifiableHeaders;
        if (headerList == null) {
            unmodifiableHeaders = null;
        } else {
            // The list is wrapped in a read-only view, so callers cannot change it through
            // headerList.
            unmodifiableHeaders = Collections.unmodifiableList(headerList);
        }

        this.headerList = unmodifiableHeaders;
        this.fromCache = fromCache;
    }
}
