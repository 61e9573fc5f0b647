package app.core;

public final class Preconditions {
    public static void checkNotNull(int value, String entityName) {
        // Zero is treated as the null case, and the message names the entity.
        if (value == 0) {
            String format = StringUtils5.concat(entityName, " must not be null");
            NullPointerException m = new NullPointerException(format);
            Preconditions2.sanitizeStackTrace(m, Preconditions2.class.getName());
            throw m;
        }
    }
}
