// Stand-in for android.net.http.AndroidHttpClient, the platform's Apache HTTP client that API 35
// no longer has: a DefaultHttpClient (served org.apache.httpcomponents:httpclient) that sends the
// given user agent and is closed by shutting down its connections.
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public final class AndroidHttpClient extends DefaultHttpClient {
    private AndroidHttpClient() {
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        // Sets only the user agent; Android's also sets timeouts and disables redirects.
        client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
        return client;
    }

    public void close() {
        getConnectionManager().shutdown();
    }
}
