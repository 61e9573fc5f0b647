/*
 * Static helper that passes length bytes of data, starting at its current position, to the
 * TrackOutput's sampleData.
 */
package app.core;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.TrackOutput;

public final class WriteHelper {
  public static void writeItem(final TrackOutput output, final ParsableByteArray data, final int length) {
    output.sampleData(data, length);
  }
}
