/*
 * An Executor with no added methods, usable wherever an Executor is expected.
 */
package app.core;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
