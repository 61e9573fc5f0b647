/*
 * Holds static lookup tables, works out frame sizes from them, and also serves as a handler
 * factory and a continuation callback. setConfig may store a config only once, and any later call
 * throws. getFrameSize only reads SAMPLE_RATES, FRAME_SIZES and BITRATES_KBPS, so it changes no
 * state. createHandler starts a new background thread on every call.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public final class AudioFrameTables implements ContinuationHandler, EventCallback {
    public static final int[] CHANNEL_COUNTS_BY_LAYOUT;
    public static AudioConfig config;
    public static final int[] SAMPLE_RATES;
    public static final int[] LOW_SAMPLE_RATES;
    public static final int[] CHANNELS;
    public static final int[] BITRATES_KBPS;
    public static final int[] FRAME_SIZES;
    public static final AudioFrameTables INSTANCE;

    static {
            CHANNEL_COUNTS_BY_LAYOUT = new int[]{1, 2, 3, 6};
            SAMPLE_RATES = new int[]{0xBB80, 44100, 32000};
            LOW_SAMPLE_RATES = new int[]{24000, 22050, 16000};
            CHANNELS = new int[]{2, 1, 2, 3, 3, 4, 4, 5};
            BITRATES_KBPS = new int[]{0x20, 0x28, 48, 56, 64, 80, 96, 112, 128, 160, 0xC0, 0xE0, 256, 320, 0x180, 0x1C0, 0x200, 0x240, 640};
            FRAME_SIZES = new int[]{0x45, 87, 104, 0x79, 139, 0xAE, 208, 0xF3, 0x116, 0x15C, 417, 0x1E7, 557, 0x2B8, 0x343, 0x3CF, 0x45A, 0x4E5, 0x571};
            INSTANCE = new AudioFrameTables();
    }

    public AudioFrameTables() {
    }

    /**
     * Synchronized so that two callers racing on a null config cannot both pass the check. The
     * first config is kept and every later call is rejected, even one that passes the same object.
     */
    public static synchronized void setConfig(AudioConfig config) {
        if(AudioFrameTables.config != null) {
            throw new IllegalStateException("init() already called");
        }
        AudioFrameTables.config = config;
    }

    // Frame size for a sample rate index and frame size code, or -1 if either is out of range.
    public static int getFrameSize(int index, int idx) {
        if(index >= 0 && index < 3 && idx >= 0) {
            // The low bit of idx is dropped to pick the table row. For 44100 that bit is added
            // back as one extra unit before doubling. For example, index 1 and idx 5 give row 2,
            // so (104 + 1) * 2 = 210.
            int bitrateIndex = idx >> 1;
            if(bitrateIndex < 19) {
                int sampleRate = SAMPLE_RATES[index];
                if(sampleRate == 44100) {
                    return (FRAME_SIZES[bitrateIndex] + (idx & 1)) * 2;
                }
                int bitrate = BITRATES_KBPS[bitrateIndex];
                // The other rates scale the bitrate directly and ignore the low bit. Index 2 with
                // idx 4 gives 48 * 6 = 288, and index 0 with idx 4 gives 48 * 4 = 192.
                if(sampleRate == 32000) {
                    return bitrate * 6;
                }
                return bitrate * 4;
            }
        }

        return -1;
    }   

    @Override
    public Object createHandler() {
        // Each call starts a new thread that is not quit here, so every returned Handler keeps its
        // own thread alive.
        HandlerThread thread = new HandlerThread("OverlayDisplayService", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        return handler;
    }

    @Override
    public Object continueWith(ContinuationEvent event) {
        DefaultTypeHolder holder = SharedState.holder;            
        // Always returns null, so a continuation that uses this handler produces no value.
        return null;
    }
}
