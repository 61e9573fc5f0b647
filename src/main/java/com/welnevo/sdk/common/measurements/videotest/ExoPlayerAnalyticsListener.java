/*
 * Turns player analytics callbacks into log lines and named reports on one VideoTest. Each
 * callback first logs its arguments through Logger. The reporting ones then build a list, usually
 * seeded by ReportLists.newList for the test, append labelled ReportItem.Entry values and the
 * items from VideoTest.eventTimeItems or VideoTest.loadItems, and pass the list with an upper-case
 * event name to mVideoTest.report. Beyond the test reference the listener keeps no state, so each
 * report depends only on the callback's arguments and whatever newList seeds. Methods declared
 * final pass their arguments, together with this listener, to AnalyticsListenerDelegates instead
 * of handling them here, while play-state, error and size changes also reach the test through
 * sendMessage, reportPlayerError and setVideoSize.
 */
package com.welnevo.sdk.common.measurements.videotest;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Surface;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.trackselection.u2cf;
import com.google.android.exoplayer2.u1428;
import com.google.android.exoplayer2.u2071;
import com.google.android.exoplayer2.u2bd;
import com.google.android.exoplayer2.u2c8;
import com.google.android.exoplayer2.u2cc;
import com.google.android.exoplayer2.u2cd;
import com.google.android.exoplayer2.u37a;
import com.google.android.exoplayer2.ufe73;
import com.google.android.exoplayer2.uff9e;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import o.AnalyticsListenerDelegates;
import o.AudioAttributes;
import o.Cues;
import o.DecoderCounters;
import o.DecoderReuse;
import o.LoadInfo;
import o.Logger;
import o.MediaLoad;
import o.ReportItem;
import o.ReportLists;
import o.TrackGroups;
import o.TrackSelections;
import o.VideoSize;
import o.VideoTest;
import o.VideoTestSession;

/**
 * Implements Serializable, so serializing the listener also writes the test held in its
 * non-transient mVideoTest field.
 */
public class ExoPlayerAnalyticsListener implements AnalyticsListener, Serializable {

    /**
     * Fixed stream version that Java serialization compares on reading; changing it makes
     * listeners serialized earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 387481748713984153L;

    /**
     * Every Logger.log call in this class uses this tag, so all of the listener's log lines can be
     * filtered together.
     */
    private static final String TAG = "ExoPlayerAnalyticsListener";

    /**
     * Destination of every report, player error and size update made here; set once in the
     * constructor, never reassigned in this class, though not declared final.
     */
    private VideoTest mVideoTest;

    /**
     * Stores the test without checking it; a null test shows up only later, as a
     * NullPointerException the first time a callback calls report on it.
     */
    public ExoPlayerAnalyticsListener(VideoTest videoTest) {
        this.mVideoTest = videoTest;
    }

    @Override
    public void onPlayerStateChanged(AnalyticsListener.u2ca eventTime, boolean playWhenReady, int playbackState) {
        // Logs only the ˊ field of eventTime, whereas several other callbacks log the whole
        // eventTime object through its toString.
        Logger.log(TAG, "onPlayerStateChanged() called with: eventTime = [" + eventTime.ˊ + "], playWhenReady = [" + playWhenReady + "], playbackState = [" + playbackState + "]");
        // The event's own entries are appended after whatever ReportLists.newList seeds for this
        // test, and the event-time items always come last.
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        // The playback state goes in as its raw int under STATE, with no mapping to a name.
        items.add(new ReportItem.Entry(playbackState, "STATE"));
        items.addAll(VideoTest.eventTimeItems(eventTime));
        // Uses the same STATE label as onPlaybackStateChanged but a different event name, so the
        // two sources stay apart in the report stream.
        mVideoTest.report("PLAYER_STATE_CHANGED", items);
    }

    @Override
    public void onPositionDiscontinuity(AnalyticsListener.u2ca eventTime, int reason) {
        Logger.log(TAG, "onPositionDiscontinuity() called with: eventTime = [" + eventTime.ˊ + "], reason = [" + reason + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        // The reason is stored as its raw int under REASON.
        items.add(new ReportItem.Entry(reason, "REASON"));
        items.addAll(VideoTest.eventTimeItems(eventTime));
        // Only this two-argument form reports; the four-argument overload further down is final
        // and passes to AnalyticsListenerDelegates instead.
        mVideoTest.report("POSITION_DISCONTINUITY", items);
    }

    @Override
    public void onLoadError(AnalyticsListener.u2ca eventTime, LoadInfo loadInfo, MediaLoad mediaLoadData, IOException error, boolean wasCanceled) {
        Logger.log(TAG, "onLoadError() called with: eventTime = [" + eventTime + "], loadEventInfo = [" + loadInfo + "], mediaLoadData = [" + mediaLoadData + "], error = [" + error + "], wasCanceled = [" + wasCanceled + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        // For load errors the order is load items first, then EXCEPTION, then CANCELED.
        items.addAll(VideoTest.loadItems(eventTime, loadInfo, mediaLoadData));
        // The IOException object itself is stored in the entry; how it is turned into text is left
        // to ReportItem.Entry.
        items.add(new ReportItem.Entry(error, "EXCEPTION"));
        items.add(new ReportItem.Entry(wasCanceled, "CANCELED"));
        mVideoTest.report("LOAD_ERROR", items);
    }

    @Override
    public void onLoadStarted(AnalyticsListener.u2ca eventTime, LoadInfo loadInfo, MediaLoad mediaLoadData) {
        Logger.log(TAG, "onLoadStarted() called with: eventTime = [" + eventTime + "], loadEventInfo = [" + loadInfo + "], mediaLoadData = [" + mediaLoadData + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        // Load start, completion and cancellation share one shape, a seeded list plus
        // VideoTest.loadItems, differing only in the event name.
        items.addAll(VideoTest.loadItems(eventTime, loadInfo, mediaLoadData));
        mVideoTest.report("LOAD_STARTED", items);
    }

    @Override
    public void onLoadCompleted(AnalyticsListener.u2ca eventTime, LoadInfo loadInfo, MediaLoad mediaLoadData) {
        Logger.log(TAG, "onLoadCompleted() called with: eventTime = [" + eventTime + "], loadEventInfo = [" + loadInfo + "], mediaLoadData = [" + mediaLoadData + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        // Same layout as LOAD_STARTED, so a started and completed pair can be matched on the load
        // items they both carry.
        items.addAll(VideoTest.loadItems(eventTime, loadInfo, mediaLoadData));
        mVideoTest.report("LOAD_COMPLETED", items);
    }

    @Override
    public void onLoadCanceled(AnalyticsListener.u2ca eventTime, LoadInfo loadInfo, MediaLoad mediaLoadData) {
        Logger.log(TAG, "onLoadCanceled() called with: eventTime = [" + eventTime + "], loadEventInfo = [" + loadInfo + "], mediaLoadData = [" + mediaLoadData + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        // A cancelled load is reported without any error entry, unlike onLoadError, which adds
        // EXCEPTION and CANCELED.
        items.addAll(VideoTest.loadItems(eventTime, loadInfo, mediaLoadData));
        mVideoTest.report("LOAD_CANCELED", items);
    }

    @Override
    public void onDownstreamFormatChanged(AnalyticsListener.u2ca eventTime, MediaLoad mediaLoadData) {
        Logger.log(TAG, "onDownstreamFormatChanged() called with: eventTime = [" + eventTime + "], mediaLoadData = [" + mediaLoadData + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        // Format items come first, then the track type and media time window read straight from
        // mediaLoadData, then the event-time items.
        items.addAll(VideoTest.formatItems(mediaLoadData.trackFormat));
        items.add(new ReportItem.Entry(mediaLoadData.trackType, "TRACK_TYPE"));
        // Start and end times are copied as given, with no check that the end lies after the
        // start.
        items.add(new ReportItem.Entry(mediaLoadData.mediaStartTimeMs, "MEDIA_START_TIME_MS"));
        items.add(new ReportItem.Entry(mediaLoadData.mediaEndTimeMs, "MEDIA_END_TIME_MS"));
        items.addAll(VideoTest.eventTimeItems(eventTime));
        mVideoTest.report("DOWNSTREAM_FORMAT_CHANGED", items);
    }

    @Override
    public void onAudioEnabled(AnalyticsListener.u2ca eventTime, DecoderCounters counters) {
        // Audio enable, decoder and format callbacks in this group only log; no audio event is
        // reported from them.
        Logger.log(TAG, "onAudioEnabled() called with: eventTime = [" + eventTime + "], counters = [" + counters + "]");
    }

    public void onAudioSessionId(AnalyticsListener.u2ca eventTime, int audioSessionId) {
        // Logs the session id only; it is neither reported nor stored on the test.
        Logger.log(TAG, "onAudioSessionId() called with: eventTime = [" + eventTime.ˊ + "], audioSessionId = [" + audioSessionId + "]");
    }

    @Override
    public void onAudioDecoderInitialized(AnalyticsListener.u2ca eventTime, String decoderName, long initializationDurationMs) {
        Logger.log(TAG, "onAudioDecoderInitialized() called with: eventTime = [" + eventTime + "], decoderName = [" + decoderName + "], initializationDurationMs = [" + initializationDurationMs + "]");
    }

    @Override
    public void onAudioInputFormatChanged(AnalyticsListener.u2ca eventTime, u2c8 format) {
        Logger.log(TAG, "onAudioInputFormatChanged() called with: eventTime = [" + eventTime + "], format = [" + format + "]");
    }

    @Override
    public void onAudioPositionAdvancing(AnalyticsListener.u2ca eventTime, long playoutStartSystemTimeMs) {
        Logger.log(TAG, "onAudioPositionAdvancing() called with: eventTime = [" + eventTime + "], playoutStartSystemTimeMs = [" + playoutStartSystemTimeMs + "]");
    }

    @Override
    public void onAudioUnderrun(AnalyticsListener.u2ca eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        // Underruns are logged but this listener never reports them, so they appear only in the
        // log.
        Logger.log(TAG, "onAudioUnderrun() called with: eventTime = [" + eventTime.ˊ + "], bufferSize = [" + bufferSize + "], bufferSizeMs = [" + bufferSizeMs + "], elapsedSinceLastFeedMs = [" + elapsedSinceLastFeedMs + "]");
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBandwidthEstimate(AnalyticsListener.u2ca eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        Logger.log(TAG, "onBandwidthEstimate() called with: eventTime = [" + eventTime.ˊ + "], totalLoadTimeMs = [" + totalLoadTimeMs + "], totalBytesLoaded = [" + totalBytesLoaded + "], bitrateEstimate = [" + bitrateEstimate + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        // The three counters are reported raw; for example 500 ms and 250000 bytes arrive as 500
        // and 250000 next to the estimate, and no rate is computed here.
        items.add(new ReportItem.Entry(totalLoadTimeMs, "TOTAL_LOAD_TIME_MS"));
        items.add(new ReportItem.Entry(totalBytesLoaded, "TOTAL_BYTES_LOADED"));
        items.add(new ReportItem.Entry(bitrateEstimate, "BITRATE_ESTIMATE"));
        items.addAll(VideoTest.eventTimeItems(eventTime));
        mVideoTest.report("BANDWIDTH_ESTIMATE", items);
    }

    public void onDecoderDisabled(AnalyticsListener.u2ca eventTime, int trackType, DecoderCounters decoderCounters) {
        // Enabling and disabling of decoders of any track type is only logged, with the counters
        // printed through their toString.
        Logger.log(TAG, "onDecoderDisabled() called with: eventTime = [" + eventTime.ˊ + "], trackType = [" + trackType + "], decoderCounters = [" + decoderCounters + "]");
    }

    public void onDecoderEnabled(AnalyticsListener.u2ca eventTime, int trackType, DecoderCounters decoderCounters) {
        Logger.log(TAG, "onDecoderEnabled() called with: eventTime = [" + eventTime.ˊ + "], trackType = [" + trackType + "], decoderCounters = [" + decoderCounters + "]");
    }

    public void onDecoderInitialized(AnalyticsListener.u2ca eventTime, int trackType, String decoderName, long initializationDurationMs) {
        Logger.log(TAG, "onDecoderInitialized() called with: eventTime = [" + eventTime.ˊ + "], trackType = [" + trackType + "], decoderName = [" + decoderName + "], initializationDurationMs = [" + initializationDurationMs + "]");
        // 2 is the video track type
        if (trackType == 2) {
            ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
            items.add(new ReportItem.Entry(decoderName, "DECODER_NAME"));
            items.add(new ReportItem.Entry(initializationDurationMs, "INITIALIZATION_DURATION_MS"));
            items.addAll(VideoTest.eventTimeItems(eventTime));
            // Named DECODER_INITIALIZED, not VIDEO_DECODER_INITIALIZED as in
            // onVideoDecoderInitialized, though both carry the same DECODER_NAME and
            // INITIALIZATION_DURATION_MS entries; for trackType 1 the method stops after the log.
            mVideoTest.report("DECODER_INITIALIZED", items);
        }
    }

    public void onDecoderInputFormatChanged(AnalyticsListener.u2ca eventTime, int trackType, u2c8 format) {
        Logger.log(TAG, "onDecoderInputFormatChanged() called with: eventTime = [" + eventTime.ˊ + "], trackType = [" + trackType + "], format = [" + format + "]");
        // 2 is the video track type
        if (trackType == 2) {
            ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
            // The format is expanded by VideoTest.formatItems, the same helper the
            // downstream-format and video-input-format reports use, so all three share one layout.
            items.addAll(VideoTest.formatItems(format));
            items.addAll(VideoTest.eventTimeItems(eventTime));
            mVideoTest.report("DECODER_INPUT_FORMAT_CHANGED", items);
        }
    }

    @Override
    public void onDrmKeysLoaded(AnalyticsListener.u2ca eventTime) {
        // DRM key and session callbacks that log here never report, including
        // onDrmSessionManagerError, so DRM failures reach only the log from these methods.
        Logger.log(TAG, "onDrmKeysLoaded() called with: eventTime = [" + eventTime.ˊ + "]");
    }

    @Override
    public void onDrmKeysRemoved(AnalyticsListener.u2ca eventTime) {
        Logger.log(TAG, "onDrmKeysRemoved() called with: eventTime = [" + eventTime.ˊ + "]");
    }

    @Override
    public void onDrmKeysRestored(AnalyticsListener.u2ca eventTime) {
        Logger.log(TAG, "onDrmKeysRestored() called with: eventTime = [" + eventTime.ˊ + "]");
    }

    @Override
    public void onDrmSessionAcquired(AnalyticsListener.u2ca eventTime) {
        Logger.log(TAG, "onDrmSessionAcquired() called with: eventTime = [" + eventTime.ˊ + "]");
    }

    @Override
    public void onDrmSessionManagerError(AnalyticsListener.u2ca eventTime, Exception error) {
        Logger.log(TAG, "onDrmSessionManagerError() called with: eventTime = [" + eventTime.ˊ + "], error = [" + error + "]");
    }

    @Override
    public void onDrmSessionReleased(AnalyticsListener.u2ca eventTime) {
        Logger.log(TAG, "onDrmSessionReleased() called with: eventTime = [" + eventTime.ˊ + "]");
    }

    @Override
    public void onDroppedVideoFrames(AnalyticsListener.u2ca eventTime, int droppedFrames, long elapsedMs) {
        // elapsedMs appears only in this log line; the report carries the dropped frame count
        // alone.
        Logger.log(TAG, "onDroppedVideoFrames() called with: eventTime = [" + eventTime.ˊ + "], droppedFrames = [" + droppedFrames + "], elapsedMs = [" + elapsedMs + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        // The count is stored as given, for example 7 frames as 7; nothing is accumulated across
        // calls.
        items.add(new ReportItem.Entry(droppedFrames, "DROPPED_FRAMES"));
        items.addAll(VideoTest.eventTimeItems(eventTime));
        mVideoTest.report("DROPPED_VIDEO_FRAMES", items);
    }

    @Override
    public void onLoadingChanged(AnalyticsListener.u2ca eventTime, boolean isLoading) {
        Logger.log(TAG, "onLoadingChanged() called with: eventTime = [" + eventTime.ˊ + "], isLoading = [" + isLoading + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        // LOADING_CHANGED comes only from this method; onIsLoadingChanged is final and passes to
        // AnalyticsListenerDelegates instead.
        items.add(new ReportItem.Entry(isLoading, "IS_LOADING"));
        items.addAll(VideoTest.eventTimeItems(eventTime));
        mVideoTest.report("LOADING_CHANGED", items);
    }

    public void onMediaPeriodCreated(AnalyticsListener.u2ca eventTime) {
        // Media period creation, release and reading start are only logged.
        Logger.log(TAG, "onMediaPeriodCreated() called with: eventTime = [" + eventTime.ˊ + "]");
    }

    public void onMediaPeriodReleased(AnalyticsListener.u2ca eventTime) {
        Logger.log(TAG, "onMediaPeriodReleased() called with: eventTime = [" + eventTime.ˊ + "]");
    }

    public void onReadingStarted(AnalyticsListener.u2ca eventTime) {
        Logger.log(TAG, "onReadingStarted() called with: eventTime = [" + eventTime.ˊ + "]");
    }

    @Override
    public void onMetadata(AnalyticsListener.u2ca eventTime, Metadata metadata) {
        // toString is called explicitly here, so a null metadata throws NullPointerException,
        // where plain string concatenation would print null.
        Logger.log(TAG, "onMetadata() called with: eventTime = [" + eventTime.ˊ + "], metadata = [" + metadata.toString() + "]");
    }

    @Override
    public void onPlaybackParametersChanged(AnalyticsListener.u2ca eventTime, ufe73 playbackParameters) {
        Logger.log(TAG, "onPlaybackParametersChanged() called with: eventTime = [" + eventTime.ˊ + "], playbackParameters = [" + playbackParameters + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        // Two fields of playbackParameters are reported under the speed and pitch labels exactly
        // as read, without rounding.
        items.add(new ReportItem.Entry(playbackParameters.ـ, "PLAYBACK_SPEED"));
        items.add(new ReportItem.Entry(playbackParameters.ᐧ, "PLAYBACK_PITCH"));
        items.addAll(VideoTest.eventTimeItems(eventTime));
        mVideoTest.report("PLAYBACK_PARAMETERS_CHANGED", items);
    }

    @Override
    public void onPlaybackStateChanged(AnalyticsListener.u2ca eventTime, int state) {
        // Logs the whole eventTime object rather than its ˊ field, so the line's format depends on
        // that type's toString.
        Logger.log(TAG, "onPlaybackStateChanged() called with: eventTime = [" + eventTime + "], state = [" + state + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        items.add(new ReportItem.Entry(state, "STATE"));
        items.addAll(VideoTest.eventTimeItems(eventTime));
        mVideoTest.report("PLAYBACK_STATE_CHANGED", items);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(AnalyticsListener.u2ca eventTime, int playbackSuppressionReason) {
        // The suppression reason is logged but not reported.
        Logger.log(TAG, "onPlaybackSuppressionReasonChanged() called with: eventTime = [" + eventTime.ˊ + "], playbackSuppressionReason = [" + playbackSuppressionReason + "]");
    }

    @Override
    public void onIsPlayingChanged(AnalyticsListener.u2ca eventTime, boolean isPlaying) {
        Logger.log(TAG, "onIsPlayingChanged() called with: eventTime = [" + eventTime.ˊ + "], isPlaying = [" + isPlaying + "]");

        // Requires the test to be a VideoTestSession; any other VideoTest makes this line throw
        // ClassCastException before anything is reported.
        VideoTestSession videoTest = (VideoTestSession) mVideoTest;
        // Unlike the other reporters this list starts empty instead of from ReportLists.newList,
        // so nothing newList would seed is in this report.
        ArrayList<ReportItem> items = new ArrayList<>();
        items.add(new ReportItem.Entry(isPlaying, "IS_PLAYING"));
        items.addAll(VideoTest.eventTimeItems(eventTime));
        videoTest.report("IS_PLAYING_CHANGED", items);

        // The bundle carries the same boolean as the IS_PLAYING entry, under the key is_playing.
        Bundle data = new Bundle();
        data.putBoolean("is_playing", isPlaying);
        // Sent after the report, so the IS_PLAYING_CHANGED report is already made when the session
        // gets message 12.
        videoTest.sendMessage(12, data);
    }

    @Override
    public void onRepeatModeChanged(AnalyticsListener.u2ca eventTime, int repeatMode) {
        // Repeat, shuffle, skip-silence and seek callbacks below only log.
        Logger.log(TAG, "onRepeatModeChanged() called with: eventTime = [" + eventTime.ˊ + "], repeatMode = [" + repeatMode + "]");
    }

    @Override
    public void onShuffleModeChanged(AnalyticsListener.u2ca eventTime, boolean shuffleModeEnabled) {
        Logger.log(TAG, "onShuffleModeChanged() called with: eventTime = [" + eventTime.ˊ + "], shuffleModeEnabled = [" + shuffleModeEnabled + "]");
    }

    @Override
    public void onSkipSilenceEnabledChanged(AnalyticsListener.u2ca eventTime, boolean skipSilenceEnabled) {
        Logger.log(TAG, "onSkipSilenceEnabledChanged() called with: eventTime = [" + eventTime + "], skipSilenceEnabled = [" + skipSilenceEnabled + "]");
    }

    @Override
    public void onSeekStarted(AnalyticsListener.u2ca eventTime) {
        Logger.log(TAG, "onSeekStarted() called with: eventTime = [" + eventTime.ˊ + "]");
    }

    public void onSeekProcessed(AnalyticsListener.u2ca eventTime) {
        Logger.log(TAG, "onSeekProcessed() called with: eventTime = [" + eventTime.ˊ + "]");
    }

    public void onTracksChanged(AnalyticsListener.u2ca eventTime, TrackGroups trackGroups, TrackSelections trackSelections) {
        // This three-argument form only logs; the final onTracksChanged overload further down
        // passes its tracks to AnalyticsListenerDelegates.
        Logger.log(TAG, "onTracksChanged() called with: eventTime = [" + eventTime.ˊ + "], trackGroups = [" + trackGroups + "], trackSelections = [" + trackSelections + "]");
    }

    @Override
    public final void onDeviceVolumeChanged(AnalyticsListener.u2ca eventTime, int volume, boolean muted) {
        // Final, so subclasses cannot override it; the call goes with this listener to
        // AnalyticsListenerDelegates, which decides what happens.
        AnalyticsListenerDelegates.onDeviceVolumeChanged(this, eventTime, volume, muted);
    }

    @Override
    public final void onAudioInputFormatChanged(AnalyticsListener.u2ca eventTime, u2c8 format, DecoderReuse decoderReuse) {
        // This overload with DecoderReuse passes to AnalyticsListenerDelegates, while the
        // two-argument onAudioInputFormatChanged above only logs.
        AnalyticsListenerDelegates.onAudioInputFormatChanged(this, eventTime, format, decoderReuse);
    }

    @Override
    public final void onAudioDecoderInitialized(AnalyticsListener.u2ca eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // The four-argument form carrying initializedTimestampMs passes to
        // AnalyticsListenerDelegates; the three-argument form above only logs.
        AnalyticsListenerDelegates.onAudioDecoderInitialized(this, eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public final void onAudioDecoderReleased(AnalyticsListener.u2ca eventTime, String decoderName) {
        // Release of an audio decoder is not logged here; it goes straight to
        // AnalyticsListenerDelegates.
        AnalyticsListenerDelegates.onAudioDecoderReleased(this, eventTime, decoderName);
    }

    public void onRenderedFirstFrame(AnalyticsListener.u2ca eventTime, Surface surface) {
        Logger.log(TAG, "onRenderedFirstFrame() called with: eventTime = [" + eventTime.ˊ + "], surface = [" + surface + "]");
        // The event-time items are passed directly as the report list, with no ReportLists.newList
        // seed and no extra entries.
        mVideoTest.report("RENDERED_FIRST_FRAME", VideoTest.eventTimeItems(eventTime));
    }

    @Override
    public final void onTrackSelectionParametersChanged(AnalyticsListener.u2ca eventTime, u2cf parameters) {
        // Track selection parameters are passed on unchanged to AnalyticsListenerDelegates.
        AnalyticsListenerDelegates.onTrackSelectionParametersChanged(this, eventTime, parameters);
    }

    public void onPlayerError(AnalyticsListener.u2ca eventTime, u37a error) {
        Logger.log(TAG, "onPlayerError() called with: eventTime = [" + eventTime.ˊ + "], error = [" + error + "]");
        // Checked only after logging, so a null error is still logged before requireNonNull throws
        // and no error is reported.
        Objects.requireNonNull(error);
        // This overload always reports with the constant 1 as the second argument.
        mVideoTest.reportPlayerError(eventTime, 1);
    }

    @Override
    public void onPlayerError(AnalyticsListener.u2ca eventTime, u1428 exception) {
        Logger.log(TAG, "onPlayerError() called with: eventTime = [" + eventTime.ˊ + "], error = [" + exception + "]");
        // Here the second argument is read from the exception's ـ field rather than fixed, so the
        // value depends on the exception.
        mVideoTest.reportPlayerError(eventTime, exception.ـ);
    }

    @Override
    public void onAudioAttributesChanged(AnalyticsListener.u2ca eventTime, AudioAttributes audioAttributes) {
        // Audio attribute changes are only logged.
        Logger.log(TAG, "onAudioAttributesChanged() called with: eventTime = [" + eventTime.ˊ + "], audioAttributes = [" + audioAttributes + "]");
    }

    @Override
    public final void onAudioCodecError(AnalyticsListener.u2ca eventTime, Exception audioCodecError) {
        // Audio codec and sink errors are not reported here; they go to
        // AnalyticsListenerDelegates.
        AnalyticsListenerDelegates.onAudioCodecError(this, eventTime, audioCodecError);
    }

    @Override
    public void onAudioDisabled(AnalyticsListener.u2ca eventTime, DecoderCounters counters) {
        // Logs the counters through their toString; nothing is reported when audio is disabled.
        Logger.log(TAG, "onAudioDisabled() called with: eventTime = [" + eventTime + "], counters = [" + counters + "]");
    }

    @Override
    public final void onAudioSessionIdChanged(AnalyticsListener.u2ca eventTime, int audioSessionId) {
        // The final form onAudioSessionIdChanged passes to AnalyticsListenerDelegates, separately
        // from onAudioSessionId above, which only logs.
        AnalyticsListenerDelegates.onAudioSessionIdChanged(this, eventTime, audioSessionId);
    }

    @Override
    public final void onAudioSinkError(AnalyticsListener.u2ca eventTime, Exception audioSinkError) {
        AnalyticsListenerDelegates.onAudioSinkError(this, eventTime, audioSinkError);
    }

    @Override
    public final void onAvailableCommandsChanged(AnalyticsListener.u2ca eventTime, uff9e.u2ca availableCommands) {
        // Available player commands are passed on unchanged to AnalyticsListenerDelegates.
        AnalyticsListenerDelegates.onAvailableCommandsChanged(this, eventTime, availableCommands);
    }

    @Override
    public final void onCues(AnalyticsListener.u2ca eventTime, List cues) {
        // This overload takes a raw List of cues; the next one takes a Cues object, and both pass
        // to AnalyticsListenerDelegates.
        AnalyticsListenerDelegates.onCues(this, eventTime, cues);
    }

    @Override
    public final void onCues(AnalyticsListener.u2ca eventTime, Cues cueGroup) {
        AnalyticsListenerDelegates.onCues(this, eventTime, cueGroup);
    }

    @Override
    public final void onDeviceInfoChanged(AnalyticsListener.u2ca eventTime, u2bd deviceInfo) {
        // Device info changes are passed on unchanged to AnalyticsListenerDelegates.
        AnalyticsListenerDelegates.onDeviceInfoChanged(this, eventTime, deviceInfo);
    }

    /**
     * Same report as the MediaLoad overload under the same event name, so the report does not show
     * which form delivered it.
     */
    public void onDownstreamFormatChanged(AnalyticsListener.u2ca eventTime, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        Logger.log(TAG, "onDownstreamFormatChanged() called with: eventTime = [" + eventTime + "], mediaLoadData = [" + mediaLoadData + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        items.addAll(VideoTest.formatItems(mediaLoadData.trackFormat));
        items.add(new ReportItem.Entry(mediaLoadData.trackType, "TRACK_TYPE"));
        items.add(new ReportItem.Entry(mediaLoadData.mediaStartTimeMs, "MEDIA_START_TIME_MS"));
        items.add(new ReportItem.Entry(mediaLoadData.mediaEndTimeMs, "MEDIA_END_TIME_MS"));
        items.addAll(VideoTest.eventTimeItems(eventTime));
        mVideoTest.report("DOWNSTREAM_FORMAT_CHANGED", items);
    }

    @Override
    public final void onDrmSessionAcquired(AnalyticsListener.u2ca eventTime, int state) {
        // This form with an int state passes to AnalyticsListenerDelegates; the single-argument
        // onDrmSessionAcquired above only logs.
        AnalyticsListenerDelegates.onDrmSessionAcquired(this, eventTime, state);
    }

    @Override
    public final void onEvents(uff9e player, AnalyticsListener.u2cb events) {
        // Receives the player and the batch of events instead of a single event time, and passes
        // both on unchanged.
        AnalyticsListenerDelegates.onEvents(this, player, events);
    }

    @Override
    public final void onIsLoadingChanged(AnalyticsListener.u2ca eventTime, boolean isLoading) {
        // Passes to AnalyticsListenerDelegates and does not itself report LOADING_CHANGED.
        AnalyticsListenerDelegates.onIsLoadingChanged(this, eventTime, isLoading);
    }

    /**
     * These overloads taking MediaSourceEventListener types produce the same event names and
     * layouts as the LoadInfo and MediaLoad ones above.
     */
    public void onLoadCanceled(AnalyticsListener.u2ca eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        Logger.log(TAG, "onLoadCanceled() called with: eventTime = [" + eventTime + "], loadEventInfo = [" + loadEventInfo + "], mediaLoadData = [" + mediaLoadData + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        items.addAll(VideoTest.loadItems(eventTime, loadEventInfo, mediaLoadData));
        mVideoTest.report("LOAD_CANCELED", items);
    }

    public void onLoadCompleted(AnalyticsListener.u2ca eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        Logger.log(TAG, "onLoadCompleted() called with: eventTime = [" + eventTime + "], loadEventInfo = [" + loadEventInfo + "], mediaLoadData = [" + mediaLoadData + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        items.addAll(VideoTest.loadItems(eventTime, loadEventInfo, mediaLoadData));
        mVideoTest.report("LOAD_COMPLETED", items);
    }

    public void onLoadError(AnalyticsListener.u2ca eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        Logger.log(TAG, "onLoadError() called with: eventTime = [" + eventTime + "], loadEventInfo = [" + loadEventInfo + "], mediaLoadData = [" + mediaLoadData + "], error = [" + error + "], wasCanceled = [" + wasCanceled + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        items.addAll(VideoTest.loadItems(eventTime, loadEventInfo, mediaLoadData));
        // Same order as the other onLoadError: load items, then EXCEPTION, then CANCELED.
        items.add(new ReportItem.Entry(error, "EXCEPTION"));
        items.add(new ReportItem.Entry(wasCanceled, "CANCELED"));
        mVideoTest.report("LOAD_ERROR", items);
    }

    public void onLoadStarted(AnalyticsListener.u2ca eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        Logger.log(TAG, "onLoadStarted() called with: eventTime = [" + eventTime + "], loadEventInfo = [" + loadEventInfo + "], mediaLoadData = [" + mediaLoadData + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        items.addAll(VideoTest.loadItems(eventTime, loadEventInfo, mediaLoadData));
        mVideoTest.report("LOAD_STARTED", items);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(AnalyticsListener.u2ca eventTime, long maxSeekToPreviousPositionMs) {
        // The limit on seeking to the previous position is passed to AnalyticsListenerDelegates
        // and never reported here.
        AnalyticsListenerDelegates.onMaxSeekToPreviousPositionChanged(this, eventTime, maxSeekToPreviousPositionMs);
    }

    @Override
    public final void onMediaItemTransition(AnalyticsListener.u2ca eventTime, u2cc mediaItem, int reason) {
        // Media item transitions and their reason go to AnalyticsListenerDelegates.
        AnalyticsListenerDelegates.onMediaItemTransition(this, eventTime, mediaItem, reason);
    }

    @Override
    public final void onMediaMetadataChanged(AnalyticsListener.u2ca eventTime, u2cd mediaMetadata) {
        // Media metadata changes go to AnalyticsListenerDelegates; onMetadata above handles timed
        // metadata only by logging.
        AnalyticsListenerDelegates.onMediaMetadataChanged(this, eventTime, mediaMetadata);
    }

    @Override
    public void onPlayWhenReadyChanged(AnalyticsListener.u2ca eventTime, boolean playWhenReady, int reason) {
        // Only logged; a playWhenReady value is reported only through onPlayerStateChanged.
        Logger.log(TAG, "onPlayWhenReadyChanged() called with: eventTime = [" + eventTime + "], playWhenReady = [" + playWhenReady + "], reason = [" + reason + "]");
    }

    @Override
    public final void onPlayerErrorChanged(AnalyticsListener.u2ca eventTime, u1428 error) {
        // Kept apart from both onPlayerError overloads, which call reportPlayerError; this one
        // passes to AnalyticsListenerDelegates.
        AnalyticsListenerDelegates.onPlayerErrorChanged(this, eventTime, error);
    }

    @Override
    public final void onPlayerReleased(AnalyticsListener.u2ca eventTime) {
        // Release of the player is not logged here; it goes straight to
        // AnalyticsListenerDelegates.
        AnalyticsListenerDelegates.onPlayerReleased(this, eventTime);
    }

    @Override
    public final void onPlaylistMetadataChanged(AnalyticsListener.u2ca eventTime, u2cd playlistMetadata) {
        // Playlist metadata uses the same type as media metadata and is likewise passed on.
        AnalyticsListenerDelegates.onPlaylistMetadataChanged(this, eventTime, playlistMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(AnalyticsListener.u2ca eventTime, uff9e.u2ce oldPosition, uff9e.u2ce newPosition, int reason) {
        // The form with old and new positions passes to AnalyticsListenerDelegates; only the
        // two-argument form reports POSITION_DISCONTINUITY.
        AnalyticsListenerDelegates.onPositionDiscontinuity(this, eventTime, oldPosition, newPosition, reason);
    }

    @Override
    public final void onRenderedFirstFrame(AnalyticsListener.u2ca eventTime, Object output, long renderTimeMs) {
        // The form with output and render time passes to AnalyticsListenerDelegates; only the
        // Surface form reports RENDERED_FIRST_FRAME.
        AnalyticsListenerDelegates.onRenderedFirstFrame(this, eventTime, output, renderTimeMs);
    }

    @Override
    public final void onSeekBackIncrementChanged(AnalyticsListener.u2ca eventTime, long seekBackIncrementMs) {
        // Seek increments, back here and forward below, are passed to AnalyticsListenerDelegates
        // and not logged in this class.
        AnalyticsListenerDelegates.onSeekBackIncrementChanged(this, eventTime, seekBackIncrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(AnalyticsListener.u2ca eventTime, long seekForwardIncrementMs) {
        AnalyticsListenerDelegates.onSeekForwardIncrementChanged(this, eventTime, seekForwardIncrementMs);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onSurfaceSizeChanged(AnalyticsListener.u2ca eventTime, int width, int height) {
        // Surface size is only logged; unlike onVideoSizeChanged it does not call setVideoSize.
        Logger.log(TAG, "onSurfaceSizeChanged() called with: eventTime = [" + eventTime.ˊ + "], width = [" + width + "], height = [" + height + "]");
    }

    @Override
    public void onTimelineChanged(AnalyticsListener.u2ca eventTime, int reason) {
        // Timeline changes and their reason are only logged.
        Logger.log(TAG, "onTimelineChanged() called with: eventTime = [" + eventTime.ˊ + "], reason = [" + reason + "]");
    }

    @Override
    public final void onTracksChanged(AnalyticsListener.u2ca eventTime, u2071 tracks) {
        // This overload passes the tracks object to AnalyticsListenerDelegates.
        AnalyticsListenerDelegates.onTracksChanged(this, eventTime, tracks);
    }

    @Override
    public final void onUpstreamDiscarded(AnalyticsListener.u2ca eventTime, MediaLoad mediaLoadData) {
        // Upstream discards are not reported here, unlike downstream format changes.
        AnalyticsListenerDelegates.onUpstreamDiscarded(this, eventTime, mediaLoadData);
    }

    @Override
    public final void onVideoCodecError(AnalyticsListener.u2ca eventTime, Exception videoCodecError) {
        // Video codec errors go to AnalyticsListenerDelegates and do not call reportPlayerError.
        AnalyticsListenerDelegates.onVideoCodecError(this, eventTime, videoCodecError);
    }

    @Override
    public void onVideoDecoderInitialized(AnalyticsListener.u2ca eventTime, String decoderName, long initializationDurationMs) {
        Logger.log(TAG, "onVideoDecoderInitialized() called with: eventTime = [" + eventTime + "], decoderName = [" + decoderName + "], initializationDurationMs = [" + initializationDurationMs + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        // No track-type filter here, unlike onDecoderInitialized, so every call of this method
        // produces a report.
        items.add(new ReportItem.Entry(decoderName, "DECODER_NAME"));
        items.add(new ReportItem.Entry(initializationDurationMs, "INITIALIZATION_DURATION_MS"));
        items.addAll(VideoTest.eventTimeItems(eventTime));
        mVideoTest.report("VIDEO_DECODER_INITIALIZED", items);
    }

    @Override
    public final void onVideoDecoderInitialized(AnalyticsListener.u2ca eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // The four-argument form carrying initializedTimestampMs passes to
        // AnalyticsListenerDelegates instead of reporting.
        AnalyticsListenerDelegates.onVideoDecoderInitialized(this, eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public final void onVideoDecoderReleased(AnalyticsListener.u2ca eventTime, String decoderName) {
        // Release of a video decoder goes to AnalyticsListenerDelegates.
        AnalyticsListenerDelegates.onVideoDecoderReleased(this, eventTime, decoderName);
    }

    @Override
    public void onVideoDisabled(AnalyticsListener.u2ca eventTime, DecoderCounters counters) {
        // Video enable and disable only log their counters.
        Logger.log(TAG, "onVideoDisabled() called with: eventTime = [" + eventTime + "], counters = [" + counters + "]");
    }

    @Override
    public void onVideoEnabled(AnalyticsListener.u2ca eventTime, DecoderCounters counters) {
        Logger.log(TAG, "onVideoEnabled() called with: eventTime = [" + eventTime + "], counters = [" + counters + "]");
    }

    @Override
    public void onVideoFrameProcessingOffset(AnalyticsListener.u2ca eventTime, long totalProcessingOffsetUs, int frameCount) {
        Logger.log(TAG, "onVideoFrameProcessingOffset() called with: eventTime = [" + eventTime + "], totalProcessingOffsetUs = [" + totalProcessingOffsetUs + "], frameCount = [" + frameCount + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        // Reported raw, with no per-frame average: for example -30000 over 10 frames stays as two
        // entries rather than being reduced to -3000.
        items.add(new ReportItem.Entry(totalProcessingOffsetUs, "TOTAL_PROCESSING_OFFSET_US"));
        items.add(new ReportItem.Entry(frameCount, "FRAME_COUNT"));
        items.addAll(VideoTest.eventTimeItems(eventTime));
        mVideoTest.report("VIDEO_FRAME_PROCESSING_OFFSET", items);
    }

    @Override
    public void onVideoInputFormatChanged(AnalyticsListener.u2ca eventTime, u2c8 format) {
        Logger.log(TAG, "onVideoInputFormatChanged() called with: eventTime = [" + eventTime + "], format = [" + format + "]");
        ArrayList<ReportItem> items = ReportLists.newList(mVideoTest);
        // Same layout as DECODER_INPUT_FORMAT_CHANGED, format items then event time, but with its
        // own event name and no track-type check.
        items.addAll(VideoTest.formatItems(format));
        items.addAll(VideoTest.eventTimeItems(eventTime));
        mVideoTest.report("VIDEO_INPUT_FORMAT_CHANGED", items);
    }

    @Override
    public final void onVideoInputFormatChanged(AnalyticsListener.u2ca eventTime, u2c8 format, DecoderReuse decoderReuse) {
        // This overload with DecoderReuse passes to AnalyticsListenerDelegates instead of
        // reporting.
        AnalyticsListenerDelegates.onVideoInputFormatChanged(this, eventTime, format, decoderReuse);
    }

    @Override
    public void onVideoSizeChanged(AnalyticsListener.u2ca eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Logger.log(TAG, "onVideoSizeChanged() called with: eventTime = [" + eventTime.ˊ + "], width = [" + width + "], height = [" + height + "], unappliedRotationDegrees = [" + unappliedRotationDegrees + "], pixelWidthHeightRatio = [" + pixelWidthHeightRatio + "]");
        // Only width and height reach the test; rotation and pixel ratio are logged and then
        // dropped, so a later call overwrites the size.
        mVideoTest.setVideoSize(width, height);
    }

    @Override
    public final void onVideoSizeChanged(AnalyticsListener.u2ca eventTime, VideoSize videoSize) {
        // The form taking a VideoSize object passes to AnalyticsListenerDelegates and does not
        // call setVideoSize here.
        AnalyticsListenerDelegates.onVideoSizeChanged(this, eventTime, videoSize);
    }

    @Override
    public void onVolumeChanged(AnalyticsListener.u2ca eventTime, float volume) {
        // Volume changes are only logged; device volume goes through onDeviceVolumeChanged
        // instead.
        Logger.log(TAG, "onVolumeChanged() called with: eventTime = [" + eventTime.ˊ + "], volume = [" + volume + "]");
    }

}
