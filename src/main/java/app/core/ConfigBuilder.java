/*
 * MessageBuilder for ConfigMessage that also serves as a ConfigurableTask.
 */
package app.core;

public final class ConfigBuilder extends MessageBuilder<ConfigMessage, ConfigBuilder> implements ConfigurableTask {
    public ConfigBuilder(BaseMessage config) {
        super(config);
    }
}
