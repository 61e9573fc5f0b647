package app.core;

/**
 * The base of ClassProvider; its callers use only getJavaClass.
 */
public interface BaseProvider {
}
