package app.core;

import java.io.IOException;

/**
 * Adapter between {@link OutputEncoder} and {@link EncoderWriter} that writes a message as a group,
 * between a start-group tag and an end-group tag.
 */
public final class ProtoMessageWriter implements EncoderWriter {
    public final OutputEncoder output;

    /**
     * output must be non-null. The adapter installs itself as output.wrapper so nested writes
     * route back here.
     */
    public ProtoMessageWriter(OutputEncoder output) {
        ProtoPreconditions.checkNotNull(output, "output");
        this.output = output;
        output.wrapper = this;
    }

    public final void writeMessage(int fieldNumber, Object value, EncoderSchema mergeSchema) throws IOException {
        EncodedMessage message = (EncodedMessage) value;
        // The start-group and end-group tags share fieldNumber; the schema writes the message body
        // between them.
        output.writeTag(fieldNumber, 3);
        mergeSchema.writeTo(message, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }
}
