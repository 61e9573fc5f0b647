/*
 * Contract that turns a JSON object and a string into a ParsedValue or fails with ParseFailure.
 */
package app.core;

import org.json.JSONObject;

public interface JsonParser {
    ParsedValue parse(JSONObject jsonObject, String str) throws ParseFailure;
}
