/*
 * Named script function that ignores its scope and arguments and always returns the number 0.0.
 */
package app.core;

import java.util.List;

public final class ZeroValueFunction extends ScriptFunction {
    @Override
    public final ScriptValue call(ScriptScope scriptScope, List list) {
        return new NumberValue(0.0d);
    }

    public ZeroValueFunction(String name) {
        super(name);
    }
}
