/*
 * Takes the player_response parameter from a URL-encoded query string and parses it with the
 * inherited parseResponse.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

public final class PlayerResponseParser
    extends BaseResponseParser
{
    public PlayerResponseParser(NetworkStateReader networkState, ParserConfig config, String applicationName,
        StreamQuality quality, HttpRequestBuilder httpRequestBuilder, VideoTestCallbacks callbacks)
    {
        super(networkState, config, applicationName, quality, httpRequestBuilder, callbacks);
    }

    @Override
    public OptionalText parseQueryResponse(String queryString)
    {
        // A null or empty query gives an EmptyVideoUrlResult without parsing.
        if(TextUtils.isEmpty(queryString))
            return new EmptyVideoUrlResult();

        // The "?" prefix makes Uri.parse read the whole string as a query, so getQueryParameter
        // decodes the value.
        Uri uri = Uri.parse("?" + queryString);
        return parseResponse(uri.getQueryParameter("player_response"));
    }
}
