/*
 * Turns an ad JSON object into a ParsedAd: parserSource reads its config, which is then paired
 * with a fresh AdImageLoader and the same string.
 */
package app.core;

import org.json.JSONObject;

public final class JsonAdParserFactory implements AdJsonReader {
    public final Listener parserSource;

    public JsonAdParserFactory(Listener parserSource) {
        this.parserSource = parserSource;
    }

    @Override
    public final ParsedAd parse(JSONObject jSONObject, String str) throws AdParseException {
        AdConfigData adConfig = parserSource.readConfig(jSONObject, str);
        AdImageLoader imageLoader = new AdImageLoader();
        return new ParsedAd(adConfig, imageLoader, str);
    }
}
