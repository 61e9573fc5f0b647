/*
 * Applies the input, cast to FallbackFunction, to the failure cause and returns its value; each
 * accepted result is handed on to the inherited process method.
 */
package app.core;

public final class ApplyProcessor extends ProcessorBase {
    public ApplyProcessor(SourceFuture future, Class<?> cls, Object listener) {
        super(future, cls, listener);
    }

    @Override
    public final Object apply(Object input, Throwable cause) throws Exception {
        FallbackFunction function = (FallbackFunction) input;
        return function.apply(cause);
    }

    @Override
    public final void accept(Object result) {
        process(result);
    }    
}
