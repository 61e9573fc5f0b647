/*
 * Feeds DVB subtitle payloads into one track per configured subtitle entry. createOutputs must run
 * first so that outputs holds a track for every entry. startSegment opens a section only when flag
 * bit 4 is set. readSegment checks two header bytes and copies the rest of the data to every
 * output. flush then emits one sample covering those bytes at the section's time, and reset closes
 * any open section and forgets the time.
 */
package app.core;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.TrackOutput;

import com.google.android.exoplayer2.Format;

import java.util.Collections;
import java.util.List;

@Deprecated
public final class DvbSubtitleReader2 implements ElementaryStreamReader {
    public final List<TrackIdGeneratorHolder.SubtitleInfo> subtitles;
    public final TrackOutput[] outputs;
    public long timeUs;
    /**
     * Payload bytes copied in the current section, counted once however many outputs receive them;
     * flush uses this count as the sample size.
     */
    public int bytesWritten;
    public boolean sectionOpen;
    /**
     * Header bytes still to check: 2 after startSegment, then 1, then 0 once payload may be
     * copied.
     */
    public int pendingFields;

    public DvbSubtitleReader2(List<TrackIdGeneratorHolder.SubtitleInfo> subtitles) {
        this.subtitles = subtitles;
        this.outputs = new TrackOutput[subtitles.size()];
        this.timeUs = -9223372036854775807L;
    }

    @Override
    public final void readSegment(ParsableByteArray segment) {
        // Data arriving outside an opened section, or after a bad header byte has closed it, is
        // dropped.
        if (!sectionOpen) return;
        // A header byte can arrive in a later call than the one before it; an empty segment
        // returns without consuming anything, and the same check resumes on the next call.
        if (pendingFields == 2) {
            boolean a;
            if (segment.bytesLeft() == 0) {
                a = false;
            } else {
                int b = segment.readUnsignedByte();
                // The first header byte must be 32 and the second must be 0; any other value
                // closes the section, so the rest of its data is ignored.
                if (b != 32) sectionOpen = false;
                pendingFields = pendingFields - 1;
                a = sectionOpen;
            }
            if (!a) return;
        }

        if (pendingFields == 1) {
            boolean a;
            if (segment.bytesLeft() == 0) {
                a = false;
            } else {
                int b = segment.readUnsignedByte();
                if (b != 0) sectionOpen = false;
                pendingFields = pendingFields - 1;
                a = sectionOpen;
            }
            if (!a) return;
        }

        int position = segment.position;
        int len = segment.bytesLeft();
        // sampleData advances the segment, so its position is rewound before each output and every
        // output receives the same len bytes.
        for (TrackOutput output : this.outputs) {
            segment.setPosition(position);
            output.sampleData(len, segment);
        }
        bytesWritten = bytesWritten + len;
    }

    @Override
    public final void reset() {
        sectionOpen = false;
        timeUs = -9223372036854775807L;
    }

    @Override
    public final void flush() {
        if (sectionOpen) {
            // With the time still unset, no metadata is written, but the section still closes.
            if (this.timeUs != -9223372036854775807L) {
                for (TrackOutput output : this.outputs) {
                    output.sampleMetadata(this.timeUs, 1, bytesWritten, 0, null);
                }
            }
            sectionOpen = false;
        }
    }

    @Override
    public final void startSegment(int flags, long time) {
        if ((flags & 4) == 0) return;
        sectionOpen = true;
        if (time != -9223372036854775807L) {
            this.timeUs = time;
        }
        bytesWritten = 0;
        pendingFields = 2;
    }

    @Override
    public final void createOutputs(ExtractorOutput output, TrackIdGeneratorHolder.TrackIdGenerator idGenerator) {
        for (int i = 0; i < this.outputs.length; ++i) {
            TrackIdGeneratorHolder.SubtitleInfo subtitle = this.subtitles.get(i);
            idGenerator.reset();
            idGenerator.nextId();
            TrackOutput trackOutput = output.track(idGenerator.trackId, 3);
            Format.Builder builder = new Format.Builder();
            idGenerator.nextId();
            builder.id = idGenerator.id;
            builder.sampleMimeType = "application/dvbsubs";
            builder.initializationData = Collections.singletonList(subtitle.initializationData);
            builder.language = subtitle.language;
            trackOutput.format(new Format(builder));
            this.outputs[i] = trackOutput;
        }
    }
}
