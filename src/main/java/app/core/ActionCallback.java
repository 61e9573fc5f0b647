package app.core;

/**
 * The callback NoOpCallback stands for; it has no members.
 */
public interface ActionCallback {
}
