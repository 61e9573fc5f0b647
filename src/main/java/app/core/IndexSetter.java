/*
 * Listener callback that casts each object it is given to the listener type and passes it the
 * index fixed at construction.
 */
package app.core;

public final class IndexSetter implements ListenerNotifier.ObjectConsumer {

    @Override
    public final void invoke(Object o) {
        com.google.android.exoplayer2.u2b9.u2cb listener = ((com.google.android.exoplayer2.u2b9.u2cb) o);
        listener.ﾞ(this.index);
    }

    public final int index;

    public IndexSetter(int index) {
        this.index = index;
    }
}
