/*
 * Reads MPEG audio from an input and writes each frame as one sample to a single track. Both sniff
 * and read go through synchronize, which skips leading metadata and locks onto a run of consistent
 * frame headers; lastHeader then holds the header it locked onto, and zero means it must
 * synchronize again. On the first read after that, read builds a seeker from a tag in the first
 * frame, from reference entries in the metadata, or from a constant bitrate guess, and publishes
 * it with the track format. After that it streams frame bytes, carrying partial frames across
 * calls in remainingFrameBytes and deriving timestamps from samplesWritten. init must run before
 * read, and seek clears the per-frame state so the next read synchronizes again.
 */
package app.core;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.mp3.IndexSeeker;
import com.google.android.exoplayer2.audio.MpegAudioUtil;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.mp3.Seeker;
import com.google.android.exoplayer2.extractor.mp3.VbriSeeker;
import com.google.android.exoplayer2.extractor.mp3.XingSeeker;

import com.google.android.gms.internal.ads.zzagm;
import com.google.android.gms.internal.ads.zzagq;
import com.google.android.gms.internal.ads.zzax;
import com.google.android.gms.internal.ads.zzay;

import java.io.EOFException;
import java.io.IOException;
import java.math.RoundingMode;
import java.util.List;

public final class Mp3Extractor implements Extractor {
    public ExtractorOutput2 extractorOutput;
    /**
     * Input position of the first audio frame, recorded once the seeker and format are set up;
     * later reads that start before it skip forward to it.
     */
    public long firstFramePosition;
    /**
     * Header word of the frame synchronize locked onto; zero after construction, after seek, or
     * after a header mismatch, which makes read call synchronize first.
     */
    public int lastHeader;
    /**
     * Metadata peeked at stream position zero, or null; it feeds gaplessInfo, the reference seeker
     * and the track format.
     */
    public zzay metadata;
    /**
     * Starts as a BufferedSampleWriter; init points it and trackOutput at the same track from the
     * extractor output.
     */
    public TrackOutput2 sampleOutput;
    /**
     * Null until the first read after synchronization builds it; once built it supplies the first
     * timestamp and the data end that reachedEnd checks.
     */
    public Seeker seekMap;
    /**
     * Count of audio samples, not frames or bytes, written since construction or the last seek;
     * each frame adds samplesPerFrame.
     */
    public long samplesWritten;
    public TrackOutput2 trackOutput;
    /**
     * -1 until a frame header is accepted, then the byte position just past that frame, which
     * adjustSeekMapDuration uses as the real end of data.
     */
    public long dataEndPosition;
    /**
     * Ten-byte scratch buffer; its first four bytes receive each peeked frame header.
     */
    public final ByteReader scratch;
    /**
     * When true, read installs an UnseekableSeeker whatever tags or metadata are present.
     */
    public boolean unseekable;
    /**
     * Encoder delay and padding, taken from metadata when present and otherwise filled from the
     * Xing or Info tag; -1 marks a value as unknown.
     */
    public final TrackingTagParser gaplessInfo;
    public final MpegAudioHeader mpegHeader;
    public final HeaderReader headerReader;
    /**
     * Sentinel meaning no timestamp yet; the first frame after synchronization or seek sets it
     * from the seek map, and all sample times are offsets from it.
     */
    public long firstTimestampUs;
    /**
     * Bytes of the current frame not yet passed to the output; zero means the next read starts at
     * a frame header.
     */
    public int remainingFrameBytes;

    public Mp3Extractor() {
        throw null;
    }

    /**
     * The int argument is not read; dataEndPosition starts at -1 and firstTimestampUs at the unset
     * sentinel.
     */
    public Mp3Extractor(int unused) {
        this.scratch = new ByteReader(10);
        this.mpegHeader = new MpegAudioHeader();
        this.gaplessInfo = new TrackingTagParser();
        this.firstTimestampUs = -9223372036854775807L;
        this.headerReader = new HeaderReader();
        this.sampleOutput = new BufferedSampleWriter();
        this.dataEndPosition = -1L;
    }

    // Once the end of the data is known, rebuilds a seekable constant bitrate seek map with it.
    public final void adjustSeekMapDuration() {
        Seeker seeker = this.seekMap;
        if (seeker instanceof ConstantBitrateSeekMap && ((ConstantBitrateSeekMap) seeker).isSeekable()) {
            long endPosition = this.dataEndPosition;
            // A data end of -1 means no frame has been read yet, and an equal end needs no
            // rebuild.
            if (endPosition != -1L && endPosition != this.seekMap.getDataEndPosition()) {
                ConstantBitrateSeekMap map = (ConstantBitrateSeekMap) this.seekMap;
                long dataEnd = this.dataEndPosition;
                long dataStart = map.dataStart;
                int bitsPerSecond = map.bitsPerSecond;
                int rawBlockSize = map.rawBlockSize;
                // Arguments go in the constructor's order of bitrate, frame size, data end and
                // data start, so the map is rebuilt over the real end of data and its duration
                // follows from that.
                this.seekMap = new ConstantBitrateSeekMap(bitsPerSecond, rawBlockSize, dataEnd, dataStart);
                ExtractorOutput2 output = this.extractorOutput;
                // The new map replaces the old one in the output so consumers see the corrected
                // end.
                output.seekMap(this.seekMap);
            }
        }
    }

    /**
     * True when the peek position is more than four bytes into the last four bytes before the
     * seeker's data end, or when four bytes can't be peeked. For example, with data end 1000 a
     * peek position of 997 is past 996 and counts as the end. Otherwise the next four bytes sit at
     * the start of scratch for the caller to decode.
     */
    public final boolean reachedEnd(ExtractorInput2 input) throws IOException {
        Seeker seeker = this.seekMap;
        if (seeker != null) {
            long dataEnd = seeker.getDataEndPosition();
            if (dataEnd != -1L && input.getPeekPosition() > dataEnd + -4L) {
                return true;
            }
        }
        boolean peeked;
        try {
            // With end of input allowed, peekFully returns false at a clean end; an EOFException
            // from a partial read is treated the same way.
            peeked = input.peekFully(this.scratch.bytes, 0, 4, true);
        } catch (EOFException e) {
            return true;
        }
        return !peeked;
    }

    // Looks for four consecutive matching frame headers, skipping leading metadata first.
    public final boolean synchronize(ExtractorInput2 input, boolean sniffing) throws IOException {
        // Peeking starts from the current read position, whatever an earlier call left behind.
        input.resetPeekPosition();
        int metadataBytes;
        int candidateHeader;
        // Metadata is looked for only at the very start of the stream.
        if (input.getPosition() == 0L) {
            zzay peekedMetadata = this.headerReader.peekMetadata(input, null);
            this.metadata = peekedMetadata;
            if (peekedMetadata != null) {
                this.gaplessInfo.setFromMetadata(peekedMetadata);
            }
            // After peeking the metadata, the peek position equals its length.
            metadataBytes = (int) input.getPeekPosition();
            // Sniffing must leave the metadata unread, so it is stepped over only through peek
            // offsets.
            if (!sniffing) {
                input.skipFully(metadataBytes);
            }
            candidateHeader = 0;
        } else {
            candidateHeader = 0;
            metadataBytes = 0;
        }
        int validFrameCount = 0;
        int searchedBytes = 0;
        while (true) {
            // reachedEnd also loads the next four bytes at the peek position into scratch.
            if (!reachedEnd(input)) {
                ByteReader reader = this.scratch;
                reader.setPosition(0);
                int frameHeader = reader.readInt();
                // Before any frame is accepted (candidateHeader 0) any header is tried; after that
                // a header must match the first one once both are masked.
                if (candidateHeader == 0 || (~0x1f3ff & frameHeader) == (candidateHeader & ~0x1f3ffL)) {
                    int frameSize = MpegAudioUtil.getFrameSize(frameHeader);
                    if (frameSize != -1) {
                        // The first valid frame fixes mpegHeader and the candidate; the fourth
                        // consecutive match ends the search without moving past that frame.
                        if (++validFrameCount == 1) {
                            this.mpegHeader.populate(frameHeader);
                            candidateHeader = frameHeader;
                        } else if (validFrameCount == 4) {
                            break;
                        }
                        // Four header bytes are already peeked, so advancing by frameSize - 4
                        // lands the peek on the next frame's header.
                        input.advancePeekPosition(frameSize - 4);
                        continue;
                    }
                }
                int nextSearched = searchedBytes + 1;
                // The search gives up after 32768 bytes when sniffing and 131072 when reading;
                // reading refreshes the seek map and throws EOFException, and sniffing returns
                // false.
                if (searchedBytes == (sniffing ? 32768 : 131072)) {
                    if (!sniffing) {
                        adjustSeekMapDuration();
                        throw new EOFException();
                    }
                    return false;
                }
                // Sniffing restarts the peek one byte further past the metadata on each miss
                // (metadata of 10 bytes and a second miss peek from offset 12), while reading
                // consumes one byte per miss.
                if (sniffing) {
                    input.resetPeekPosition();
                    input.advancePeekPosition(metadataBytes + nextSearched);
                } else {
                    input.skipFully(1);
                }
                searchedBytes = nextSearched;
                candidateHeader = 0;
                validFrameCount = 0;
                continue;
            }
            // At end of input, at least one valid frame is enough to accept synchronization; with
            // none the seek map is refreshed and EOFException is thrown.
            if (validFrameCount <= 0) {
                adjustSeekMapDuration();
                throw new EOFException();
            }
            break;
        }
        // Sniffing now consumes the metadata and searched bytes so the read position sits on the
        // found header; reading already consumed them, so only the peek is reset.
        if (sniffing) {
            input.skipFully(metadataBytes + searchedBytes);
        } else {
            input.resetPeekPosition();
        }
        this.lastHeader = candidateHeader;
        return true;
    }

    @Override
    public final List getTracks() {
        SequenceIterator unusedIterator = ImmutableSequence.EMPTY_ITERATOR;
        return TrackHolder.DEFAULT;
    }

    @Override
    public final void init(ExtractorOutput2 extractorOutput) {
        this.extractorOutput = extractorOutput;
        // Only one track is created, and endTracks declares that no more will follow.
        this.sampleOutput = this.trackOutput = extractorOutput.track(0, 1);
        this.extractorOutput.endTracks();
    }

    @Override
    public final int read(ExtractorInput2 input, PositionHolder positionHolder) throws IOException {
        // init must have run, or this check fails.
        Assertions.checkNotNull(this.trackOutput);
        int sdkVersion = Util.sdkVersion;
        MpegAudioHeader header = this.mpegHeader;
        int result;
        readSample:
        {
            if (this.lastHeader == 0) {
                try {
                    // An EOFException while synchronizing ends the input, and read returns -1.
                    synchronize(input, false);
                } catch (EOFException e) {
                    result = -1;
                    break readSample;
                }
            }
            // The seeker and format are built once, on the first read that has a synchronized
            // header.
            if (this.seekMap == null) {
                // The whole first frame is peeked, not consumed, so it can still be read as audio
                // when it holds no tag.
                ByteReader frame = new ByteReader(header.frameSize);
                input.peekFully(frame.bytes, 0, header.frameSize);
                // offset of the Xing/Info tag inside the first frame
                int xingOffset;
                // For example, a clear version low bit with one channel puts the tag at offset 13,
                // and a set bit with two channels puts it at 36.
                if ((header.version & 1) != 0) {
                    xingOffset = header.channels != 1 ? 36 : 21;
                } else {
                    xingOffset = header.channels == 1 ? 13 : 21;
                }
                // Running time used when metadata reference points are accumulated below.
                long elapsedTime = 0L;
                // 1483304551 is "Xing", 1231971951 is "Info", 1447187017 is "VBRI"
                int seekHeader;
                findSeekHeader:
                {
                    // A Xing or Info word at the computed offset wins. Failing that, a VBRI word
                    // is looked for at fixed offset 36, which needs 40 bytes, and seekHeader 0
                    // means no tag was found.
                    if (frame.limit >= xingOffset + 4) {
                        frame.setPosition(xingOffset);
                        seekHeader = frame.readInt();
                        if (seekHeader == 1483304551) {
                            break findSeekHeader;
                        }
                        if (seekHeader == 1231971951) {
                            break findSeekHeader;
                        }
                    }
                    if (frame.limit >= 40) {
                        frame.setPosition(36);
                        seekHeader = frame.readInt() == 1447187017 ? 1447187017 : 0;
                    } else {
                        seekHeader = 0;
                    }
                }
                TrackingTagParser gapless = this.gaplessInfo;
                Seeker newSeeker;
                buildSeeker:
                {
                    // Info falls through to the shared Xing parsing below, and VBRI is handled
                    // here; with any other value the peek is reset and no seeker is built.
                    if (seekHeader != 1231971951) {
                        if (seekHeader == 1447187017) {
                            // Duration is frames times samples per frame (1152 at 32000 Hz or
                            // more, otherwise 576) in microseconds, rounded down. For example,
                            // 1000 frames at 44100 Hz give 1152000000000 / 44100 = 26122448 µs.
                            long inputLength = input.getLength();
                            long position = input.getPosition();
                            frame.skipBytes(10);
                            int frameCount = frame.readInt();
                            newSeeker = null;
                            vbri:
                            {
                                // A frame count of zero or less leaves newSeeker null, so a
                                // fallback seeker is chosen later.
                                if (frameCount > 0) {
                                    int sampleRate = header.sampleRate;
                                    long durationUs = Util.scaleLargeValue((long) frameCount,
                                            (sampleRate >= 32000 ? 1152 : 576) * 1000000L, (long) sampleRate,
                                            RoundingMode.DOWN);
                                    int entryCount = frame.readUnsignedShort();
                                    int scale = frame.readUnsignedShort();
                                    int entrySize = frame.readUnsignedShort();
                                    frame.skipBytes(2);
                                    long minPosition = header.frameSize + position;
                                    long[] timesUs = new long[entryCount];
                                    long[] positions = new long[entryCount];
                                    // Entry i gets time i × duration / entryCount and the current
                                    // byte position, never less than the end of the first frame;
                                    // then the position advances by the entry value times scale
                                    // (an entry of 300 with scale 2 advances 600 bytes).
                                    for (int index = 0; index < entryCount; index++) {
                                        timesUs[index] = index * durationUs / entryCount;
                                        positions[index] = Math.max(position, minPosition);
                                        int segmentSize;
                                        if (entrySize == 1) {
                                            segmentSize = frame.readUnsignedByte();
                                        } else if (entrySize == 2) {
                                            segmentSize = frame.readUnsignedShort();
                                        } else if (entrySize == 3) {
                                            segmentSize = frame.readUnsignedInt24();
                                        } else if (entrySize == 4) {
                                            segmentSize = frame.readUnsignedIntToInt();
                                        } else {
                                            // An entry size other than 1 to 4 abandons the table
                                            // and leaves newSeeker null.
                                            break vbri;
                                        }
                                        position = (long) segmentSize * scale + position;
                                    }
                                    // A size mismatch is only logged; the end computed from the
                                    // table is still used.
                                    if (inputLength != -1L && inputLength != position) {
                                        MediaLog.warn(TextBuilder.withValue(inputLength, "VBRI data size mismatch: ", ", ")
                                                .append(position).toString());
                                    }
                                    newSeeker = new VbriSeeker(timesUs, positions, durationUs, position, header.bitrate);
                                }
                            }
                            // The tag frame is consumed whether or not a seeker was built, so it
                            // is never written as audio.
                            input.skipFully(header.frameSize);
                            break buildSeeker;
                        }
                        if (seekHeader != 1483304551) {
                            input.resetPeekPosition();
                            newSeeker = null;
                            break buildSeeker;
                        }
                    }
                    // Flag value 1 adds a frame count, 2 a data size, 4 a 100-byte table of
                    // contents, and 8 four more bytes that are skipped; missing fields become -1
                    // or null.
                    int flags = frame.readInt();
                    int frameCount = (flags & 1) != 0 ? frame.readUnsignedIntToInt() : -1;
                    long dataSize;
                    if ((flags & 2) != 0) {
                        dataSize = frame.readUnsignedInt();
                    } else {
                        dataSize = -1L;
                    }
                    long[] tableOfContents;
                    if ((flags & 4) == 4) {
                        tableOfContents = new long[100];
                        for (int index = 0; index < 100; index++) {
                            tableOfContents[index] = frame.readUnsignedByte();
                        }
                    } else {
                        tableOfContents = null;
                    }
                    if ((flags & 8) != 0) {
                        frame.skipBytes(4);
                    }
                    int encoderDelay;
                    int encoderPadding;
                    // With at least 24 bytes left, a 24-bit value 21 bytes further on holds delay
                    // in its upper 12 bits and padding in its lower 12. For example, 0x2401C8
                    // gives delay 576 and padding 456.
                    if (frame.bytesLeft() >= 24) {
                        frame.skipBytes(21);
                        int delayAndPadding = frame.readUnsignedInt24();
                        encoderDelay = delayAndPadding >> 12;
                        encoderPadding = delayAndPadding & 0xfff;
                    } else {
                        encoderPadding = -1;
                        encoderDelay = -1;
                    }
                    long frames = frameCount;
                    MpegAudioHeader xingHeader = new MpegAudioHeader(0);
                    xingHeader.version = header.version;
                    xingHeader.mimeType = header.mimeType;
                    xingHeader.frameSize = header.frameSize;
                    xingHeader.sampleRate = header.sampleRate;
                    xingHeader.channels = header.channels;
                    xingHeader.bitrate = header.bitrate;
                    xingHeader.samplesPerFrame = header.samplesPerFrame;
                    // Tag values fill in only when metadata did not supply both delay and padding.
                    if ((gapless.encoderDelay == -1 || gapless.encoderPadding == -1) && encoderDelay != -1
                            && encoderPadding != -1) {
                        gapless.encoderDelay = encoderDelay;
                        gapless.encoderPadding = encoderPadding;
                    }
                    long position = input.getPosition();
                    // When the stream length and the tag's data size disagree, a notice is logged
                    // and the tag's size is used.
                    if (input.getLength() != -1L && dataSize != -1L) {
                        long inputLength = input.getLength();
                        long expectedLength = position + dataSize;
                        if (inputLength != expectedLength) {
                            MediaLog.notice(TextBuilder.withValue(input.getLength(), "Data size mismatch between stream (",
                                    ") and Xing frame (").append(expectedLength).append("), using Xing value.").toString());
                        }
                    }
                    input.skipFully(header.frameSize);
                    if (seekHeader == 1483304551) {
                        long durationUs;
                        // A missing or zero frame count gives no duration, and then no seeker.
                        if (frames != -1L && frames != 0L) {
                            long sampleCount = frames * xingHeader.samplesPerFrame + -1L;
                            durationUs = Util.samplesToDurationUs(xingHeader.sampleRate, sampleCount);
                        } else {
                            durationUs = -9223372036854775807L;
                        }
                        if (durationUs != -9223372036854775807L) {
                            // XingSeeker gets the table only when both data size and table are
                            // present; otherwise it is built without them.
                            if (dataSize != -1L && tableOfContents != null) {
                                newSeeker = new XingSeeker(position, xingHeader.frameSize, durationUs, xingHeader.bitrate,
                                        dataSize, tableOfContents);
                            } else {
                                newSeeker = new XingSeeker(position, xingHeader.frameSize, durationUs, xingHeader.bitrate,
                                        -1L, null);
                            }
                        } else {
                            newSeeker = null;
                        }
                    } else {
                        // Info is treated as constant bitrate. The data end is position + dataSize
                        // when known, else the stream length, and with neither there is no seeker.
                        long inputLength = input.getLength();
                        long durationUs;
                        if (frames != -1L && frames != 0L) {
                            long sampleCount = xingHeader.samplesPerFrame * frames + -1L;
                            durationUs = Util.samplesToDurationUs(xingHeader.sampleRate, sampleCount);
                        } else {
                            durationUs = -9223372036854775807L;
                        }
                        if (durationUs != -9223372036854775807L) {
                            long audioLength;
                            if (dataSize != -1L) {
                                inputLength = position + dataSize;
                                audioLength = dataSize - xingHeader.frameSize;
                            } else {
                                if (inputLength == -1L) {
                                    newSeeker = null;
                                    break buildSeeker;
                                }
                                audioLength = inputLength - position - xingHeader.frameSize;
                            }
                            RoundingMode mode = RoundingMode.HALF_UP;
                            // Bitrate is audio bytes × 8000000 / duration in µs, rounded half up.
                            // For example, 4000000 bytes over 200000000 µs give 160000 bits per
                            // second, and over 10000 frames the frame size is 400 bytes.
                            int bitrate = IntArithmetic.checkedCast(Util.scaleLargeValue(audioLength, 8000000L, durationUs, mode));
                            int frameSize = IntArithmetic.checkedCast(LongArithmetic.divide(audioLength, frames, mode));
                            long firstFrame = position + xingHeader.frameSize;
                            newSeeker = new ConstantBitrateSeekMap(bitrate, frameSize, inputLength, firstFrame);
                        } else {
                            newSeeker = null;
                        }
                    }
                }
                zzay frameMetadata = this.metadata;
                // Reference points start at the position after any consumed tag frame, with time
                // zero.
                long position = input.getPosition();
                ReferenceSeeker referenceSeeker;
                findReferences:
                {
                    if (frameMetadata != null) {
                        zzax[] entries = frameMetadata.ՙ;
                        // Only the first entry of type zzagm is used; each of its deviations adds
                        // one more position and time point, so n deviations give n + 1 points.
                        for (zzax entry : entries) {
                            if (entry instanceof zzagm) {
                                zzagm references = (zzagm) entry;
                                int[] byteDeviations = references.ᵎ;
                                int length = entries.length;
                                // duration comes from a "TLEN" text entry when present
                                long durationUs = -9223372036854775807L;
                                for (int index = 0; index < length; index++) {
                                    zzax other = entries[index];
                                    if (other instanceof zzagq) {
                                        zzagq textEntry = (zzagq) other;
                                        if (textEntry.ՙ.equals("TLEN")) {
                                            // The text value is in milliseconds and is converted
                                            // to microseconds; without a TLEN entry the duration
                                            // stays at the unset sentinel.
                                            durationUs = Util.msToUs(Long.parseLong((String) textEntry.ٴ.get(0)));
                                            break;
                                        }
                                    }
                                }
                                int referenceCount = byteDeviations.length;
                                int size = referenceCount + 1;
                                long[] positions = new long[size];
                                long[] times = new long[size];
                                positions[0] = position;
                                times[0] = 0L;
                                for (int index = 1; index <= referenceCount; index++) {
                                    int previous = index - 1;
                                    position += (long) (references.ٴ + byteDeviations[previous]);
                                    elapsedTime += (long) (references.ᴵ + references.ᵔ[previous]);
                                    positions[index] = position;
                                    times[index] = elapsedTime;
                                }
                                referenceSeeker = new ReferenceSeeker(durationUs, positions, times);
                                break findReferences;
                            }
                        }
                    }
                    referenceSeeker = null;
                }
                // Order of precedence: unseekable wins, then metadata reference points over any
                // tag seeker, and with neither a constant bitrate map is built from the next frame
                // header at the current position.
                if (this.unseekable) {
                    newSeeker = new UnseekableSeeker();
                } else {
                    if (referenceSeeker != null) {
                        newSeeker = referenceSeeker;
                    }
                    if (newSeeker != null) {
                        newSeeker.isSeekable();
                    } else {
                        input.peekFully(this.scratch.bytes, 0, 4);
                        this.scratch.setPosition(0);
                        // This repopulates mpegHeader from the frame at the read position, after
                        // any tag frame, so the format below uses that frame's fields.
                        header.populate(this.scratch.readInt());
                        long inputLength = input.getLength();
                        long currentPosition = input.getPosition();
                        int bitrate = header.bitrate;
                        int frameSize = header.frameSize;
                        newSeeker = new ConstantBitrateSeekMap(bitrate, frameSize, inputLength, currentPosition);
                    }
                }
                this.seekMap = newSeeker;
                // The seek map is handed to the output before the track format.
                this.extractorOutput.seekMap(newSeeker);
                FormatBuilder formatBuilder = new FormatBuilder();
                formatBuilder.setSampleMimeType(header.mimeType);
                formatBuilder.maxInputSize = 4096;
                formatBuilder.channelCount = header.channels;
                formatBuilder.sampleRate = header.sampleRate;
                formatBuilder.encoderDelay = gapless.encoderDelay;
                formatBuilder.encoderPadding = gapless.encoderPadding;
                formatBuilder.metadata = this.metadata;
                // The average bitrate is copied only when the seeker reports something other than
                // its sentinel value.
                if (this.seekMap.getAverageBitrate() != -2147483647) {
                    formatBuilder.averageBitrate = this.seekMap.getAverageBitrate();
                }
                this.sampleOutput.format(new Format(formatBuilder));
                // Recorded after any tag frame was consumed, so it marks the first audio frame.
                this.firstFramePosition = input.getPosition();
            } else {
                long firstFrame = this.firstFramePosition;
                if (firstFrame != 0L) {
                    long position = input.getPosition();
                    // A read position before the first audio frame, for example after seeking to
                    // zero, is skipped forward so metadata and tag bytes are not output.
                    if (position < firstFrame) {
                        input.skipFully((int) (firstFrame - position));
                    }
                }
            }
            int frameBytes = this.remainingFrameBytes;
            if (frameBytes == 0) {
                // At a frame boundary, reachedEnd both checks for the end and loads the next
                // header into scratch.
                input.resetPeekPosition();
                if (reachedEnd(input)) {
                    result = -1;
                    break readSample;
                }
                this.scratch.setPosition(0);
                int frameHeader = this.scratch.readInt();
                // the next frame must match the synchronized header outside its variable bits
                if ((~0x1f3ff & frameHeader) != (this.lastHeader & ~0x1f3ffL) || MpegAudioUtil.getFrameSize(frameHeader) == -1) {
                    // On a mismatch one byte is consumed, lastHeader is cleared and 0 is returned,
                    // so the next read synchronizes again from the following byte.
                    input.skipFully(1);
                    this.lastHeader = 0;
                    result = 0;
                    break readSample;
                }
                header.populate(frameHeader);
                // The first frame after synchronization or seek takes its time from the seek map
                // at its own position; later frames add samplesWritten to it.
                if (this.firstTimestampUs == -9223372036854775807L) {
                    this.firstTimestampUs = this.seekMap.getTimeUs(input.getPosition());
                }
                frameBytes = header.frameSize;
                this.remainingFrameBytes = frameBytes;
                // The end of this frame becomes the known data end that adjustSeekMapDuration
                // relies on if synchronization later fails.
                this.dataEndPosition = input.getPosition() + frameBytes;
                if (this.seekMap instanceof IndexSeeker) {
                    long timeUs = (this.samplesWritten + header.samplesPerFrame) * 1000000L / header.sampleRate;
                    throw null;
                }
            }
            // The output may take fewer bytes than asked; the rest stays in remainingFrameBytes
            // for the next read, and -1 means the input ended.
            int bytesRead = this.sampleOutput.sampleData(input, frameBytes, true);
            if (bytesRead != -1) {
                this.remainingFrameBytes -= bytesRead;
                if (this.remainingFrameBytes <= 0) {
                    TrackOutput2 output = this.sampleOutput;
                    long written = this.samplesWritten;
                    long baseTimeUs = this.firstTimestampUs;
                    // Timestamp = samplesWritten × 1000000 / sampleRate + firstTimestampUs. For
                    // example, 1152 samples written at 48000 Hz place the sample 24000 µs after
                    // the base.
                    output.sampleMetadata(written * 1000000L / header.sampleRate + baseTimeUs, 1, header.frameSize, 0, null);
                    this.samplesWritten += (long) header.samplesPerFrame;
                    this.remainingFrameBytes = 0;
                }
                result = 0;
            } else {
                result = -1;
            }
        }
        if (result == -1) {
            SeekMap currentSeekMap = this.seekMap;
            if (currentSeekMap instanceof IndexSeeker) {
                long timeUs = this.samplesWritten * 1000000L / header.sampleRate + this.firstTimestampUs;
                if (currentSeekMap.getDurationUs() != timeUs) {
                    IndexSeeker indexSeeker = (IndexSeeker) this.seekMap;
                    throw null;
                }
            }
        }
        return result;
    }

    @Override
    public final void seek(long position, long timeUs) {
        // The seek map is kept, but all per-frame state is cleared, so the next read synchronizes
        // and takes its first timestamp from the new position.
        this.lastHeader = 0;
        this.firstTimestampUs = -9223372036854775807L;
        this.samplesWritten = 0L;
        this.remainingFrameBytes = 0;
        if (this.seekMap instanceof IndexSeeker) {
            throw null;
        }
    }

    @Override
    public final boolean sniff(ExtractorInput2 extractorInput2) throws IOException {
        // When a header is found, sniffing consumes the metadata and searched bytes, leaving the
        // input positioned at the first frame.
        return this.synchronize(extractorInput2, true);
    }
}
