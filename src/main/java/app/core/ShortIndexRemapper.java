/*
 * Audio processor that rebuilds each 16-bit frame by picking input channels in the order given by
 * an index map. computeLayout checks the pending indexMap against the input format and reports the
 * output format. commit makes that map the one remap uses, and clear drops both maps.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ShortIndexRemapper extends BufferProcessor {
    public int[] currentMap;
    public int[] indexMap;

    @Override
    public final void clear() {
        this.currentMap = null;
        this.indexMap = null;
    }

    @Override
    public final void remap(ByteBuffer byteBuffer) {
        int[] channelMap = this.currentMap;
        // Throws NullPointerException until commit has copied a non-null map into currentMap.
        channelMap.getClass();
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        // Output size is frame count times output frame size; for example, 400 bytes of stereo
        // input at 4 bytes per frame with a three-entry map gives 100 frames, or 600 bytes.
        ByteBuffer outputBuffer = prepareOutputBuffer(((limit - position) / inputFormat.bytesPerFrame) * outputFormat.bytesPerFrame);
        while (position < limit) {
            for (int i : channelMap) {
                // Channel i of a frame starts i*2 bytes in; with map {1, 0} on stereo input, each
                // frame's two samples come out swapped.
                outputBuffer.putShort(byteBuffer.getShort((i * 2) + position));
            }
            position += inputFormat.bytesPerFrame;
        }
        ((Buffer) byteBuffer).position(limit);
        ((Buffer) outputBuffer).flip();
    }

    @Override
    public final StreamFormat computeLayout(StreamFormat format) throws UnsupportedFormatException {
        int[] channelMap = this.indexMap;
        if (channelMap == null) {
            return StreamFormat.NOT_SET;
        }
        int encoding = format.encoding;
        int channelCount = format.channelCount;
        // Only encoding 2 is handled; samples are read as 16-bit values.
        if (encoding == 2) {
            boolean changed = channelCount != channelMap.length;
            int index = 0;
            while (index < channelMap.length) {
                int source = channelMap[index];
                if (source < channelCount) {
                    changed |= source != index;
                    index++;
                } else {
                    throw new UnsupportedFormatException(format);
                }
            }
            // Returns NOT_SET when the map keeps both channel count and order, as {0, 1} does on
            // stereo; {1, 0} or {0} yields a new format with the map's length.
            return changed ? new StreamFormat(format.sampleRate, channelMap.length, 2) : StreamFormat.NOT_SET;
        }
        throw new UnsupportedFormatException(format);
    }

    @Override
    public final void commit() {
        this.currentMap = this.indexMap;
    }
}
