/*
 * Writes its string into a BundleHolder's bundle under the key "ms"; apply does nothing.
 */
package app.core;

public final class StringParamAction implements BundleWriter {
    public final String value;

    public StringParamAction(String str) {
        this.value = str;
    }

    @Override
    public final void putMessage(Object obj) {
        ((BundleHolder) obj).bundle.putString("ms", this.value);
    }

    @Override
    public final void apply(Object obj) {
    }
}
