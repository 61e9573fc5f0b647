/*
 * Runnable that carries one of four tasks, chosen by an integer kind and run with two stored
 * objects. Kind 0 passes an exception to a player holder's event handler. Kind 1 stores false for
 * a key in a flag store. Kind 2 passes two values from an entry to its target. Any other kind
 * blocks for four seconds, then fires the connectivity event that matches the event type and
 * clears its pending slot on the dispatcher.
 */
package app.core;
import com.google.android.exoplayer2.util.Util;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchRunnable5 implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    public DispatchRunnable5(Object ctx, int kind, Object payload) {
        this.kind = kind;
        // The first constructor argument becomes payload and the third becomes target. For
        // example, the default branch expects the event type first and the dispatcher third.
        this.payload = ctx;
        this.target = payload;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object payload = this.payload;

        Object ctx = this.target;


        switch (i) {
            case 0:
                PlayerHolder playerHolder = (PlayerHolder) payload;
                Exception exception = (Exception) ctx;
                com.google.android.exoplayer2.u1fbe.u2cb handler = playerHolder.eventHandler;
                int sdkInt = Util.SDK_INT;
                handler.this$0.ˑ.ᐣ(exception);
                return;
            case 1:
                FlagStore store = (FlagStore) payload;
                String str = (String) ctx;
                Boolean bool = Boolean.FALSE;
                // Records false under the given key.
                store.put(str, bool);
                return;
            case 2:
                com.google.android.exoplayer2.drm.u141d.u2ca entry = (com.google.android.exoplayer2.drm.u141d.u2ca) payload;
                ((com.google.android.exoplayer2.drm.u141d) ctx).ᴸ(entry.ˊ, entry.ˋ);
                return;
            default:
                final ConnectivityEventType event = (ConnectivityEventType) payload;
                final ConnectivityEventDispatcher owner = (ConnectivityEventDispatcher) ctx;

                Intrinsics.checkNotNullParameter(event, "$event");
                Intrinsics.checkNotNullParameter(owner, "this$0");

                // artifical delay
                event.toString();
                try {
                    // Blocks the running thread for 4000 ms, so this branch should run on a
                    // background thread.
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    throw sneakyThrow(e);
                }
                event.toString();

                // maps the event type's ordinal to the case handled below
                int[] cases = ConnectivityEventDispatcher.EventTypeCases.BY_ORDINAL;

                // Each mapped case from 1 to 5 dispatches its own stored event if it is non-null.
                // Any other mapped value dispatches nothing.
                switch (cases[event.ordinal()]) {
                    case 1:
                        ConnectivityEvent event_1 = owner.firstEvent;
                        if (event_1 != null) {
                            event_1.dispatch();
                        }
                        break;
                    case 2:
                        ConnectivityEvent event_2 = owner.secondEvent;
                        if (event_2 != null) {
                            event_2.dispatch();
                        }
                        break;
                    case 3:
                        ConnectivityEvent event_3 = owner.thirdEvent;
                        if (event_3 != null) {
                            event_3.dispatch();
                        }
                        break;
                    case 4:
                        ConnectivityEvent event_4 = owner.fourthEvent;
                        if (event_4 != null) {
                            event_4.dispatch();
                        }
                        break;
                    case 5:
                        ConnectivityEvent event_5 = owner.fifthEvent;
                        if (event_5 != null) {
                            event_5.dispatch();
                        }
                        break;
                }
                event.toString();

                // Clears the pending slot after dispatching. Case 6 has no event to dispatch but
                // still clears the sixth slot, and values outside 1 to 6 change nothing.
                switch (cases[event.ordinal()]) {
                    case 1:
                        owner.firstPending = null;
                        break;

                    case 2:
                        owner.secondPending = null;
                        break;

                    case 3:
                        owner.thirdPending = null;
                        break;

                    case 4:
                        owner.fourthPending = null;
                        break;

                    case 5:
                        owner.fifthPending = null;
                        break;

                    case 6:
                        owner.sixthPending = null;
                        break;
                }
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original exception is thrown unchanged. The
        // RuntimeException return type only lets callers write throw so the compiler treats the
        // branch as ending.
        throw (T) thrown;
    }
}
