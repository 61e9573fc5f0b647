package app.core;

/**
 * The outcome a CompletionCallback is handed; its callers read nothing from it.
 */
public interface CompletionResult {
}
