/*
 * Base message type whose Builder forwards mergeFrom to the subclass hook mergeFromInput and
 * answers clone with newBuilderInstance. The nested LimitedInputStream wraps a byte stream and
 * lets callers read, skip or query at most a fixed number of bytes.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public abstract class AbstractMessage2 implements MessageLite {

    public static abstract class Builder<BuilderType extends Builder>
            implements MessageLite.Builder {

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Does not call super.clone, so no CloneNotSupportedException arises here; the result
            // is whatever newBuilderInstance returns.
            return newBuilderInstance();
        }

        public abstract BuilderType newBuilderInstance();
        public abstract BuilderType mergeFromInput(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException;

        @Override
        public MessageLite.Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return mergeFromInput(input, extensionRegistry);
        }

        /**
         * remaining counts down as bytes are consumed, and every operation is clamped so the total
         * never passes the limit given to the constructor.
         */
        public static final class LimitedInputStream extends FilterInputStream {
            public int remaining;
            public LimitedInputStream(ByteArrayInputStream in, int limit) {
                super(in);
                remaining = limit;
            }
            @Override
            public int available() throws IOException {
                // Reports no more than the unused budget, even if the wrapped stream holds more
                // bytes.
                return Math.min(super.available(), remaining);
            }
            @Override
            public int read() throws IOException {
                // Once the budget is spent, this reports end of stream while the wrapped stream
                // may still have data.
                if (remaining <= 0) {
                    return -1;
                }
                int result = super.read();
                // A -1 from the wrapped stream leaves remaining unchanged.
                if (result >= 0) {
                    --remaining;
                }
                return result;
            }
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                if (remaining <= 0) {
                    return -1;
                }
                // The request is cut down to the budget: with remaining 5 and len 100, at most 5
                // bytes are read and remaining drops by the count actually returned.
                len = Math.min(len, remaining);
                int result = super.read(b, off, len);
                if (result >= 0) {
                    remaining -= result;
                }
                return result;
            }
            @Override
            public long skip(long n) throws IOException {
                // Skipping is clamped the same way, and only the bytes actually skipped are
                // charged against the budget.
                n = Math.min(n, remaining);
                long result = super.skip(n);
                if (result >= 0) {
                    remaining -= result;
                }
                return result;
            }
        }

    }
}
