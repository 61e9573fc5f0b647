/*
 * Writes a crash-report execution location as three keyed fields through the ValueWriter handed to
 * encode: name and code as objects, address as a long.
 */
package app.core;

import java.io.IOException;

import app.core.CrashReport.Session.Event.Application.Execution.Location;

public final class LocationEncoder implements ObjectEncoder {
    public static final LocationEncoder INSTANCE = new LocationEncoder();
    public static final FieldKey NAME_KEY = FieldKey.of("name");
    public static final FieldKey CODE_KEY = FieldKey.of("code");
    public static final FieldKey ADDRESS_KEY = FieldKey.of("address");

    @Override // app.core.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments are cast unchecked, so callers must pass the Location first and the
        // ValueWriter second.
        Location location = (Location) obj;
        ValueWriter valueWriter = (ValueWriter) obj2;
        valueWriter.writeObject(NAME_KEY, location.getName());
        valueWriter.writeObject(CODE_KEY, location.getCode());
        valueWriter.writeLong(ADDRESS_KEY, location.getAddress());
    }
}
