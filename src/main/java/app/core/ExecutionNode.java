/*
 * Singly linked node that pairs a runnable with the executor it runs on; next can be changed, and
 * EMPTY is a shared node whose runnable and executor are both null.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ExecutionNode {
    public final Runnable  runnable;
    public final Executor  executor;
    public ExecutionNode   next;
    public static final ExecutionNode EMPTY = new ExecutionNode();
    public ExecutionNode() { this.runnable = null; this.executor = null; }
    public ExecutionNode(Runnable r, Executor e) { this.runnable = r; this.executor = e; }
}
