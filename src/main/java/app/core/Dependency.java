/*
 * Gives the class name whose presence on the classpath decides whether a dependency is available.
 */
package app.core;

public interface Dependency {
    String getClassName();
}
