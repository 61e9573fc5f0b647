/*
 * Supplies a new AdParams built from the same fixed arguments on each get call.
 */
package app.core;

public final class PayloadFactory implements InstanceProvider {

    @Override
    public Object get() {
        return new AdParams(13, 14, 1004);
    }
}
