/*
 * Declares the logging calls as an interface, so callers do not depend on one implementation.
 * Every message method takes a format string with arguments, and three overloads also take a
 * Throwable.
 */
package co.valvilio.core.log;

/**
 * A log with a tag and a level: the methods Logger carries out.
 */
public interface ILogger {
    void setTag(String tag);

    int currentLevel();

    void v(String format, Object... args);

    void d(String format, Object... args);

    void i(String format, Object... args);

    void w(String format, Object... args);

    void e(String format, Object... args);

    void e(Throwable throwable);

    void e(Throwable throwable, String format, Object... args);

    void s(String format, Object... args);

    void x(String format, Object... args);

    void error(String format, Object... args);

    void user(String format, Object... args);

    String getLogLine();
}
