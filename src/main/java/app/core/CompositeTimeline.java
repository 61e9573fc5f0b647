/*
 * Presents several child timelines as one timeline. Subclasses supply lookups that map a global
 * window or period index to a child, and a child to its first global indices. Each override
 * translates a global index to the child's local index, asks that child, and shifts the answer
 * back. When a child has no next or previous window, navigation walks to neighbouring non-empty
 * children, in shuffleOrder sequence when shuffle is enabled. Window and period uids are paired
 * with the child's uid so they stay distinct across children; getPeriodByUid and getIndexOfPeriod
 * split these pairs again.
 */
package app.core;
import com.google.android.exoplayer2.Timeline;

import android.util.Pair;

import java.util.Objects;

/** Abstract base class for the concatenation of one or more {@link Timeline}s. */
public abstract class CompositeTimeline extends Timeline {
	/**
	 * shuffled[i] is the child at shuffled position i, and indexInShuffled[child] is that child's
	 * position, as read by getNextChildIndex and getPreviousChildIndex.
	 */
	public final ShuffleOrder shuffleOrder;
	public final int childCount;

	public CompositeTimeline(ShuffleOrder shuffleOrder) {
		this.shuffleOrder = shuffleOrder;
		// The child count comes from the shuffle order's length, so the shuffle order has to cover
		// every child.
		this.childCount = shuffleOrder.shuffled.length;
	}

	@Override
	public final int getNextWindowIndex(
			int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
		int childIndex = getChildIndexOfWindow(windowIndex);
		int firstWindowIndexInChild = getFirstWindowIndexOfChild(childIndex);
		int nextWindowIndexInChild =
				getTimelineAt(childIndex)
						.getNextWindowIndex(
								windowIndex - firstWindowIndexInChild,
								// Repeat mode 2 is handled across the children below, so the child gets mode 0.
								repeatMode == 2 ? 0 : repeatMode,
								shuffleModeEnabled);
		// The child still has a next window, so its local answer is shifted to a global index. For
		// example, a child starting at global window 5 that answers 2 gives 7.
		if (nextWindowIndexInChild != -1) {
			return firstWindowIndexInChild + nextWindowIndexInChild;
		}
		// The current child is exhausted. The loop below skips empty children, because they have
		// no window to land on.
		int nextChildIndex = getNextChildIndex(childIndex, shuffleModeEnabled);
		while (nextChildIndex != -1 && getTimelineAt(nextChildIndex).isEmpty()) {
			nextChildIndex = getNextChildIndex(nextChildIndex, shuffleModeEnabled);
		}
		if (nextChildIndex != -1) {
			int firstWindowIndexInNextChild = getFirstWindowIndexOfChild(nextChildIndex);
			// Enters the next non-empty child at that child's own first window, under the same
			// shuffle setting.
			return firstWindowIndexInNextChild
					+ getTimelineAt(nextChildIndex).getFirstWindowIndex(shuffleModeEnabled);
		} else if (repeatMode == 2) {
			// With mode 2 and no later non-empty child, playback wraps to the first window of the
			// whole timeline.
			return getFirstWindowIndex(shuffleModeEnabled);
		} else {
			// There is no later child and no wrap, so this is the end of the timeline.
			return -1;
		}
	}

	@Override
	public final int getPreviousWindowIndex(int windowIndex) {
		int childIndex = getChildIndexOfWindow(windowIndex);
		int firstWindowIndexInChild = getFirstWindowIndexOfChild(childIndex);
		// Only the one-argument form is overridden here, so the walk back uses unshuffled child
		// order and never wraps.
		int previousWindowIndexInChild =
				getTimelineAt(childIndex)
						.getPreviousWindowIndex(windowIndex - firstWindowIndexInChild);
		if (previousWindowIndexInChild != -1) {
			return firstWindowIndexInChild + previousWindowIndexInChild;
		}
		int previousChildIndex = getPreviousChildIndex(childIndex, false);
		while (previousChildIndex != -1 && getTimelineAt(previousChildIndex).isEmpty()) {
			previousChildIndex = getPreviousChildIndex(previousChildIndex, false);
		}
		if (previousChildIndex != -1) {
			int firstWindowIndexInPrevChild = getFirstWindowIndexOfChild(previousChildIndex);
			// Lands on the last window of the nearest earlier non-empty child.
			return firstWindowIndexInPrevChild
					+ getTimelineAt(previousChildIndex).getLastWindowIndex(false);
		} else {
			return -1;
		}
	}

	@Override
	public final int getLastWindowIndex(boolean shuffleModeEnabled) {
		// With no children there is no window at all.
		if (childCount == 0) {
			return -1;
		}
		// In shuffle mode, the last child is the final entry of the shuffled array. The -1 branch
		// cannot be taken here, because childCount equals that array's length and is nonzero at
		// this point.
		int lastChildIndex = shuffleModeEnabled
				? (shuffleOrder.shuffled.length > 0
						? shuffleOrder.shuffled[shuffleOrder.shuffled.length - 1]
						: -1)
				: childCount - 1;
		// Steps back past empty children. The method returns -1 if every child is empty.
		while (getTimelineAt(lastChildIndex).isEmpty()) {
			lastChildIndex = getPreviousChildIndex(lastChildIndex, shuffleModeEnabled);
			if (lastChildIndex == -1) {
				return -1;
			}
		}
		return getFirstWindowIndexOfChild(lastChildIndex)
				+ getTimelineAt(lastChildIndex).getLastWindowIndex(shuffleModeEnabled);
	}

	@Override
	public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
		if (childCount == 0) {
			return -1;
		}
		// Mirrors getLastWindowIndex from the front: the first shuffled child or child 0, then
		// forward past empty children.
		int firstChildIndex = shuffleModeEnabled
				? (shuffleOrder.shuffled.length > 0 ? shuffleOrder.shuffled[0] : -1)
				: 0;
		while (getTimelineAt(firstChildIndex).isEmpty()) {
			firstChildIndex = getNextChildIndex(firstChildIndex, shuffleModeEnabled);
			if (firstChildIndex == -1) {
				return -1;
			}
		}
		return getFirstWindowIndexOfChild(firstChildIndex)
				+ getTimelineAt(firstChildIndex).getFirstWindowIndex(shuffleModeEnabled);
	}

	@Override
	public final Window getWindow(
			int windowIndex, Window window, long defaultPositionMs) {
		int childIndex = getChildIndexOfWindow(windowIndex);
		int firstWindowIndexInChild = getFirstWindowIndexOfChild(childIndex);
		int firstPeriodIndexInChild = getFirstPeriodIndexOfChild(childIndex);
		// The child fills the window with indices local to itself. The lines below rebase them.
		getTimelineAt(childIndex).getWindow(windowIndex - firstWindowIndexInChild, window,
				defaultPositionMs);
		Object newUid = getUidOfChild(childIndex);
		// A window whose uid equals Window.ID takes the child's uid alone. Any other uid is paired
		// with the child's uid.
		window.uid = Window.ID.equals(window.uid) ? newUid
				: Pair.create(newUid, window.uid);
		// Period indices are shifted by the child's first global period. For example, a child
		// whose periods start at 10 turns local periods 0..1 into 10..11.
		window.firstPeriodIndex += firstPeriodIndexInChild;
		window.lastPeriodIndex += firstPeriodIndexInChild;
		return window;
	}

	@Override
	public final Period getPeriodByUid(Object uid, Period period) {
		// The uid has to be a Pair of child uid and period uid, as built by getUidOfPeriod. Any
		// other type fails the cast with ClassCastException.
		Pair<?, ?> childUidAndPeriodUid = (Pair<?, ?>) uid;
		Object childUid = childUidAndPeriodUid.first;
		Object periodUid = childUidAndPeriodUid.second;
		int childIndex = getChildIndexByUid(childUid);
		int firstWindowIndexInChild = getFirstWindowIndexOfChild(childIndex);
		getTimelineAt(childIndex).getPeriodByUid(periodUid, period);
		period.windowIndex += firstWindowIndexInChild;
		// The caller's composite uid replaces the child-local uid that the child wrote.
		period.uid = uid;
		return period;
	}

	@Override
	public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
		int childIndex = getChildIndexOfPeriod(periodIndex);
		int firstWindowIndexInChild = getFirstWindowIndexOfChild(childIndex);
		int firstPeriodIndexInChild = getFirstPeriodIndexOfChild(childIndex);
		getTimelineAt(childIndex).getPeriod(periodIndex - firstPeriodIndexInChild, period, setIds);
		period.windowIndex += firstWindowIndexInChild;
		// The child's period uid is only wrapped when ids were requested. requireNonNull throws if
		// the child left the uid null.
		if (setIds) {
			Object childUid = getUidOfChild(childIndex);
			period.uid = Pair.create(childUid, Objects.requireNonNull(period.uid));
		}
		return period;
	}

	@Override
	public final int getIndexOfPeriod(Object uid) {
		// Unlike getPeriodByUid, a uid that is not a Pair is answered with -1 instead of a cast
		// failure.
		if (!(uid instanceof Pair)) {
			return -1;
		}
		Pair<?, ?> childUidAndPeriodUid = (Pair<?, ?>) uid;
		Object childUid = childUidAndPeriodUid.first;
		Object periodUid = childUidAndPeriodUid.second;
		int childIndex = getChildIndexByUid(childUid);
		// An unknown child uid means no such period.
		if (childIndex == -1) {
			return -1;
		}
		int periodIndexInChild = getTimelineAt(childIndex).getIndexOfPeriod(periodUid);
		return periodIndexInChild == -1
				? -1
				: getFirstPeriodIndexOfChild(childIndex) + periodIndexInChild;
	}

	@Override
	public final Object getUidOfPeriod(int periodIndex) {
		int childIndex = getChildIndexOfPeriod(periodIndex);
		int firstPeriodIndexInChild = getFirstPeriodIndexOfChild(childIndex);
		Object periodUidInChild =
				getTimelineAt(childIndex).getUidOfPeriod(periodIndex - firstPeriodIndexInChild);
		Object childUid = getUidOfChild(childIndex);
		// Builds the same Pair shape that getPeriodByUid and getIndexOfPeriod take apart.
		return Pair.create(childUid, periodUidInChild);
	}

	/** Returns the child after {@code childIndex}, in shuffled order if enabled, or -1. */
	public final int getNextChildIndex(int childIndex, boolean shuffleModeEnabled) {
		if (shuffleModeEnabled) {
			// For example, with shuffled = [2, 0, 1], child 2 is at position 0, so the next
			// position is 1, which holds child 0. Child 1 is last and gets -1.
			int nextShuffledIndex = shuffleOrder.indexInShuffled[childIndex] + 1;
			return nextShuffledIndex < shuffleOrder.shuffled.length
					? shuffleOrder.shuffled[nextShuffledIndex]
					: -1;
		} else {
			// Unshuffled order is plain index order, ending after child childCount - 1.
			return childIndex < childCount - 1 ? childIndex + 1 : -1;
		}
	}

	/** Returns the child before {@code childIndex}, in shuffled order if enabled, or -1. */
	public final int getPreviousChildIndex(int childIndex, boolean shuffleModeEnabled) {
		if (shuffleModeEnabled) {
			int previousShuffledIndex = shuffleOrder.indexInShuffled[childIndex] - 1;
			// Child 2 in the example above is at position 0, so it has no previous child and gets
			// -1.
			return previousShuffledIndex >= 0 ? shuffleOrder.shuffled[previousShuffledIndex] : -1;
		} else {
			return childIndex > 0 ? childIndex - 1 : -1;
		}
	}

	/** Returns the index of the child that contains {@code periodIndex}. */
	public abstract int getChildIndexOfPeriod(int periodIndex);

	/** Returns the index of the child that contains {@code windowIndex}. */
	public abstract int getChildIndexOfWindow(int windowIndex);

	/** Returns the child index which matches the provided {@code childUid}. */
	public abstract int getChildIndexByUid(Object childUid);

	/** Returns the index of the first window of the child with {@code childIndex}. */
	public abstract int getFirstWindowIndexOfChild(int childIndex);

	/** Returns the index of the first period of the child with {@code childIndex}. */
	public abstract int getFirstPeriodIndexOfChild(int childIndex);

	/** Returns the timeline of the child with {@code childIndex}. */
	public abstract Timeline getTimelineAt(int childIndex);

	/** Returns the uid of the child with {@code childIndex}. */
	public abstract Object getUidOfChild(int childIndex);
}
