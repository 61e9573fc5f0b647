/*
 * Creates host components and looks up the transport service through TransportRegistrar.
 */
package app.core;

import com.google.firebase.datatransport.TransportRegistrar;

public final class TransportFactory implements ComponentHost.Factory, ValueProvider4 {
    @Override
    public HostComponent create(HostContext context, HostConfig config, HostCallback callback) {
        return new HostComponent(context, config, callback);
    }

    @Override
    public Object getService(ComponentLookup lookup) {
        return TransportRegistrar.ˋ(lookup);
    }

    /**
     * Adds offset to the float's raw bits and multiplies, with int overflow wrapping. For example,
     * 0.0f with offset 5 and multiplier 31 gives 155.
     */
    public static int hashFloat(float value, int offset, int multiplier) {
        return (Float.floatToIntBits(value) + offset) * multiplier;
    }
}
