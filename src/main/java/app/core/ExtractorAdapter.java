/*
 * Wraps a DelegateExtractor and forwards reading, seeking and sniffing to it, while init hands it
 * the output by storing into its output field. Track listing never reaches the delegate and
 * returns the fixed TrackLists.DEFAULT instead.
 */
package app.core;
import com.google.android.exoplayer2.extractor.PositionHolder;

import java.io.IOException;
import java.util.List;

public final class ExtractorAdapter implements Extractor {
    public final DelegateExtractor extractor;

    public ExtractorAdapter() {
        this.extractor = new DelegateExtractor();
    }

    public ExtractorAdapter(int i) {
        this.extractor = new DelegateExtractor();
    }

    @Override
    public final List getTracks() {
        DefaultValue defaultValue = ColorInfo.DEFAULT_VALUE;
        return TrackLists.DEFAULT;
    }

    @Override
    public final int read(ExtractorInput2 extractorInput, PositionHolder positionHolder) throws IOException {
        // The return code and any IOException come straight from the delegate.
        return this.extractor.read(extractorInput, positionHolder);
    }

    @Override
    public final void seek(long position, long time) {
        this.extractor.seek(position, time);
    }

    @Override
    public final boolean sniff(ExtractorInput2 extractorInput) throws IOException {
        return this.extractor.sniff(extractorInput);
    }

    @Override
    public final void init(ExtractorOutput2 extractorOutput) {
        // The delegate receives the output only through this field assignment.
        this.extractor.output = extractorOutput;
    }
}
