/*
 * Converts WifiRecord objects to and from JSONObject. The fields the two sides share are handled
 * by JsonMapper, and this class adds only the optional wifi_information_elements string. toJson
 * writes that key only when the record's value is non-null. fromJson passes the key's value, as
 * read by JsonUtils, as the last constructor argument.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonConverter extends JsonMapper {
    @Override
    public final Object toJson(Object obj) {
        try {
            WifiRecord wifiRecord = (WifiRecord) obj;
            Intrinsics.checkNotNull(wifiRecord, "input");
            JSONObject jsonObject = JsonMapper.toJsonObject(wifiRecord);
            String str = wifiRecord.informationElements;
            if (str != null) {
                jsonObject.put("wifi_information_elements", str);
            }
            return jsonObject;
        } catch (JSONException e) {
            // A JSONException from put is rethrown through sneakyThrow, so the override does not
            // need to declare it.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final Object fromJson(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        Intrinsics.checkNotNull(jSONObject, "input");
        JsonMapper.ParsedFields parsedFields = JsonMapper.parseFields(jSONObject);
        return new WifiRecord(parsedFields.firstSeen, parsedFields.lastSeen, parsedFields.scanTime, parsedFields.bssid, parsedFields.ssid, parsedFields.capabilities, JsonUtils.getString(jSONObject, "wifi_information_elements"));
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
