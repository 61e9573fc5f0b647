/*
 * Concrete ServiceFailure whose numeric code and message go straight to the superclass.
 */
package app.core;

public final class ErrorStatus extends ServiceFailure {
    public ErrorStatus(int code, String message){
        super (code, message);
    }
}
