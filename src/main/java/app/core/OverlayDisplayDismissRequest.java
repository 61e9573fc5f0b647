/*
 * Value object pairing a session token with an app id; either may be null.
 */
package app.core;

public final class OverlayDisplayDismissRequest extends DismissRequestBase {
    public final String sessionToken;
    public final String appId;

    public OverlayDisplayDismissRequest(String sessionToken, String appId) {
        this.sessionToken = sessionToken;
        this.appId = appId;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Any DismissRequestBase can be equal, compared through its accessors, so another subclass
        // with the same token and app id counts as equal; a null field matches only null.
        if (other instanceof DismissRequestBase) {
            DismissRequestBase request = (DismissRequestBase) other;
            String token = sessionToken;
            if (token == null ? request.sessionToken() == null : token.equals(request.sessionToken())) {
                String app = appId;
                if (app == null ? request.appId() == null : app.equals(request.appId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String token = sessionToken;
        int tokenHash = (token == null ? 0 : token.hashCode());
        String app = appId;
        // A null field hashes as 0. The token hash is XORed with 0xf4243, which is 1000003, then
        // multiplied by 1000003 before the app id hash is XORed in.
        return (tokenHash ^ 0xf4243) * 1000003 ^ (app != null ? app.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return StringBuilderUtil.appendValue(new StringBuilder("OverlayDisplayDismissRequest{sessionToken=").append(sessionToken).append(", appId="), appId, "}");
    }

    @Override
    public final String sessionToken() {
        return sessionToken;
    }

    @Override
    public final String appId() {
        return appId;
    }
}
