/*
 * Declares an open subclass of BaseTask that adds no members of its own.
 */
package app.core

open class TaskBase : BaseTask() {

}
