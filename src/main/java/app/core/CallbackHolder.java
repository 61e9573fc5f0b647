/*
 * Keeps one final reference to a ResultSink of Result, set at construction.
 */
package app.core;
import com.google.android.gms.common.api.Result;

public final class CallbackHolder {
    public final ResultSink<Result> callback;

    public CallbackHolder(ResultSink<Result> callback) {
        this.callback = callback;
    }
}
