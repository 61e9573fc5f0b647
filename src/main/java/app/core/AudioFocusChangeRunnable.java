/*
 * Carries an audio focus change code and, when run, turns it into calls on the outer object of the
 * stored listener.
 */
package app.core;

import com.google.android.exoplayer2.u2ce;

public final class AudioFocusChangeRunnable implements Runnable {
    public final u2ce.u2ca focusOwner;
    public final int focusChange;

    public AudioFocusChangeRunnable(u2ce.u2ca focusListener, int i) {
        this.focusOwner = focusListener;
        this.focusChange = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        u2ce audioFocusManager = this.focusOwner.this$0;
        int i = this.focusChange;
        // Codes -2 and -3 share this branch. -2 always gets ˋ(0) then ˏ(2). -3 gets the same calls
        // only when the stored attributes have content type 1; otherwise it gets ˏ(3) alone. Code
        // 1 gets ˏ(1) then ˋ(1), -1 gets ˋ(-1) then ˊ(), and any other code goes to
        // LogUtils.exitSink().
        if (i == -3 || i == -2) {
            if (i != -2) {
                PlaybackAudioAttributes audioAttributes = audioFocusManager.ˏ;
                if (audioAttributes == null || audioAttributes.contentType != 1) {
                    audioFocusManager.ˏ(3);
                    return;
                }
            }
            audioFocusManager.ˋ(0);
            audioFocusManager.ˏ(2);
        } else if (i != -1) {
            if (i != 1) {
                LogUtils.exitSink();
            } else {
                audioFocusManager.ˏ(1);
                audioFocusManager.ˋ(1);
            }
        } else {
            audioFocusManager.ˋ(-1);
            audioFocusManager.ˊ();
        }
    }
}
