/*
 * Captures two int values at construction and, when run, passes them to the host's listener; the
 * listener is read at run time, and a missing one makes the run a no-op.
 */
package app.core;

public final class ProgressNotifier implements Runnable {
    public ProgressNotifier(NotifierHost notifierHost, int i, int i2) {
        this.owner = notifierHost;
        this.firstValue = i;
        this.secondValue = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ValuesListener listener = this.owner.listener;
        if (listener != null) {
            listener.onValuesChanged(this.firstValue, this.secondValue);
        }
    }

    public final NotifierHost owner;
    public final int firstValue;
    public final int secondValue;
}
