/*
 * Two-argument Kotlin lambda that turns a raw response string into a parsed FetchPoiResponseDto
 * for the callback, or passes the error on.
 */
package app.core;
import kotlin.jvm.internal.Lambda;

import com.sonyericsson.digitalclockwidget2.lu.network.dto.FetchPoiResponseDto;

public final class FetchPoiCallback extends Lambda implements BinaryFunction {

    public final ResponseParser<FetchPoiResponseDto> parser;
    public final Callback2 callback;

    public FetchPoiCallback(Callback2 callback, ResponseParser<FetchPoiResponseDto> parser) {
        super(2);
        this.callback = callback;
        this.parser = parser;
    }
    
    @Override
    public final Object invoke(Object responseArg, Object errorArg) {
        String response = (String) responseArg;
        Exception error = (Exception) errorArg;
        // The two checks are independent: when both response and error are non-null the callback
        // runs twice, first with the result and then with the error; when both are null it never
        // runs.
        if (response != null) {
            this.callback.invoke(this.parser.parse(response), null);
        }

        if (error != null) {
            this.callback.invoke(null, error);
        }

        return UnitValue.INSTANCE;
    }

}
