package app.core;

/**
 * The operation result a PendingOperation is bounded to; its callers call nothing on it.
 */
public interface OperationResult {
}
