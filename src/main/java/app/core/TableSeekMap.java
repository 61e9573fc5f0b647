/*
 * Maps between playback time and byte position using a table of 100 entries. Each entry gives, for
 * one percent of durationUs, a position scaled from 0 to 256 of dataSize. getTimeUs and
 * getSeekPoints interpolate linearly between neighbouring entries and use 256 as the value after
 * index 99. Without a table the map is not seekable: time lookups return 0 and every seek goes to
 * dataStart + minBytes.
 */
package app.core;
import com.google.android.exoplayer2.util.Assertions;

/** A {@link PositionSeeker} that looks up byte positions in a 100-entry table scaled to 256. */
@Deprecated
public final class TableSeekMap implements PositionSeeker {

	public final long dataStart;
	public final int minBytes;
	public final long durationUs;
	public final long[] xingTable;
	public final long dataSize;
	public final long endTimeUs;

	public TableSeekMap(long startPosition, int minBytes, long durationUs, long dataSize, long[] xingTable) {
		this.dataStart = startPosition;
		this.minBytes = minBytes;
		this.durationUs = durationUs;
		this.xingTable = xingTable;
		this.dataSize = dataSize;
		// endTimeUs is -1 when dataSize is -1.
		this.endTimeUs = dataSize != -1L ? startPosition + dataSize : -1L;
	}

	@Override
	public final boolean isSeekable() {
		return xingTable != null;
	}

	@Override
	public final long getEndTimeUs() {
		return endTimeUs;
	}

	@Override
	public final long getDurationUs() {
		return durationUs;
	}

	@Override
	public final long getTimeUs(long pos) {
		long displacement = pos - dataStart;

		// A position at or before minBytes past dataStart also returns 0.
		if (!(isSeekable() && displacement > minBytes)) {
			return 0;
		}

		Assertions.checkStateNotNull(xingTable);
		// Scales the displacement into table units, e.g. displacement 500 with dataSize 1000 gives
		// 128.0.
		double fractionalPosition = (256.0 * displacement) / dataSize;
		int prevTableIndex = MediaMath.findIndex(xingTable, (long) fractionalPosition, true);

		long previousTimeUs = (durationUs * prevTableIndex) / 100;
		long previousBytes = xingTable[prevTableIndex];
		long nextTimeUs = (durationUs * (prevTableIndex + 1)) / 100;
		long nextBytes = prevTableIndex == 99 ? 256 : xingTable[prevTableIndex + 1];
		// Equal neighbouring entries would divide by zero, so the ratio is 0 instead.
		double ratio =
				previousBytes == nextBytes
						? 0 :
						((fractionalPosition - previousBytes)
								/ (double)
								(nextBytes - previousBytes)
						);
		return previousTimeUs + Math.round(ratio * (nextTimeUs - previousTimeUs));
	}

	@Override
	public final SeekResult.Points getSeekPoints(long timeUs) {
		if (!isSeekable()) {
			SeekPosition startPoint = new SeekPosition(0, dataStart + minBytes);
			return new SeekResult.Points(startPoint, startPoint);
		}

		// Clamping first keeps percent within 0 to 100, so prevTableIndex below stays within 0 to
		// 99.
		timeUs = MediaMath.clamp(timeUs, 0, durationUs);
		double percent = (timeUs * 100.0) / durationUs;
		double ratio;
		if (percent <= 0.0) {
			ratio = 0;
		} else if (percent >= 100.0) {
			ratio = 256;
		} else {
			// Example: durationUs 10,000,000 and timeUs 2,550,000 give percent 25.5 and index 25.
			// With table entries 60 and 64, the ratio is 60 + 0.5 * 4 = 62, which becomes 62/256
			// of dataSize.
			int prevTableIndex = (int) percent;
			Assertions.checkStateNotNull(xingTable);
			double previousBytesAtIndex = xingTable[prevTableIndex];
			double nextBytesAtIndex =
					prevTableIndex == 99 ? 256.0 : xingTable[prevTableIndex + 1];
			ratio = previousBytesAtIndex
					+ ((percent - prevTableIndex) * (nextBytesAtIndex - previousBytesAtIndex));
		}
		ratio /= 256;

		long bytes =
				dataStart
						+ MediaMath.clamp(Math.round(ratio * dataSize), minBytes, dataSize - 1);
		SeekPosition seekPoint = new SeekPosition(timeUs, bytes);
		return new SeekResult.Points(seekPoint, seekPoint);
	}
}
