/*
 * Adapts a ThrowingCallable to a runnable task, discarding its result and rethrowing any exception
 * as RuntimeException.
 */
package app.core;

public final class CallableRunnable extends TaskBase {
	
	public final ThrowingCallable task;
 
    public CallableRunnable(ThrowingCallable task) {
        super(false, null, null);
        this.task = task;
    }
    
	@Override
	public final void run() {
		try {
			this.task.call();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}


}
