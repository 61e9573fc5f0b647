/*
 * Interface for extractors that receive an ExtractorOutput2 through init and take input from
 * ExtractorInput2 in sniff and read, both of which may throw IOException.
 */
package app.core;
import com.google.android.exoplayer2.extractor.PositionHolder;

import java.io.IOException;
import java.util.List;

/** Extracts media samples from a container file. */
public interface Extractor {

  void init(ExtractorOutput2 output);

  int read(ExtractorInput2 input, PositionHolder seekPosition) throws IOException;

  void seek(long position, long timeUs);

  boolean sniff(ExtractorInput2 input) throws IOException;

  List getTracks();
}
