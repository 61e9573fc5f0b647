/*
 * Callback interface that receives each TaskStatus change through one method.
 */
package app.core;

public interface TaskStatusListener {
    void onStatusChanged(TaskStatus status);
}
