/*
 * A task-backed API call that runs a registration method's consumer against the connected client.
 * The required features and the auto-resolve choice come from that method. Every outcome is
 * reported through one TaskCompletionSource: status failures, thrown exceptions and listener
 * tracking all pass through it, while a dead binder is rethrown to the caller.
 */
package app.core;
import com.google.android.gms.common.api.internal.ListenerHolder;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

public final class TaskApiCall extends TaskCallBase {

    public final RegistrationMethod method;
    public final ListenerHolder listener;
    public final TaskCompletionSource taskSource;

    public TaskApiCall(int features, RegistrationMethod method, TaskCompletionSource taskSource, ListenerHolder listener) {
        super(features);
        this.taskSource = taskSource;
        this.method = method;
        this.listener = listener;
        // Feature mode 2 cannot be combined with an auto-resolving method; the object is rejected
        // before it can be used.
        if (features == 2 && method.autoResolve) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final Feature[] getRequiredFeatures(ClientRequest request) {
        return method.requiredFeatures;
    }

    @Override
    public final boolean autoResolveMissingFeatures(ClientRequest request) {
        return method.autoResolve;
    }

    @Override
    public final void onResult(Status status) {
        ApiResultFailure apiResultFailure;
        // A non-null ٴ selects ApiExceptionResult, and otherwise a plain ApiResultFailure. Both
        // fail the task.
        Object obj = status.ٴ;
        if (obj != null) {
            apiResultFailure = new ApiExceptionResult(status);
        } else {
            apiResultFailure = new ApiResultFailure(status);
        }
        this.taskSource.setException(apiResultFailure);
    }

    @Override
    public final void onError(Exception exception) {
        this.taskSource.setException(exception);
    }

    @Override
    public final void registerListener(ConnectionTaskHolder listeners, boolean success) {
        // The source is recorded with its success flag in the holder's map before the TaskNotifier
        // is attached to its task.
        listeners.listeners.put(this.taskSource, Boolean.valueOf(success));
        TaskCompletionSource taskCompletionSource = this.taskSource;
        taskCompletionSource.task.addListener(new TaskNotifier(listeners, taskCompletionSource));
    }

    @Override
    public final void trigger(ClientRequest request) throws DeadObjectException {
        TaskCompletionSource taskCompletionSource = this.taskSource;
        try {
            RegistrationMethod registrationMethod = this.method;
            ClientApi registration = request.client;
            // The consumer receives the client and the task source, so the consumer can complete
            // the task.
            registrationMethod.registration.consumer.accept(registration, taskCompletionSource);
        } catch (DeadObjectException exception) {
            throw exception;
        } catch (RemoteException exception2) {
            // Other remote failures are wrapped into a Status and go through onResult like any
            // failed status.
            onResult(ExceptionMapper.wrap(exception2));
        } catch (RuntimeException exception3) {
            // Runtime exceptions fail the task directly, without conversion to a Status.
            taskCompletionSource.setException(exception3);
        }
    }
}
