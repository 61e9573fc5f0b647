/*
 * Pairs an int status code with a possibly null session token and exposes them as KeyedEntry's
 * slot and label. Equality and hashing both use only these two values.
 */
package app.core;

public final class OverlayDisplayState extends KeyedEntry {
    public final int statusCode;
    public final String sessionToken;

    public OverlayDisplayState(int statusCode, String sessionToken) {
        this.statusCode = statusCode;
        this.sessionToken = sessionToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The comparison goes through getSlot and getLabel, so any KeyedEntry with a matching slot
        // and label compares equal, not just this class.
        if (!(obj instanceof KeyedEntry)) {
            return false;
        }
        KeyedEntry keyedEntry = (KeyedEntry) obj;
        if (this.statusCode == keyedEntry.getSlot()) {
            String token = this.sessionToken;
            // A null token matches only a null label; otherwise String.equals decides.
            if (token == null) {
                if (keyedEntry.getLabel() == null) {
                    return true;
                }
            } else if (token.equals(keyedEntry.getLabel())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int code = this.statusCode;
        String token = this.sessionToken;
        // Mixes the code with the constant 1000003 and XORs in the token's hash, using 0 for a
        // null token, so equal objects give equal hashes.
        return (token == null ? 0 : token.hashCode()) ^ ((code ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        return "OverlayDisplayState{statusCode=" + this.statusCode + ", sessionToken=" + this.sessionToken + "}";
    }

    @Override
    public final int getSlot() {
        return this.statusCode;
    }

    @Override
    public final String getLabel() {
        return this.sessionToken;
    }
}
