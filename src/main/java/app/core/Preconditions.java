/*
 * Static null checks that throw NullPointerException with a message naming the value. For example,
 * checkNotNull(null, "config") throws "config must not be null", and checkNotNullParameter(null,
 * "name") throws "Parameter specified as non-null is null: name".
 */
package app.core;

public final class Preconditions {
    public static void checkNotNull(int value, String entityName) {
        // The int overload treats zero as null, so checkNotNull(0, "id") throws while any other
        // value passes.
        if (value == 0) {
            String format = entityName.concat(" must not be null");
            NullPointerException m = new NullPointerException(format);
            throw m;
        }
    }

    public static void checkNotNull(Object value, String entityName) {
        if (value == null) {
            throw new NullPointerException(entityName.concat(" must not be null"));
        }
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: ".concat(paramName));
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression.concat(" must not be null"));
        }
    }
}
