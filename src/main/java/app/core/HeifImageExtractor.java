/*
 * Recognises an image stream by peeking at its opening bytes, reusing the four-byte sniffer buffer
 * for each comparison. Once the stream is recognised, reading, seeking and output setup are handed
 * unchanged to an image track extractor created for the image/heif type. Sniffing uses only peek
 * calls.
 */
package app.core;
import com.google.android.exoplayer2.extractor.PositionHolder;

import java.io.IOException;
import java.util.List;

public final class HeifImageExtractor implements Extractor {

  public final AmfBuffer sniffer;
  public final ImageTrackExtractor extractor;

  public HeifImageExtractor() {
    this.sniffer = new AmfBuffer(4);
    this.extractor = new ImageTrackExtractor(-1, -1, "image/heif");
  }

  @Override
  public final List getTracks() {
    // No tracks are reported up front.
    return ArrayValueList.EMPTY;
  }

  @Override
  public final int read(ExtractorInput2 input, PositionHolder seekPosition) throws IOException {
    return extractor.read(input, seekPosition);
  }

  @Override
  public final void seek(long position, long timeUs) {
    extractor.seek(position, timeUs);
  }

  @Override
  public final boolean sniff(ExtractorInput2 input) throws IOException {
    return checkImageTypeConsistency(input);
  }

  /**
   * Expects an 'ftyp' box carrying the 'heic' brand.
   */
  private boolean checkImageTypeConsistency(ExtractorInput2 input) throws IOException {
    DefaultExtractorInput peekInput = (DefaultExtractorInput) input;
    // Skips the first four bytes, so the two checks below read bytes 4 to 7 and then bytes 8 to
    // 11. Either mismatch returns false at once.
    peekInput.advancePeek(4, false);
    AmfBuffer temp = sniffer;
    temp.reset(4);
    peekInput.peekFully(temp.data, 0, 4, false);
    if (temp.readInt() != 1718909296) return false;
    temp.reset(4);
    peekInput.peekFully(temp.data, 0, 4, false);
    if (temp.readInt() != 1751476579) return false;
    return true;
  }

  @Override
  public final void init(ExtractorOutput2 output) {
    this.extractor.init(output);
  }
}
