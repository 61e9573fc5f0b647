/*
 * Keeps DataStoreImpl.handleUpdate's suspended state (store, transform, label) between its
 * suspension points. When resumed, it records the result in data and re-enters handleUpdate,
 * passing itself as the continuation.
 */
package app.core;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

@CoroutineMetadata(c = "androidx.datastore.core.DataStoreImpl", f = "DataStoreImpl.kt", l = {237, 243, 246}, m = "handleUpdate")
public final class DataStoreUpdateContinuation extends ContinuationImpl {
    public final DataStoreImpl<Object> owner;
    public Object result;
    public DataStoreImpl store;
    public UpdateTransform transform;
    public Object data;
    public int labelState;

    public DataStoreUpdateContinuation(DataStoreImpl dataStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = dataStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // Setting the sign bit of labelState tells handleUpdate that this existing continuation is
        // being resumed rather than starting a fresh call.
        this.labelState |= Integer.MIN_VALUE;
        return DataStoreImpl.handleUpdate(this.owner, null, this);
    }
}
