/*
 * Runs one of two actions on a stored target, picked by an int code. Code 0 treats the target as a
 * FragmentManager and calls ˎ() on each element of its ˉ collection; any other code sets the
 * target AtomicBoolean to true.
 */
package app.core;

import androidx.fragment.app.FragmentManager;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public ActionRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.action;
        Object obj = this.target;
        // The cast depends on the code, so pairing a code with the wrong target type fails with
        // ClassCastException when run.
        switch (i) {
            case 0:
                Iterator it = ((FragmentManager) obj).ˉ.iterator();
                while (it.hasNext()) {
                    ((FragmentManager.u2bf) it.next()).ˎ();
                }
                return;
            default:
                ((AtomicBoolean) obj).set(true);
                return;
        }
    }
}
