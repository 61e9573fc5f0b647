package app.core;

import java.util.Collections;
import java.util.List;

public final class DvbSubtitleStreamReader implements StreamSectionReader {
	public final List<SubtitleDescriptor> subtitleDescriptors;
	public final TrackOutput2[] outputs;

	public boolean started;
	public int pendingSections;
	public long startTimeUs;
	public int bytesWritten;

	public DvbSubtitleStreamReader(List<SubtitleDescriptor> subtitleDescriptors) {
		this.subtitleDescriptors = subtitleDescriptors;
		outputs = new TrackOutput2[subtitleDescriptors.size()];
		// -9223372036854775807L marks an unset time
		startTimeUs = -9223372036854775807L;
	}

	@Override
	public void seek() {
		started = false;
		startTimeUs = -9223372036854775807L;
	}

	@Override
	public void createTracks(ExtractorOutput2 extractorOutput, TrackIdSource idGenerator) {
		for (int i = 0; i < outputs.length; i++) {
			SubtitleDescriptor subtitleDescriptor = subtitleDescriptors.get(i);
			idGenerator.startTrack();
			idGenerator.incrementId();
			TrackOutput2 output = extractorOutput.track(idGenerator.trackId, 3);
			MediaFormat2 mediaFormat = new MediaFormat2();
			idGenerator.incrementId();
			mediaFormat.id = idGenerator.id;
			mediaFormat.sampleMimeType = "application/dvbsubs";
			mediaFormat.initData = Collections.singletonList(subtitleDescriptor.initData);
			mediaFormat.language = subtitleDescriptor.language;
			output.format(new TrackFormat(mediaFormat));
			outputs[i] = output;
		}
	}

	@Override
	public void packetStarted(int pesStartPosition, long pesTimeUs) {
		if ((pesStartPosition & 4) == 0) {
			return;
		}
		started = true;
		startTimeUs = pesTimeUs;
		bytesWritten = 0;
		pendingSections = 2;
	}

	@Override
	public void consume(AmfBuffer data) {
		if (!started) {
			return;
		}
		if (pendingSections == 2) {
			boolean allSectionDataRead = readSubtitleSectionByte(data, 0x20);
			if (!allSectionDataRead) {
				return;
			}
		}
		if (pendingSections == 1) {
			boolean allSectionDataRead = readSubtitleSectionByte(data, 0x00);
			if (!allSectionDataRead) {
				return;
			}
		}

		int dataPosition = data.position;
		int subtitleDataSize = data.bytesLeft();
		for (TrackOutput2 output : outputs) {
			data.setPosition(dataPosition);
			output.sampleData(subtitleDataSize, data);
		}
		bytesWritten += subtitleDataSize;
	}

	@Override
	public void packetFinished(boolean isEndOfInput) {
		if (!started) {
			return;
		}
		StateChecks.checkState(startTimeUs != -9223372036854775807L);
		for (TrackOutput2 output : outputs) {
			output.sampleMetadata(startTimeUs, 1, bytesWritten, 0, null);
		}
		started = false;
	}

	/**
	 * Returns whether the DVB subtitle section data was successfully read.
	 *
	 * <p>If no data is left, false is returned and nothing changes. Otherwise one byte is read and
	 * counted as a checked section; if it differs from the expected value, reading stops.
	 *
	 * @param data The subtitling data.
	 * @param expectedByte The expected byte for the DVB subtitle data.
	 * @return Whether the subtitle data read correctly.
	 */
	private boolean readSubtitleSectionByte(AmfBuffer data, int expectedByte) {
		if (data.bytesLeft() == 0) {
			return false;
		}
		if (data.readUnsignedByte() != expectedByte) {
			started = false;
		}
		pendingSections--;
		return started;
	}
}
