/*
 * Deprecated mutable pair of an on/off flag and an AuxState value.
 */
package app.core;

@Deprecated
public final class AuxHolder {
    public boolean enabled;
    public AuxState auxValue;
}
