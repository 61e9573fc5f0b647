/*
 * Exception built from a code and a message, or from a message and a cause.
 */
package app.core;

public class ServiceFailure extends BaseException2 {
    public ServiceFailure(int i, String str) {
        super(i, str);
    }

    public ServiceFailure(String str, Throwable th) {
        super(str, th);
    }
}
