/*
 * Runnable that branches on kind. Kind 0 runs a Runnable and reports completion or the exception
 * to a result holder; any other kind hands a pending result's value to a listener.
 */
package app.core;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            Runnable runnable = (Runnable) target;
            ResultWrapper wrapper = (ResultWrapper) payload;
            ResultHolder holder = wrapper.owner$inlined;
            try {
                runnable.run();
                // setResult(null) is reached only if run() returned normally; an Exception goes to
                // setException instead, and Errors are not caught.
                holder.setResult(null);
            } catch (Exception e) {
                holder.setException(e);
            }
        } else {
            PendingResult pending = (PendingResult) target;
            ResultListener ensureComponent = (ResultListener) payload;
            ensureComponent.onResult(pending.getValue());
        }
    }
}
