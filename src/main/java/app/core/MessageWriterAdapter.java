package app.core;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Adapter between {@link CodedOutput} and {@link ProtoWriter} that writes a message as a group,
 * between a start-group tag and an end-group tag.
 */
public final class MessageWriterAdapter implements ProtoWriter {

    public final CodedOutput writer;

    /**
     * Registers itself as the writer's wrapper, so nested messages written through writer.wrapper
     * come back through this adapter.
     */
    public MessageWriterAdapter(CodedOutput writer) {
        Charset charset = ProtoInternal.CHARSET;
        this.writer = writer;
        writer.wrapper = this;
    }

    public final void writeMessage(int fieldNumber,
                                   Object value,
                                   ProtoSchema schema) throws IOException {
        final ProtoMessage message = (ProtoMessage) value;
        // Wire type 3 opens the group and 4 closes it, both with the same field number; the schema
        // writes the body in between.
        writer.writeTag(fieldNumber, 3);
        schema.writeTo(message, writer.wrapper);
        writer.writeTag(fieldNumber, 4);
    }
}
