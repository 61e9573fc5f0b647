/*
 * IOException whose message is "Unexpected ", then the cause's simple class name, then ": " and
 * its message when that is non-null; the cause is kept.
 */
package app.core;

import java.io.IOException;

public final class ExceptionWrapper extends IOException {

	public ExceptionWrapper(Throwable cause) {
		super(
				StringConcat.concat(StringConcat.concat("Unexpected ",
						cause.getClass().getSimpleName()),
						cause.getMessage() != null ? ": ".concat(String.valueOf(cause.getMessage())) : ""),
				cause);
	}
}
