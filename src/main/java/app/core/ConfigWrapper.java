/*
 * A MessageBuilder over the given message base that can also be used where a ConfigurableTask is
 * expected.
 */
package app.core;

public final class ConfigWrapper extends MessageBuilder implements ConfigurableTask {

    public ConfigWrapper(AbstractMessageBase base) {super(base);}
}
