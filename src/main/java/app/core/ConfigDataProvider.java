/*
 * Abstract ProtoBase whose subclasses supply a ConfigData through getConfig.
 */
package app.core;

public abstract class ConfigDataProvider extends ProtoBase {
    public abstract ConfigData getConfig();
}
