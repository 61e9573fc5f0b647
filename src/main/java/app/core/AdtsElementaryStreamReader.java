/*
 * Splits an ADTS byte stream, fed in chunks through consume, into AAC frames and ID3 tags, and
 * writes each one's bytes as a sample to the audio or ID3 TrackOutput. The state field carries
 * progress between calls. findSample scans for a sync word or the ID3 prefix, and
 * isSyncPositionValid and checkAdtsHeader vet the first frame. continueRead then gathers a
 * fixed-size header, and parseAdtsHeader or parseId3Header set frameSize and currentOutput for
 * readSample. packetStarted supplies the timestamps that readSample advances per sample, and
 * createTracks must run before consume.
 */
package app.core;
import com.google.android.exoplayer2.audio.AacUtil;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.Format;

import java.util.Arrays;
import java.util.Collections;

/**
 * Parses a continuous ADTS byte stream and extracts individual frames.
 */
@Deprecated
public final class AdtsElementaryStreamReader implements ElementaryStreamReader {

  public static final byte[] ID3_HEADER = {'I', 'D', '3'};
  private static final int ID3_HEADER_SIZE = 10;
  private static final int ADTS_HEADER_SIZE_WITHOUT_CRC = 5;
  private static final int CRC_SIZE = 2;

  /**
   * Values of state that consume dispatches on; every path back to STATE_FINDING_SAMPLE also
   * resets bytesRead and matchState.
   */
  private static final int STATE_FINDING_SAMPLE = 0;
  private static final int STATE_CHECKING_ADTS_HEADER = 1;
  private static final int STATE_READING_ID3_HEADER = 2;
  private static final int STATE_READING_ADTS_HEADER = 3;
  private static final int STATE_READING_SAMPLE = 4;

  // Match states used while looking for the ADTS sync word or an ID3 tag.
  private static final int MATCH_STATE_START = 0x100;
  /**
   * Match states sit above the low byte, so matchState | byteValue forms a single switch key, e.g.
   * MATCH_STATE_I | 'D' = 0x300 | 0x44 = 0x344.
   */
  private static final int MATCH_STATE_FF = 0x200;
  private static final int MATCH_STATE_I = 0x300;
  private static final int MATCH_STATE_ID = 0x400;

  private static final long TIME_UNSET = -9223372036854775807L;
  private static final int TRACK_TYPE_AUDIO = 1;
  private static final int TRACK_TYPE_METADATA = 5;
  private static final int BUFFER_FLAG_KEY_FRAME = 1;

  public final boolean hasAdtsHeaderFlag;

  /**
   * Seven bytes: the header after the sync bytes plus CRC. isSyncPositionValid and checkAdtsHeader
   * also use it as look-ahead scratch, and the header read later overwrites that.
   */
  public final ParsableBitArray adtsScratchBits2;
  /**
   * Ten-byte ID3 header buffer whose first three bytes already hold the tag prefix, so a header
   * read resumes at offset 3.
   */
  public final ParsableByteArray adtsScratchBytes;

  public final String language;
  public String trackId;
  public boolean isMpeg2;
  /**
   * Set once the first ADTS header has produced the audio format; later headers then skip the
   * format fields.
   */
  public boolean hasCrc;
  /**
   * Sample rate index of the first accepted frame, or -1; later candidates must carry the same
   * index.
   */
  public int currentFrameId;
  public int previousFrameId;
  public int mpegVersion;
  public long frameDurationUs;
  public TrackOutput id3Output;
  public TrackOutput output;
  /**
   * Amount timeUs advances after the current sample: frameDurationUs for audio, 0 for an ID3 tag.
   */
  public long currentSampleDurationUs;
  public int frameSize;

  public TrackOutput currentOutput;

  // Parsing state.
  public int state;
  public int bytesRead;
  /**
   * Once true, sync words skip both the look-ahead check and checkAdtsHeader; seek and a sample
   * rate mismatch clear it.
   */
  public boolean foundSyncWord;
  public int matchState;
  public long timeUs;

  /**
   * @param language The language of the audio track.
   * @param seenFirstAdtsHeader Whether an ID3 metadata track is output.
   */
  public AdtsElementaryStreamReader(String language, boolean seenFirstAdtsHeader) {
    adtsScratchBits2 = new ParsableBitArray(new byte[ADTS_HEADER_SIZE_WITHOUT_CRC + CRC_SIZE],
        ADTS_HEADER_SIZE_WITHOUT_CRC + CRC_SIZE);
    adtsScratchBytes = new ParsableByteArray(Arrays.copyOf(ID3_HEADER, ID3_HEADER_SIZE));
    state = STATE_FINDING_SAMPLE;
    bytesRead = 0;
    matchState = MATCH_STATE_START;
    previousFrameId = -1;
    currentFrameId = -1;
    frameDurationUs = TIME_UNSET;
    timeUs = TIME_UNSET;
    this.hasAdtsHeaderFlag = seenFirstAdtsHeader;
    this.language = language;
  }

  @Override
  public void seek() {
    // Keeps currentFrameId and previousFrameId, so frames after a seek must still match the first
    // frame's index and version bit.
    timeUs = TIME_UNSET;
    foundSyncWord = false;
    state = STATE_FINDING_SAMPLE;
    bytesRead = 0;
    matchState = MATCH_STATE_START;
  }

  @Override
  public void packetStarted(int flags, long pesTimeUs) {
    if (pesTimeUs != TIME_UNSET) {
      timeUs = pesTimeUs;
    }
  }

  @Override
  public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
    // The audio track takes the first generated id, and its formatId becomes trackId for the audio
    // Format.
    idGenerator.generateNewId();
    idGenerator.maybeThrowUninitializedError();
    trackId = idGenerator.formatId;
    idGenerator.maybeThrowUninitializedError();
    currentOutput = output = extractorOutput.track(idGenerator.trackId, TRACK_TYPE_AUDIO);
    // findSample routes ID3 tags to id3Output whatever this flag says, so both branches give it an
    // object.
    if (hasAdtsHeaderFlag) {
      idGenerator.generateNewId();
      idGenerator.maybeThrowUninitializedError();
      TrackOutput metadataOutput = id3Output = extractorOutput.track(idGenerator.trackId, TRACK_TYPE_METADATA);
      Format.Builder builder = new Format.Builder();
      idGenerator.maybeThrowUninitializedError();
      builder.ˊ = idGenerator.formatId;
      builder.ʾ = "application/id3";
      metadataOutput.format(new Format(builder));
      return;
    }
    // Ignore metadata in case hasAdtsHeaderFlag is false.
    id3Output = new NullId3Reader();
  }

  @Override
  public void packetFinished() {
    // Do nothing.
  }

  @Override
  public void consume(ParsableByteArray data) throws ParserException {
    assertTracksCreated();
    // A header or sample cut off at the end of a chunk resumes on the next call, because state and
    // bytesRead persist.
    while (data.bytesLeft() > 0) {
      switch (state) {
        case STATE_FINDING_SAMPLE:
          findSample(data);
          break;
        case STATE_CHECKING_ADTS_HEADER:
          checkAdtsHeader(data);
          break;
        case STATE_READING_ID3_HEADER:
          if (continueRead(data, adtsScratchBytes.data, ID3_HEADER_SIZE)) {
            parseId3Header();
          }
          break;
        case STATE_READING_ADTS_HEADER:
          if (continueRead(
              data, adtsScratchBits2.data, isMpeg2 ? ADTS_HEADER_SIZE_WITHOUT_CRC + CRC_SIZE
                  : ADTS_HEADER_SIZE_WITHOUT_CRC)) {
            parseAdtsHeader();
          }
          break;
        case STATE_READING_SAMPLE:
          readSample(data);
          break;
        default:
          throw new IllegalStateException();
      }
    }
  }

  private void findSample(ParsableByteArray pesBuffer) {
    // Scans with a local position and writes it back only on exit, because isSyncPositionValid
    // moves the buffer position while it looks ahead.
    byte[] adtsData = pesBuffer.data;
    int position = pesBuffer.position;
    int endOffset = pesBuffer.limit;
    while (position < endOffset) {
      int nextPosition = position + 1;
      int byteValue = adtsData[position] & 0xFF;
      // Mask 0xF6 needs the high nibble 1111 with bits 0x04 and 0x02 clear, leaving 0x08 and 0x01
      // free; position - 1 is the 0xFF byte. Look-ahead runs only until foundSyncWord is set.
      if (matchState == MATCH_STATE_FF && (byteValue & 0xF6) == 0xF0
          && (foundSyncWord || isSyncPositionValid(pesBuffer, position - 1))) {
        // Sync word found: continue with the ADTS header.
        mpegVersion = (byteValue & 0x08) >> 3;
        isMpeg2 = (byteValue & 0x01) == 0;
        if (!foundSyncWord) {
          state = STATE_CHECKING_ADTS_HEADER;
          bytesRead = 0;
        } else {
          state = STATE_READING_ADTS_HEADER;
          bytesRead = 0;
        }
        pesBuffer.setPosition(nextPosition);
        return;
      }
      switch (matchState | byteValue) {
        case MATCH_STATE_START | 0xFF:
          matchState = MATCH_STATE_FF;
          break;
        case MATCH_STATE_START | 'I':
          matchState = MATCH_STATE_I;
          break;
        case MATCH_STATE_I | 'D':
          matchState = MATCH_STATE_ID;
          break;
        case MATCH_STATE_ID | '3':
          state = STATE_READING_ID3_HEADER;
          // The prefix counts as read, so continueRead fills bytes 3 to 9; position 0 lets
          // parseId3Header pass on the whole header.
          bytesRead = ID3_HEADER.length;
          frameSize = 0;
          adtsScratchBytes.setPosition(0);
          pesBuffer.setPosition(nextPosition);
          return;
        default:
          if (matchState != MATCH_STATE_START) {
            // Restart matching and check the same byte again.
            matchState = MATCH_STATE_START;
            // Example: FF FF F1. The second 0xFF fails the sync test, resets here and is read
            // again as a new 0xFF, and F1 then completes the sync word.
            continue;
          }
          break;
      }
      position = nextPosition;
    }
    pesBuffer.setPosition(position);
  }

  /**
   * Checks whether a sync word candidate starting at {@code syncPositionCandidate} is followed by
   * a plausible ADTS header and by the start of a next frame or ID3 tag. Moves the buffer
   * position while doing so.
   */
  private boolean isSyncPositionValid(ParsableByteArray pesBuffer, int syncPositionCandidate) {
    // Bit index 4 of the byte after 0xFF (mask 0x08) must equal the first frame's version bit.
    pesBuffer.setPosition(syncPositionCandidate + 1);
    if (pesBuffer.bytesLeft() < 1) {
      return false;
    }
    pesBuffer.readBytes(adtsScratchBits2.data, 0, 1);
    adtsScratchBits2.setPosition(4);
    int mpegId = adtsScratchBits2.readBits(1);
    if (previousFrameId != -1 && mpegId != previousFrameId) {
      return false;
    }
    // Bits 2-5 of the third byte are compared with the first frame's sample rate index; the
    // position then goes back so the 4-byte read below starts right after the sync bytes either
    // way.
    if (currentFrameId != -1) {
      if (pesBuffer.bytesLeft() < 1) {
        return true;
      }
      pesBuffer.readBytes(adtsScratchBits2.data, 0, 1);
      adtsScratchBits2.setPosition(2);
      if (adtsScratchBits2.readBits(4) != currentFrameId) {
        return false;
      }
      pesBuffer.setPosition(syncPositionCandidate + 2);
    }
    // With too few bytes to judge, the candidate is accepted.
    if (pesBuffer.bytesLeft() < 4) {
      return true;
    }
    pesBuffer.readBytes(adtsScratchBits2.data, 0, 4);
    // Bits 14-26 after the sync bytes hold the frame length, which counts the sync bytes and
    // header as well, so anything under 7 cannot be a frame.
    adtsScratchBits2.setPosition(14);
    int frameLength = adtsScratchBits2.readBits(13);
    if (frameLength < 7) {
      // Frame length is invalid.
      return false;
    }
    byte[] pesBufferData = pesBuffer.data;
    int pesBufferLimit = pesBuffer.limit;
    // Example: a candidate at 100 with frameLength 371 expects the next 0xFF or ID3 prefix at 471.
    int nextSyncPosition = syncPositionCandidate + frameLength;
    if (nextSyncPosition >= pesBufferLimit) {
      // The next frame is not in the buffer yet.
      return true;
    }
    if (pesBufferData[nextSyncPosition] == (byte) 0xFF) {
      if (++nextSyncPosition == pesBufferLimit) {
        return true;
      }
      byte nextByte = pesBufferData[nextSyncPosition];
      return (nextByte & 0xF6) == 0xF0 && (nextByte & 0x08) >> 3 == mpegId;
    }
    if (pesBufferData[nextSyncPosition] != 'I') {
      return false;
    }
    if (++nextSyncPosition == pesBufferLimit) {
      return true;
    }
    if (pesBufferData[nextSyncPosition] != 'D') {
      return false;
    }
    if (++nextSyncPosition == pesBufferLimit) {
      return true;
    }
    return pesBufferData[nextSyncPosition] == '3';
  }

  /**
   * Checks the sample rate index of the header following a sync word against the first frame's.
   */
  private void checkAdtsHeader(ParsableByteArray buffer) {
    // Peeks the first header byte without consuming it, since STATE_READING_ADTS_HEADER reads it
    // again.
    if (buffer.bytesLeft() == 0) {
      return;
    }
    adtsScratchBits2.data[0] = buffer.data[buffer.position];
    adtsScratchBits2.setPosition(2);
    int sampleRateIndex = adtsScratchBits2.readBits(4);
    // On a mismatch the buffer position is unchanged, so scanning restarts from the peeked byte.
    if (currentFrameId != -1 && sampleRateIndex != currentFrameId) {
      foundSyncWord = false;
      state = STATE_FINDING_SAMPLE;
      bytesRead = 0;
      matchState = MATCH_STATE_START;
      return;
    }
    if (!foundSyncWord) {
      foundSyncWord = true;
      previousFrameId = mpegVersion;
      currentFrameId = sampleRateIndex;
    }
    state = STATE_READING_ADTS_HEADER;
    bytesRead = 0;
  }

  /**
   * Continues a read from the provided {@code source} into a given {@code target}. It's assumed the
   * target is an array of size {@code targetLength}. {@code bytesRead} indicates the number of
   * bytes currently in {@code target}, and hence the offset at which read data should be written.
   *
   * @param source The source from which to read.
   * @param target The target into which data is to be read.
   * @param targetLength The target length of the read.
   * @return True if the target length was reached after the read, indicating that the read has been
   *     made. False otherwise.
   */
  private boolean continueRead(ParsableByteArray source, byte[] target, int targetLength) {
    // Example: a 7-byte header split 3 + 4 across two chunks returns false with bytesRead 3, then
    // true.
    int bytesToRead = Math.min(source.bytesLeft(), targetLength - bytesRead);
    source.readBytes(target, bytesRead, bytesToRead);
    bytesRead += bytesToRead;
    return bytesRead == targetLength;
  }

  private void readSample(ParsableByteArray pesBuffer) {
    // For an ID3 tag bytesRead starts at 10, so only the body remains to be copied.
    int bytesToRead = Math.min(pesBuffer.bytesLeft(), frameSize - bytesRead);
    currentOutput.sampleData(bytesToRead, pesBuffer);
    bytesRead += bytesToRead;
    if (bytesRead == frameSize) {
      // Until packetStarted supplies a time, completed samples get their data but no
      // sampleMetadata call.
      if (timeUs != TIME_UNSET) {
        currentOutput.sampleMetadata(timeUs, BUFFER_FLAG_KEY_FRAME, frameSize, 0, null);
        timeUs += currentSampleDurationUs;
      }
      state = STATE_FINDING_SAMPLE;
      bytesRead = 0;
      matchState = MATCH_STATE_START;
    }
  }

  private void parseId3Header() {
    // The header is written first from position 0; offset 6 holds the body size as four bytes of 7
    // bits each. Example: 00 00 02 01 gives 2 * 128 + 1 = 257, so frameSize is 267.
    id3Output.sampleData(ID3_HEADER_SIZE, adtsScratchBytes);
    adtsScratchBytes.setPosition(6);
    TrackOutput output = id3Output;
    int sampleSize = ID3_HEADER_SIZE + adtsScratchBytes.readSynchSafeInt();
    state = STATE_READING_SAMPLE;
    bytesRead = ID3_HEADER_SIZE;
    currentOutput = output;
    currentSampleDurationUs = 0;
    frameSize = sampleSize;
  }

  private void parseAdtsHeader() {
    ParsableBitArray adtsScratch = adtsScratchBits2;
    adtsScratch.setPosition(0);
    if (!hasCrc) {
      // The first two bits hold the profile minus one; any value other than 2 is replaced by 2
      // after PlayerLog.warn().
      int audioObjectType = adtsScratch.readBits(2) + 1;
      if (audioObjectType != 2) {
        PlayerLog.warn();
        audioObjectType = 2;
      }
      // Skips the sample rate index and one bit; the index used below is currentFrameId.
      adtsScratch.skipBits(5);
      int channelConfig = adtsScratch.readBits(3);
      // Packs object type, sample rate index and channel config into two bytes. Example: type 2,
      // index 4, channels 2 give 0x12 and 0x10.
      byte[] audioSpecificConfig = {
          (byte) (((audioObjectType << 3) & 0xF8) | ((currentFrameId >> 1) & 0x07)),
          (byte) (((channelConfig << 3) & 0x78) | ((currentFrameId << 7) & 0x80))
      };
      AacUtil.Config aacConfig =
          AacUtil.parseAudioSpecificConfig(new ParsableBitArray(audioSpecificConfig, 2), false);
      Format.Builder builder = new Format.Builder();
      builder.ˊ = trackId;
      builder.ʾ = "audio/mp4a-latm";
      builder.ʽ = aacConfig.codecs;
      builder.ՙ = aacConfig.channelCount;
      builder.י = aacConfig.sampleRateHz;
      builder.ˈ = Collections.singletonList(audioSpecificConfig);
      builder.ˎ = language;
      Format format = new Format(builder);
      // An AAC frame holds 1024 samples; duration in microseconds.
      frameDurationUs = 1024000000L / format.יִ;
      output.format(format);
      hasCrc = true;
    } else {
      adtsScratch.skipBits(10);
    }
    adtsScratch.skipBits(4);
    int frameSize = adtsScratch.readBits(13);
    // Exclude the two sync word bytes and the header from the sample size.
    frameSize -= 2 + ADTS_HEADER_SIZE_WITHOUT_CRC;
    // Example: frame length 371 with CRC leaves 371 - 7 - 2 = 362 payload bytes.
    if (isMpeg2) {
      frameSize -= CRC_SIZE;
    }
    TrackOutput output = this.output;
    long frameDurationUs = this.frameDurationUs;
    state = STATE_READING_SAMPLE;
    bytesRead = 0;
    currentOutput = output;
    currentSampleDurationUs = frameDurationUs;
    this.frameSize = frameSize;
  }

  private void assertTracksCreated() {
    // getClass on a null output throws NullPointerException, so consume fails at once if
    // createTracks has not run.
    output.getClass();
    int sdkInt = Util.SDK_INT;
  }

}
