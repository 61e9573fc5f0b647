/*
 * Converts packed integer PCM samples, 24- or 32-bit in either byte order, into 32-bit float
 * samples. getOutputFormat accepts the four integer encodings and reports encoding 4 with the same
 * rate and channel count. It returns NOT_SET for input already at encoding 4 and rejects anything
 * else. convert branches on the configured format's encoding, reads the input from position to
 * limit, and writes each sample through writeFloatBits into a buffer from allocate. It then marks
 * the input fully consumed and flips the output for reading.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PcmFloatConverter extends AudioBufferProcessor {

    /**
     * Bit pattern of the canonical NaN, compared against each converted sample in writeFloatBits.
     */
    public static final int NAN_BITS = Float.floatToIntBits(Float.NaN);

    @Override
    public final AudioFormatSpec getOutputFormat(AudioFormatSpec inputFormat) throws UnsupportedFormatException {
        int encoding = inputFormat.encoding;
        int sdkInt = PlatformInfo.SDK_INT;
        switch (encoding) {
            // These integer encodings are handled by convert, and each maps to encoding 4 with an
            // unchanged sample rate and channel count.
            case 21:
            case 22:
            case 1342177280:
            case 1610612736:
                return new AudioFormatSpec(inputFormat.sampleRate, inputFormat.channelCount, 4);
            // Input already at encoding 4 needs no conversion, so NOT_SET is reported instead of a
            // format.
            case 4:
                return AudioFormatSpec.NOT_SET;
            default:
                throw new UnsupportedFormatException(inputFormat);
        }
    }

    @Override
    public final void convert(ByteBuffer inputBuffer) {
        int start = inputBuffer.position();
        int limit = inputBuffer.limit();
        int size = limit - start;

        ByteBuffer outputBuffer;

        switch (format.encoding) {
            case 21:
                // 24-bit little-endian
                outputBuffer = allocate((size / 3) * 4);
                // The output holds four bytes for every three input bytes, so 6 bytes in need 8
                // out. The loop reads by absolute index, so the input position does not move until
                // the end.
                while (start < limit) {
                    // The three bytes fill bits 8 to 31 and leave the low byte zero, so the sign
                    // sits in bit 31; bytes 00 00 80 give 0x80000000.
                    int value = (inputBuffer.get(start++) & 0xFF) << 8
                            | (inputBuffer.get(start++) & 0xFF) << 16
                            | (inputBuffer.get(start++) & 0xFF) << 24;
                    writeFloatBits(value, outputBuffer);
                }
                break;
            case 22:
                // 32-bit little-endian
                outputBuffer = allocate(size);
                while (start < limit) {
                    // Least significant byte comes first, and all 32 bits are kept.
                    int value = (inputBuffer.get(start++) & 0xFF)
                            | (inputBuffer.get(start++) & 0xFF) << 8
                            | (inputBuffer.get(start++) & 0xFF) << 16
                            | (inputBuffer.get(start++) & 0xFF) << 24;
                    writeFloatBits(value, outputBuffer);
                }
                break;
            case 1342177280:
                // 24-bit big-endian
                outputBuffer = allocate((size / 3) * 4);
                while (start < limit) {
                    // Most significant byte comes first, shifted so the 24 bits fill bits 8 to 31,
                    // as in the little-endian case.
                    int value = (inputBuffer.get(start++) & 0xFF) << 24
                            | (inputBuffer.get(start++) & 0xFF) << 16
                            | (inputBuffer.get(start++) & 0xFF) << 8;
                    writeFloatBits(value, outputBuffer);
                }
                break;
            case 1610612736:
                // 32-bit big-endian
                outputBuffer = allocate(size);
                while (start < limit) {
                    // All four bytes are read, most significant first.
                    int value = (inputBuffer.get(start++) & 0xFF) << 24
                            | (inputBuffer.get(start++) & 0xFF) << 16
                            | (inputBuffer.get(start++) & 0xFF) << 8
                            | (inputBuffer.get(start++) & 0xFF);
                    writeFloatBits(value, outputBuffer);
                }
                break;
            default:
                throw new IllegalStateException();
        }

        ((Buffer) inputBuffer).position(inputBuffer.limit());
        ((Buffer) outputBuffer).flip();
    }

    /**
     * Scales a left-aligned 32-bit sample to a float of about -1 to 1: 0x80000000 gives -1.0 and
     * 0x40000000 gives 0.5.
     */
    public static void writeFloatBits(int value, ByteBuffer buffer) {
        // scales the integer sample by 1 / 2^31
        float scaled = (float) (value * 4.656612875245797e-10);
        int bits = Float.floatToIntBits(scaled);
        // A NaN result is written as the bits of 0f instead.
        if (bits == NAN_BITS) {
            bits = Float.floatToIntBits(0f);
        }
        // putInt writes the float's bits in the output buffer's byte order and advances its
        // position by four.
        buffer.putInt(bits);
    }
}
