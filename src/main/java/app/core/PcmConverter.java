package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/** Converts PCM audio in several encodings to 16-bit little endian samples. */
public final class PcmConverter extends AudioConverter {

  @Override
  public final void convert(ByteBuffer buffer) {
    int position = buffer.position();
    int limit = buffer.limit();
    int size = limit - position;
    int resultSize;
    // The output holds two bytes per input sample. For example, 100 input bytes give 200 in case
    // 3, 66 in cases 21 and 1342177280, and 50 in cases 22, 4 and 1610612736.
    switch (format.encoding) {
      case 3:
        resultSize = size * 2;
        break;
      case 268435456:
        resultSize = size;
        break;
      case 21:
      case 1342177280:
        resultSize = (size / 3) * 2;
        break;
      case 22:
      case 4:
      case 1610612736:
        resultSize = size / 2;
        break;
      default:
        // An encoding outside this list throws before any buffer is allocated.
        throw new IllegalStateException();
    }

    ByteBuffer resultBuffer = allocateBuffer(resultSize);

    // Samples are little endian.
    switch (format.encoding) {
      case 3:
        // 8->16 bit resampling. Shift each byte from [0, 256) to [-128, 128) and scale up.
        for (int i = position; i < limit; i++) {
          resultBuffer.put((byte) 0);
          // The 0xFF mask reads the byte as unsigned before subtracting, so 0x00 maps to -128 and
          // 0xFF to 127. With a zero low byte, the sample is scaled by 256.
          resultBuffer.put((byte) ((buffer.get(i) & 0xFF) - 128));
        }
        break;
      case 268435456:
        // Big endian to little endian resampling. Swap the byte order.
        for (int i = position; i < limit; i += 2) {
          // Absolute gets leave the input's position unchanged until the end of convert.
          resultBuffer.put(buffer.get(i + 1));
          resultBuffer.put(buffer.get(i));
        }
        break;
      case 21:
        // 24->16 bit resampling. Drop the first byte of each sample.
        for (int i = position; i < limit; i += 3) {
          resultBuffer.put(buffer.get(i + 1));
          resultBuffer.put(buffer.get(i + 2));
        }
        break;
      case 1342177280:
        // 24->16 bit resampling. Keep the first two bytes of each sample in swapped order.
        for (int i = position; i < limit; i += 3) {
          resultBuffer.put(buffer.get(i + 1));
          resultBuffer.put(buffer.get(i));
        }
        break;
      case 22:
        // 32->16 bit resampling. Drop the first two bytes of each sample.
        for (int i = position; i < limit; i += 4) {
          resultBuffer.put(buffer.get(i + 2));
          resultBuffer.put(buffer.get(i + 3));
        }
        break;
      case 1610612736:
        // 32->16 bit resampling. Keep the first two bytes of each sample in swapped order.
        for (int i = position; i < limit; i += 4) {
          resultBuffer.put(buffer.get(i + 1));
          resultBuffer.put(buffer.get(i));
        }
        break;
      case 4:
        // 32-bit floating point -> 16-bit resampling.
        for (int i = position; i < limit; i += 4) {
          // The absolute getFloat uses the input buffer's own byte order and does not move its
          // position.
          float floatVal = buffer.getFloat(i);
          // Clamped to [-1, 1] before scaling, so larger floats saturate instead of wrapping. For
          // example, 0.5f gives 16383, written as 0xFF then 0x3F.
          short shortVal = (short) (Math.max(-1.0f, Math.min(floatVal, 1.0f)) * Short.MAX_VALUE);
          resultBuffer.put((byte) (shortVal & 0xFF));
          resultBuffer.put((byte) ((shortVal >> 8) & 0xFF));
        }
        break;
      default:
        throw new IllegalStateException();
    }

    // Advance the input buffer.
    ((Buffer) buffer).position(buffer.limit());
    ((Buffer) resultBuffer).flip();
  }

  @Override
  public final AudioFormat outputFormat(AudioFormat inputFormat) throws UnsupportedFormatException {
    switch (inputFormat.encoding) {
      case 3:
      case 268435456:
      case 21:
      case 1342177280:
      case 22:
      case 1610612736:
      case 4:
        int channelCount = inputFormat.channelCount;
        // Every supported encoding maps to encoding 2, keeping the sample rate and channel count.
        return new AudioFormat(inputFormat.sampleRate, channelCount, 2);
      case 2:
        // Input that is already in encoding 2 yields AudioFormat.NONE.
        return AudioFormat.NONE;
      default:
        throw new UnsupportedFormatException(inputFormat);
    }
  }
}
