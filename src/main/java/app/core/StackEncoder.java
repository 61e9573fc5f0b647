/*
 * Writes a crash-report stack description through a ValueWriter as three fields: importance as an
 * int, and name and frames as objects.
 */
package app.core;

import java.io.IOException;

import app.core.CrashReport.Session.Event.Application.Execution.StackInfo;

public final class StackEncoder implements ObjectEncoder {
    public static final StackEncoder INSTANCE = new StackEncoder();
    public static final FieldKey NAME_KEY = FieldKey.of("name");
    public static final FieldKey IMPORTANCE_KEY = FieldKey.of("importance");
    public static final FieldKey FRAMES_KEY = FieldKey.of("frames");

    @Override // app.core.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts fix the argument order, stack info first and writer second, and an argument of
        // any other type fails here.
        StackInfo stackInfo = (StackInfo) obj;
        ValueWriter valueWriter = (ValueWriter) obj2;
        valueWriter.writeObject(NAME_KEY, stackInfo.getName());
        valueWriter.writeInt(IMPORTANCE_KEY, stackInfo.getImportance());
        valueWriter.writeObject(FRAMES_KEY, stackInfo.getFrames());
    }
}
