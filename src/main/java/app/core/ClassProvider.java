/*
 * BaseProvider that also reports a Java Class through getJavaClass.
 */
package app.core;

public interface ClassProvider extends BaseProvider {
    Class<?> getJavaClass();
}
