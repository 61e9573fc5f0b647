package app.core;

/**
 * The callback EmptyResponseCallback stands for; it has no members.
 */
public interface ResponseCallback {
}
