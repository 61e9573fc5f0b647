package co.valvilio.core.async;

import co.valvilio.core.util.IContext;
import co.valvilio.core.util.Status;

/**
 * Class to wrap around async/sync methods which will return some response/result.
 *
 * @param <R> Type of the result expected.
 */
public abstract class Task<R> extends ICallback<R> {
    private final int token;
    private IContext context;
    private Status status;
    private long executionTime;
    private long startTime;
    private long runningTime;
    private long runStartTime;

    public Task(int token){
        this(token, null);
    }

    public Task(int token, IContext context){
        this.token = token;
        this.context = context;
        status = Status.Initialize;
        this.startTime = System.currentTimeMillis();
    }

    public void setContext(IContext context) {
        this.context = context;
    }

    public IContext getContextSdk() {
        return context;
    }

    public int getToken() {
        return token;
    }

    public abstract R execute();

    final void updateStatus(Status status) {
        this.status = status;
        final long now = System.currentTimeMillis();
        if(status == Status.FinishedSuccessfully || status == Status.FinishedWithError){
            this.executionTime = now - startTime;
            this.runningTime = now - runStartTime;
        }else if(status == Status.Pending){
            this.startTime = now;
        } else if(status == Status.Running){
            this.runStartTime = now;
        }
    }

    /**
     * Returns the total time the task waited + started and runned
     * @return time in ms
     */
    final long getExecutionTime(){
        return this.executionTime;
    }

    /**
     * Returns the total time it took for the task be in {@link Status#Running}
     * @return time in ms
     */
    final long getRunningTime(){
        return runningTime;
    }

    public Status getTaskStatus() {
        return status;
    }
}
