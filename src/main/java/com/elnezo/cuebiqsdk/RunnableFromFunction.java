package com.elnezo.cuebiqsdk;

import o.j96;
import o.na6;

/**
 * Adapts a no-argument function to Runnable; the function's result is not returned.
 */
public final class RunnableFromFunction implements Runnable {
    private final j96 function;

    public RunnableFromFunction(j96 function) {
        this.function = function;
    }

    @Override
    public final void run() {
        na6.ˋ(this.function.invoke(), "invoke(...)");
    }
}
