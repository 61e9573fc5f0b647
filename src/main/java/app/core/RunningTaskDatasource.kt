/*
 * Holds Task4 entries and hands out copies of them.
 */
package app.core

class RunningTaskDatasource {
    val tasks = ArrayList<Task4>()

    /**
     * Copies inside a lock on tasks, so later changes don't alter the returned list.
     */
    val all : List<Task4> get() = synchronized(tasks) { tasks.toList() }
}
