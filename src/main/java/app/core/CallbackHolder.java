package app.core;

public final class CallbackHolder {
    public final ResultSink<Result> callback;

    public CallbackHolder(ResultSink<Result> callback) {
        this.callback = callback;
    }
}
