/*
 * Callback receiving int progress updates and a final completion signal.
 */
package app.core;

public interface ProgressListener {
    void onComplete();

    void onProgress(int i);
}
