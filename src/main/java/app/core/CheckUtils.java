/*
 * Gathers precondition checks that throw on failure, hash-smearing helpers and small callback
 * implementations shared through the single INSTANCE. The checks throw bare exceptions, except
 * checkNotNull and checkArgumentWithMessage, which carry a message. runRequest forwards to an
 * ApiRunner and lets anything it throws escape unchanged through rethrow.
 */
package app.core;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tasks.TaskCompletionSource;

@Deprecated
public final class CheckUtils implements ResultCallback, TaskQuery, CompletionCallback {
    public static final CheckUtils INSTANCE = new CheckUtils();

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    public static void checkState(boolean test) {
        if (!test) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateNotNull(Object obj) {
        if (obj == null) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgumentWithMessage(String msg, boolean test) {
        if (!test) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new IllegalArgumentException(String.valueOf(msg));
        }
    }

    public static void checkArgument(boolean test) {
        if (!test) {
            throw new IllegalArgumentException();
        }
    }

    // Scrambles the bits of a hash code
    public static int smearInt(int value)
    {
        return Integer.rotateLeft(value * -862048943, 15) * 461845907;
    }

    public static void checkElementIndex(int index, int size) {
        // Valid indexes run from 0 to size minus 1, so with size 0 every index throws.
        if ((index < 0) || (index >= size)) {
            throw new IndexOutOfBoundsException();
        }
    }

    public static int smearHash(Object obj) {
        int i;
        // Null hashes as 0, and smearInt(0) is 0 because rotating and multiplying zero stays zero,
        // so null always smears to 0.
        if (obj == null) {
            i = 0;
        } else {
            i = obj.hashCode();
        }
        return smearInt(i);
    }

    @Override
    public void onResult(Object result) {
        // The result is only cast, so a non-null value that is not a ResultValue throws
        // ClassCastException, and nothing else happens.
        ResultValue value = (ResultValue) result;
    }

    @Override
    public void runRequest(ApiRunner runner, ApiRequest.Params params, boolean flag, TaskCompletionSource completion)
    {
        try {
            runner.run(params, flag, completion);
        } catch (Throwable th) {
            // rethrow never returns normally. Putting throw in front of the call tells the
            // compiler the catch block ends there.
            throw rethrow(th);
        }
    }

    @Override
    public Event2 completeVoid(Object obj) throws Exception {
        // The Void input is ignored, and the result is whatever TaskHelper.forResult builds from
        // Boolean.TRUE.
        Void unused = (Void) obj;
        Boolean TRUE = Boolean.TRUE;
        return TaskHelper.forResult(TRUE);
    }

    // Rethrows any throwable unchanged, checked exceptions included
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
            throws T
    {
        // The cast to T is erased at run time and the declared throws T satisfies the compiler, so
        // the throwable propagates as-is without a wrapper.
        throw (T) thrown;
    }
}
