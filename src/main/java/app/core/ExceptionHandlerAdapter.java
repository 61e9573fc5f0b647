/*
 * Adapts a two-argument Kotlin lambda call into a one-exception callback: invoke passes only its
 * second argument, cast to Exception, to the handler and returns UnitValue.INSTANCE.
 */
package app.core;
import kotlin.jvm.internal.Lambda;

public final class ExceptionHandlerAdapter extends Lambda implements BinaryFunction {
    public final UploadResultCallback handler;

    public ExceptionHandlerAdapter(UploadResultCallback handler) {
        // Arity 2 matches the two arguments that invoke accepts.
        super(2);
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        String vendorName = (String) arg1;
        Exception error = (Exception) arg2;
        this.handler.invoke(error);
        return UnitValue.INSTANCE;
    }
}
