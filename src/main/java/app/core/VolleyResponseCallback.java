/*
 * Deferred success handler. When invoked, it logs the tag and response at debug level under the
 * VolleyHttpClient label. It then passes the response and a null exception to the stored
 * two-argument callback and returns the unit value.
 */
package app.core;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

public final class VolleyResponseCallback extends Lambda implements Function0 {
    public final Lambda callback;
    public final String response;
    public final String tag;

    public VolleyResponseCallback(String tag, String response, BinaryFunction<? super String, ? super Exception, UnitValue> callback) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.tag = tag;
        this.response = response;
        this.callback = (Lambda) callback;
    }

    @Override
    public final Object invoke() {
        Logger.Companion companion = Logger.Companion;
        String tagText = this.tag;
        String body = this.response;
        // A null body is logged as <null>, but the callback still receives the null itself.
        companion.debug$sdk_withServiceRelease("VolleyHttpClient", tagText + ", request succeeded with response " + (body != null ? body : "<null>"));
        ((BinaryFunction) this.callback).invoke(this.response, null);
        return UnitValue.INSTANCE;
    }
}
