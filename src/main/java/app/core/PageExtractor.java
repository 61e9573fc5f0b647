/*
 * Packet reader that parses an audio stream's header packets and computes how many samples each
 * audio packet holds. The first header packet creates the stream info and output format; a later
 * header of type 3 rebuilds the info with a seek table and creates a TableSeeker for it; the first
 * packet starting with 0xFF stores its byte position as the seeker's first frame offset and hands
 * that seeker to the caller. reset with header data clears both, so the next stream starts from
 * its first header again.
 */
package app.core;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Arrays;

@Deprecated
public final class PageExtractor extends StreamPacketReader {
    public AudioStreamInfo streamInfo;
    public PageExtractor.TableSeeker seeker;

    /**
     * Seeks by storing the seek-table sample that ArrayUtil.binarySearchFloor picks for the target
     * and reporting it through the next read call.
     */
    public static final class TableSeeker implements StreamSeeker {
        public AudioStreamInfo streamInfo;
        public AudioStreamInfo.SeekPointTable seekTable;
        public long firstFrameOffset;
        public long pendingSeekSample;

        @Override
        public final long read(InputSource input) {
            long pending = this.pendingSeekSample;
            if (pending >= 0L) {
                this.pendingSeekSample = -1L;
                // A pending sample 1000 is returned as -1002, so any pending seek gives a value
                // below -1 and cannot be mistaken for -1, which means none; clearing it first
                // makes it reported only once.
                pending = -pending - 2L;
            } else {
                pending = -1L;
            }
            return pending;
        }

        @Override
        public final SeekIndex createSeekIndex() {
            // Valid only after readHeaders has set firstFrameOffset from the first audio packet.
            Assertions.checkState(firstFrameOffset != -1L);
            return new StreamSeekIndex(streamInfo, firstFrameOffset);
        }

        @Override
        public final void startSeek(long targetSample) {
            long[] sampleNumbers = this.seekTable.sampleNumbers;
            this.pendingSeekSample = sampleNumbers[ArrayUtil.binarySearchFloor(sampleNumbers, targetSample, true)];
        }
    }

    @Override
    public final long packetSampleCount(ByteReader packet) {
        int result = -1;
        // audio packets start with 0xFF
        if (packet.data[0] == -1) {
            // The block-size code is the top four bits of the third byte; for example the byte
            // 0x6A gives code 6.
            int blockSizeCode = (packet.data[2] & 255) >> 4;
            // For codes 6 and 7 the position is moved past four bytes and one encoded number, so
            // readBlockSize reads from the point after them.
            if (blockSizeCode == 6 || blockSizeCode == 7) {
                packet.skipBytes(4);
                packet.readEncodedLong();
            }

            blockSizeCode = FrameHeaderReader.readBlockSize(blockSizeCode, packet);
            // Rewinds to the start so the packet can be read again from its first byte afterwards.
            packet.setPosition(0);
            result = blockSizeCode;
        }

        // Packets not starting with 0xFF give -1.
        return ((long) result);
    }

    @Override
    public final boolean readHeaders(ByteReader packet, long position, StreamPacketReader.HeaderResult headerResult) {
        byte[] data = packet.data;
        AudioStreamInfo info = this.streamInfo;
        if (info == null) {
            // The stream info is parsed from offset 17 onward, while the format is built from the
            // bytes from offset 9 up to the packet limit.
            this.streamInfo = new AudioStreamInfo(data, 17);
            headerResult.format = this.streamInfo.buildFormat(Arrays.copyOfRange(data, 9, packet.limit), null);
            return true;
        }

        int headerType = data[0];
        // block type 3 carries the seek table
        if ((headerType & 127) == 3) {
            AudioStreamInfo.SeekPointTable seekTable = SeekTableReader.read(packet);
            this.streamInfo = new AudioStreamInfo(info.minBlockSize, info.maxBlockSize, info.minFrameSize, info.maxFrameSize, info.sampleRate, info.channels, info.bitsPerSample, info.totalSamples, seekTable, info.metadata);
            TableSeeker newSeeker = new TableSeeker();
            newSeeker.streamInfo = this.streamInfo;
            newSeeker.seekTable = seekTable;
            newSeeker.firstFrameOffset = -1L;
            newSeeker.pendingSeekSample = -1L;
            this.seeker = newSeeker;
            return true;
        }
        else if (headerType == -1) {
            TableSeeker current = this.seeker;
            if (current != null) {
                current.firstFrameOffset = position;
                headerResult.seeker = current;
            }

            // Throws if no format was set by the time the first audio packet arrives.
            headerResult.format.getClass();
            // This is the only branch returning false; every other header packet returns true.
            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public final void reset(boolean headerData) {
        super.reset(headerData);
        if (headerData) {
            this.streamInfo = null;
            this.seeker = null;
        }
    }
}
