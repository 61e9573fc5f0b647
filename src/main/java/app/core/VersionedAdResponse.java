/*
 * Immutable bundle of an ad response: request URL, session id, JSON body, cacheable flag, and the
 * afma version taken from a VersionInfoParcel.
 */
package app.core;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import org.json.JSONObject;

public final class VersionedAdResponse {
    public final String afmaVersion;

    public final JSONObject json;

    public final String requestUrl;

    public final String sessionId;

    public final boolean cacheable;

    public VersionedAdResponse(final String requestUrl, final VersionInfoParcel versionInfo,
                               final String sessionId, final JSONObject json, final boolean cacheable) {
        // Only the version string is kept, so the parcel is not retained. A null versionInfo
        // throws NullPointerException here.
        this.afmaVersion = versionInfo.afmaVersion;
        this.json = json;
        this.requestUrl = requestUrl;
        this.sessionId = sessionId;
        this.cacheable = cacheable;
    }
}
