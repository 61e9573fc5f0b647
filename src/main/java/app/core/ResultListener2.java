/*
 * Listener contract for adding and removing action handlers registered under a string tag.
 */
package app.core;

public interface ResultListener2 extends ListenerBase, CallbackBase {
    void addHandler(String tag, ActionHandler handler);

    void removeHandler(String tag, ActionHandler handler);
}
