/*
 * Media source that publishes a single-period timeline for one MediaItem and creates a
 * MediaPeriodImpl over a fresh DataSource on each request. prepareSourceInternal stores the
 * transfer listener and publishes a first timeline, which stays a placeholder until
 * updateSourceInfo supplies duration, seekability and the manifest flag. After that, a new
 * timeline is published only when one of those values changes. The media item is read and replaced
 * under this object's lock. releasePeriod tears down a period's sample streams, its loader work
 * and its pending handler messages.
 */
package app.core;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.MediaPeriodHolder;
import com.google.android.exoplayer2.source.MediaPeriodId;
import androidx.work.impl.Scheduler;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaSourceImpl extends BaseMediaSource {

    /**
     * Supplies a separate DataSource for each period that createPeriod builds.
     */
    public final DataSourceFactory dataSourceFactory;
    /**
     * Passed unchanged to every MediaPeriodImpl created here.
     */
    public final int continueLoadingCheckIntervalBytes;
    public final Allocator allocator;
    public final LoadErrorHandlingPolicy loadErrorPolicy;
    /**
     * getMediaItem and setMediaItem both lock this object, so a replaced item is seen by later
     * reads on other threads.
     */
    public MediaItem mediaItem;
    /**
     * Value handed to the timeline; it holds the constructor's unset sentinel until
     * updateSourceInfo supplies a value.
     */
    public long timeUs;
    public boolean isSeekable;
    /**
     * True until the first updateSourceInfo call; while it is set, updateTimeline wraps its
     * timeline in a PlaceholderTimeline.
     */
    public boolean isPlaceholder;
    public TransferListener transferListener;
    /**
     * When true, updateTimeline attaches the media item's live configuration to the timeline.
     */
    public boolean hasManifest;

    public MediaSourceImpl(
            MediaItem mediaItem,
            DataSourceFactory dataSourceFactory,
            LoadErrorHandlingPolicy loadErrorPolicy,
            Allocator allocator,
            DrmSessionManager drmSessionManager,
            int continueLoadingCheckIntervalBytes) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.loadErrorPolicy = loadErrorPolicy;
        this.allocator = allocator;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
        this.isPlaceholder = true;
        this.timeUs = -9223372036854775807L;
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() {}

    /**
     * The cast means a period not produced by createPeriod fails with ClassCastException. Teardown
     * releases the sample streams and drops their DRM references, cancels the holder's progress
     * tracker, and queues a ReleaseTask on the loader queue. It then releases the queue's token
     * from the scheduler, clears the period's handler and marks the period released.
     */
    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        MediaPeriodImpl mediaPeriodImpl = (MediaPeriodImpl) mediaPeriod;
        if (mediaPeriodImpl.hasSampleStreams) {
            for (SampleStreamImpl sampleStream : mediaPeriodImpl.sampleStreams) {
                sampleStream.release();
                if (sampleStream.drmSession != null) {
                    sampleStream.drmSession = null;
                    sampleStream.drmSessionReference = null;
                }
            }
        }
        MediaPeriodHolder mediaPeriodHolder = mediaPeriodImpl.holder;
        LoaderQueue loaderQueue = mediaPeriodHolder.loaderQueue;
        ProgressTracker progressTracker = mediaPeriodHolder.progressTracker;
        if (progressTracker != null) {
            progressTracker.cancel(true);
        }
        loaderQueue.execute(new ReleaseTask(mediaPeriodImpl));
        Scheduler scheduler = loaderQueue.scheduler;
        LoadTask loadTask = loaderQueue.token;
        scheduler.release(loadTask);
        Handler handler = mediaPeriodImpl.handler;
        // Passing null removes every pending callback and message, so nothing queued earlier runs
        // against the released period.
        handler.removeCallbacksAndMessages(null);
        mediaPeriodImpl.callback = null;
        mediaPeriodImpl.released = true;
    }

    @Override
    public synchronized MediaItem getMediaItem() {
        return mediaItem;
    }

    /**
     * Stores the listener for createPeriod and publishes the first timeline, which is a
     * placeholder unless updateSourceInfo has already run.
     */
    @Override
    public void prepareSourceInternal(TransferListener transferListener) {
        this.transferListener = transferListener;
        // getClass() on the result throws NullPointerException when the calling thread has no
        // Looper, so preparation has to happen on a looper thread.
        Looper.myLooper().getClass();
        Assertions.checkState(this.prepared);
        updateTimeline();
    }

    /**
     * Each call opens a fresh DataSource and builds a MediaPeriodImpl for the media item's URI,
     * with event listener sets bound to mediaPeriodId.
     */
    @Override
    public MediaPeriod createPeriod(
            MediaPeriodId mediaPeriodId, MemoryTrimmingCache memoryTrimmingCache, long startPositionUs) {
        DataSource dataSource = dataSourceFactory.createDataSource();
        TransferListener transferListener = this.transferListener;
        // The listener exists only after prepareSourceInternal has run; before that, the data
        // source gets none.
        if (transferListener != null) {
            dataSource.addTransferListener(transferListener);
        }
        LocalConfiguration localConfiguration = getMediaItem().localConfiguration;
        // Throws NullPointerException when the media item has no local configuration, because the
        // URI is taken from it.
        localConfiguration.getClass();
        Uri uri = localConfiguration.uri;
        Object placeholderId = MediaPeriodImpl.placeholderId;
        Assertions.checkState(this.prepared);
        LoaderErrorThrower loaderErrorThrower = this.loadErrorPolicy.dispatcher;
        LoadEventHandler loadEventHandler = new LoadEventHandler(loaderErrorThrower);
        CopyOnWriteArrayList eventListeners = this.mediaSourceEvents.listeners;
        MediaSourceEventListenerSet mediaSourceEventListenerSet = new MediaSourceEventListenerSet(eventListeners, mediaPeriodId);
        CopyOnWriteArrayList drmListeners = this.drmEvents.listeners;
        DrmEventListenerSet drmEventListenerSet = new DrmEventListenerSet(drmListeners, mediaPeriodId);
        long convertedTimeUs = Util.msToUs(-9223372036854775807L);
        return new MediaPeriodImpl(uri, dataSource, loadEventHandler, this.allocator, mediaSourceEventListenerSet, drmEventListenerSet, this, memoryTrimmingCache, this.continueLoadingCheckIntervalBytes, convertedTimeUs);
    }

    @Override
    public void releaseSourceInternal() {}

    @Override
    public synchronized void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    /**
     * A timeUs equal to the unset sentinel keeps the stored value. After the first call, identical
     * values return early without republishing. For example, with 5000000 stored, a call with the
     * sentinel and unchanged flags does nothing. The first call always publishes and clears the
     * placeholder state, because isPlaceholder is still true.
     */
    public void updateSourceInfo(long timeUs, boolean isSeekable, boolean hasManifest) {
        if (timeUs == -9223372036854775807L) {
            timeUs = this.timeUs;
        }
        if (!this.isPlaceholder
                && this.timeUs == timeUs
                && this.isSeekable == isSeekable
                && this.hasManifest == hasManifest) {
            return;
        }
        this.timeUs = timeUs;
        this.isSeekable = isSeekable;
        this.hasManifest = hasManifest;
        this.isPlaceholder = false;
        updateTimeline();
    }

    /**
     * Passes timeUs as both of the first two SinglePeriodTimeline arguments and includes the live
     * configuration only when hasManifest is true. The result goes out through refreshSourceInfo,
     * wrapped while isPlaceholder is set.
     */
    public void updateTimeline() {
        Object placeholderId = SinglePeriodTimeline.placeholderId;
        long time = this.timeUs;
        boolean seekable = this.isSeekable;
        boolean manifest = this.hasManifest;
        MediaItem mediaItem = getMediaItem();
        LiveConfiguration liveConfiguration = manifest ? mediaItem.liveConfiguration : null;
        SinglePeriodTimeline singlePeriodTimeline = new SinglePeriodTimeline(time, time, seekable, mediaItem, liveConfiguration);
        refreshSourceInfo(this.isPlaceholder ? new PlaceholderTimeline(singlePeriodTimeline) : singlePeriodTimeline);
    }
}
