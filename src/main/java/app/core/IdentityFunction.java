/*
 * Script function that ignores its scope and argument list and returns itself from every call.
 */
package app.core;

import java.util.List;

public final class IdentityFunction extends ScriptFunction {
    public IdentityFunction(String str) {
        super(str);
    }

    @Override
    public final ScriptValue call(ScriptScope scriptScope, List list) {
        return this;
    }
}
