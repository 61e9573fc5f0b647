/*
 * Adapts a callback taking a response string and an exception into calls on a ResultCallback,
 * parsing the string into a GeofenceResponseDto first.
 */
package app.core;
import kotlin.jvm.internal.Lambda;

import com.sonyericsson.digitalclockwidget2.lu.network.dto.GeofenceResponseDto;

public final class GeofenceCallback extends Lambda implements BinaryFunction {
    public final ResultCallback callback;
    public final ResponseParser<GeofenceResponseDto> parser;

    public GeofenceCallback(ResultCallback callback, ResponseParser parser) {
        super(2);
        this.callback = callback;
        this.parser = parser;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        String param1 = (String) p1;
        Exception param2 = (Exception) p2;
        ResultCallback resultCallback = callback;
        // The two arguments are checked independently. If both are non-null the callback runs
        // twice, first with the parsed DTO and then with the exception; if both are null it never
        // runs.
        if (param1 != null) {
            GeofenceResponseDto geofenceResponseDto = parser.parse(param1);
            resultCallback.invoke(geofenceResponseDto, null);
        }
        if (param2 != null) {
            resultCallback.invoke(null, param2);
        }
        return UnitValue.INSTANCE;
    }
}
