package app.core;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.FunctionReference;

/**
 * A Kotlin FunctionReference that passes its arity, owner class, name, signature and flags through
 * unchanged.
 */
public class ReflectionReference extends FunctionReference {
    public ReflectionReference(int i, Class cls, String str, String str2, int i2) {
        // Passing NO_RECEIVER makes this an unbound reference.
        super(i, CallableReference.NO_RECEIVER, cls, str, str2, i2);
    }

    public ReflectionReference(int i, Object obj, Class cls, String str, String str2, int i2) {
        // obj becomes the bound receiver of the reference.
        super(i, obj, cls, str, str2, i2);
    }
}
