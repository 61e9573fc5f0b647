/*
 * Script built-in "log" that evaluates its arguments and sends one message to the handle's current
 * sink, using the console and file flags fixed at construction. With one argument, that argument
 * is the message at level 3 with no parameters. Otherwise the first argument is a numeric level,
 * the second is the message, and up to three more become string parameters.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction extends ScriptFunction {

    public final boolean consoleEnabled;
    public final LogHandle logSink;
    public final boolean fileEnabled;

    public LogFunction(LogHandle logHandle, boolean consoleEnabled, boolean fileEnabled) {
        super("log");
        this.logSink = logHandle;
        this.consoleEnabled = consoleEnabled;
        this.fileEnabled = fileEnabled;
    }

    @Override
    public final ScriptValue evaluate(ScriptScope scriptScope, List callerScope) {
        ScriptArgs.checkArgCount("log", 1, callerScope);
        int size = callerScope.size();
        ScriptUndefined undefined = ScriptValue.UNDEFINED;
        LogHandle logHandle = this.logSink;
        if (size == 1) {
            // The sink is read from the handle on each call, so a replaced sink takes effect
            // immediately.
            LogSink current = logHandle.sink;
            ScriptEvaluator scriptEvaluator = scriptScope.evaluator;
            boolean consoleEnabled = this.consoleEnabled;
            boolean fileEnabled = this.fileEnabled;
            String asString = scriptEvaluator.evaluate(scriptScope, (ScriptValue) callerScope.get(0)).asString();
            current.log(3, asString, Collections.EMPTY_LIST, consoleEnabled, fileEnabled);
            return undefined;
        }
        int level;
        ScriptEvaluator scriptEvaluator2 = scriptScope.evaluator;
        ScriptEvaluator scriptEvaluator3 = scriptScope.evaluator;
        int asInt = ScriptArgs.toInt(scriptEvaluator2.evaluate(scriptScope, (ScriptValue) callerScope.get(0)).asNumber());
        // Map the script's level argument to the sink's level
        if (asInt == 2) {
            level = 4;
        } else if (asInt == 3) {
            level = 1;
        } else if (asInt != 5) {
            level = 3;
            if (asInt == 6) {
                level = 2;
            }
        } else {
            level = 5;
        }
        String asString2 = scriptEvaluator3.evaluate(scriptScope, (ScriptValue) callerScope.get(1)).asString();
        // With exactly two arguments, no parameter list is built.
        if (callerScope.size() == 2) {
            logHandle.sink.log(level, asString2, Collections.EMPTY_LIST, this.consoleEnabled, this.fileEnabled);
            return undefined;
        }
        ArrayList arrayList = new ArrayList();
        // Only indices 2 to 4 are evaluated. With seven arguments, indices 5 and 6 are never
        // evaluated, so their side effects never run.
        for (int i = 2; i < Math.min(callerScope.size(), 5); i++) {
            arrayList.add(scriptEvaluator3.evaluate(scriptScope, (ScriptValue) callerScope.get(i)).asString());
        }
        LogSink current2 = logHandle.sink;
        boolean consoleEnabled2 = this.consoleEnabled;
        boolean fileEnabled2 = this.fileEnabled;
        current2.log(level, asString2, arrayList, consoleEnabled2, fileEnabled2);
        return undefined;
    }
}
