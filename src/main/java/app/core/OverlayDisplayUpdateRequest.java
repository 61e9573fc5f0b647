/*
 * Immutable value that holds a session token and an app id, either of which may be null. equals
 * compares against any DisplayUpdateRequest through its getters. hashCode mixes both fields with
 * the 1000003 multiplier, and toString prints both fields.
 */
package app.core;

public final class OverlayDisplayUpdateRequest extends DisplayUpdateRequest {
    public final String sessionToken;
    public final String appId;

    public OverlayDisplayUpdateRequest(String sessionToken, String appId) {
        this.sessionToken = sessionToken;
        this.appId = appId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any DisplayUpdateRequest can be equal, not only this class. Fields are compared through
        // the getters, and null matches only null.
        if (obj instanceof DisplayUpdateRequest) {
            DisplayUpdateRequest other = (DisplayUpdateRequest) obj;
            return (sessionToken == null ? other.getSessionToken() == null : sessionToken.equals(other.getSessionToken()))
                    && (appId == null ? other.getAppId() == null : appId.equals(other.getAppId()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int sessionTokenHash = sessionToken == null ? 0 : sessionToken.hashCode();
        // A null field adds 0, so two requests whose fields are both null hash the same, which
        // matches equals.
        return ((sessionTokenHash ^ 1000003) * 1000003) ^ (appId == null ? 0 : appId.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OverlayDisplayUpdateRequest{sessionToken=");
        sb.append(sessionToken);
        sb.append(", appId=");
        sb.append(appId);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final String getAppId() {
        return appId;
    }

    @Override
    public final String getSessionToken() {
        return sessionToken;
    }
}
