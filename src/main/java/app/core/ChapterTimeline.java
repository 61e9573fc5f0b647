/*
 * Answers which timed cues show at a given time and exposes all cue boundaries as sorted event
 * times. The constructor flattens each cue's start and end into one array and sorts a copy of it.
 * listItems reads the flat array, while countItems, size and idAt read only the sorted copy.
 */
package app.core;
import com.google.android.exoplayer2.util.Assertions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Deprecated
public final class ChapterTimeline implements PagedSource {
	public final List<TimedCue> cues;
	public final long[] startTimesUs;
	public final long[] sortedEndTimes;

	/**
	 * Each element must be a TimedCue; cue i owns slots 2i and 2i+1, so both arrays hold twice the
	 * cue count.
	 */
	public ChapterTimeline(ArrayList timedCues) {
		this.cues = Collections.unmodifiableList(new ArrayList<>(timedCues));
		this.startTimesUs = new long[timedCues.size() * 2];
		for (int i = 0; i < timedCues.size(); i++) {
			TimedCue cue = (TimedCue) timedCues.get(i);
			int pairIndex = i * 2;
			long[] times = this.startTimesUs;
			times[pairIndex] = cue.startTimeUs;
			times[pairIndex + 1] = cue.endTimeUs;
		}
		long[] allTimes = this.startTimesUs;
		// E.g. cues [0,5) and [2,3) give {0,5,2,3} and the sorted copy {0,2,3,5}.
		this.sortedEndTimes = Arrays.copyOf(allTimes, allTimes.length);
		Arrays.sort(this.sortedEndTimes);
	}

	@Override
	public final List<Cue> listItems(long timeUs) {
		ArrayList cueList = new ArrayList();
		ArrayList defaultLineCues = new ArrayList();
		for (int i = 0; i < this.cues.size(); i++) {
			int pairIndex = i * 2;
			long[] times = this.startTimesUs;
			// The end is exclusive: at timeUs 5 the cue [0,5) is skipped.
			if (times[pairIndex] <= timeUs && timeUs < times[pairIndex + 1]) {
				TimedCue cue = this.cues.get(i);
				// Cues whose line is -Float.MAX_VALUE are sorted and given lines below; the rest
				// keep their own line and come first in the result.
				if (cue.cue.line == -3.4028235E38f) {
					defaultLineCues.add(cue);
				} else {
					cueList.add(cue.cue);
				}
			}
		}
		Collections.sort(defaultLineCues, new TimedCueComparator());
		for (int i = 0; i < defaultLineCues.size(); i++) {
			Cue source = ((TimedCue) defaultLineCues.get(i)).cue;
			Cue.Builder cueBuilder = new Cue.Builder(0);
			cueBuilder.text = source.text;
			cueBuilder.textAlignment = source.textAlignment;
			cueBuilder.multiRowAlignment = source.multiRowAlignment;
			cueBuilder.bitmap = source.bitmap;
			cueBuilder.bitmapHeight = source.bitmapHeight;
			cueBuilder.lineType = source.lineType;
			cueBuilder.lineAnchor = source.lineAnchor;
			cueBuilder.position = source.position;
			cueBuilder.positionAnchor = source.positionAnchor;
			cueBuilder.textSize = source.textSize;
			cueBuilder.textSizeType = source.textSizeType;
			cueBuilder.size = source.size;
			cueBuilder.windowColor = source.windowColor;
			cueBuilder.shadow = source.shadow;
			cueBuilder.verticalType = source.verticalType;
			// After sorting, cue i gets line -1 - i with lineType 1, so three such cues get -1, -2
			// and -3; the lineType copied above is overwritten.
			cueBuilder.line = (-1) - i;
			cueBuilder.lineType = 1;
			cueList.add(cueBuilder.build());
		}
		return cueList;
	}

	@Override
	public final int countItems(long timeUs) {
		// A search result at or past the array length yields -1.
		int index = Util.binarySearch(this.sortedEndTimes, timeUs, false);
		if (index < this.sortedEndTimes.length) {
			return index;
		}
		return -1;
	}

	@Override
	public final int size() {
		return this.sortedEndTimes.length;
	}

	@Override
	public final long idAt(int i) {
		Assertions.checkArgument(i >= 0);
		Assertions.checkArgument(i < this.sortedEndTimes.length);
		return this.sortedEndTimes[i];
	}
}
