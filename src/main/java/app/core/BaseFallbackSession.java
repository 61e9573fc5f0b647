/*
 * Adds nothing to BaseWrapper; only the WrapperTarget constructor yields an instance.
 */
package app.core;

public final class BaseFallbackSession extends BaseWrapper implements WrapperInterface {
    public BaseFallbackSession() {
        super(null);
        // Unusable: always throws.
        throw null;
    }

    public BaseFallbackSession(WrapperTarget wrapperTarget) {
        super(wrapperTarget);
    }
}
