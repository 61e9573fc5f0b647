/*
 * Generic abstract message base that is also a configurable task; each instance holds the shared
 * ProtoDefaults.DEFAULT settings.
 */
package app.core;

public abstract class AbstractMessage<MessageType extends AbstractMessage<MessageType, BuilderType>, BuilderType>
        extends GeneratedMessage<MessageType, BuilderType>
        implements ConfigurableTask {

    protected final ProtoDefaults defaults = ProtoDefaults.DEFAULT;

}
