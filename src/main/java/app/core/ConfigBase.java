package app.core;

/**
 * The base of ConfigValueSource; its callers use only count and format.
 */
public interface ConfigBase {
}
