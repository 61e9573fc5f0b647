/*
 * Carries an int code with an optional message. The message-and-cause form sets code 0, so code
 * alone cannot tell it from an explicit 0.
 */
package app.core;

/**
 * A service failure with its status code (3 where a request was not answered).
 */
public class BaseException2 extends Exception {
    public final int code;

    public BaseException2(int code) {
        this.code = code;
    }

    public BaseException2(int code, String message) {
        super(message);
        this.code = code;
    }

    public BaseException2(String message, Throwable cause) {
        super(message, cause);
        this.code = 0;
    }
}
