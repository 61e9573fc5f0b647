/*
 * Hands the held target, cast to ProtoField, to each ProtoWriter given to accept, which writes it.
 */
package app.core;

public final class CallbackForwarder implements ResultCallback5 {
    public final Object target;

    public CallbackForwarder(Object target) {
        this.target = target;
    }

    @Override
    public void accept(final Object experimentTokens) {
        ((ProtoWriter) experimentTokens).write(((ProtoField) this.target));
    }
}
