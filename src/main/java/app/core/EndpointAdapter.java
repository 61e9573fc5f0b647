/*
 * Adapts one stored object to several callback interfaces, with each method casting the shared
 * source field to the type it needs. Which constructor was used therefore decides which methods
 * can run; any other method fails with a ClassCastException. The class also converts endpoint
 * lists to and from JSON arrays.
 */
package app.core;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EndpointAdapter implements InstanceProvider, ListenerAction, TaskQuery {
    public final Object source;

    public EndpointAdapter(Object value) {
        this.source = value;
    }

    public EndpointAdapter(Locale value) {
        this.source = value;
    }

    public EndpointAdapter(CrashReporter value) {
        this.source = value;
    }

    @Override
    public Object get() {
        // The source must be an InstanceProvider whose result is AppResources.
        AppResources resources = (AppResources)((InstanceProvider)this.source).get();
        return new ResourceWrapper(resources);
    }

    @Override
    public void applyResult(Object value) {
        AdEventListener listener = (AdEventListener)value;
        int flag = AdEventFlags.dispatchFlag;
        listener.onEvent();
    }

    // Returns the locale's country only if it is exactly two ASCII letters A-Z.
    public String getCountryCode() {
        String country = ((Locale)this.source).getCountry();
        Charset charset = CharsetConstants.DEFAULT_CHARSET;
        byte[] bytes = country.getBytes(charset);
        // The country is accepted only if it encodes to exactly two bytes. For example, "USA"
        // gives three bytes and returns null.
        if (bytes.length == 2) {
            String countryUpperCase = country.toUpperCase();
            bytes = countryUpperCase.getBytes(charset);
            byte[] upperBytes = bytes;
            int index = 0;
            for (int length = bytes.length; index < length; ++index) {
                byte b = upperBytes[index];
                if (b < 65 || b > 90) {
                    return null;
                }
            }
            // This returns the string as the locale gave it, not the uppercased copy used for the
            // check. For example, "us" is checked as bytes 85 and 83, both in range, and "us" is
            // returned.
            return country;
        }
        return null;
    }

    @Override
    public void populate(RequestMessageBuilder requestBuilder) {
        // Each nested message is rebuilt from the inside out: AppInfo first, then ClientInfo
        // holding it, then the request holding that ClientInfo.
        MessageBuilder clientInfoBuilder = (ClientInfoBuilder)requestBuilder.instance.getClientInfo().toBuilder();
        MessageBuilder appInfoBuilder = (AppInfoBuilder)requestBuilder.instance.getClientInfo().getAppInfo().toBuilder();
        String identifier = ((IdentifierValue)((IdentifierSource)this.source).holder.value).id;
        // copyOnWrite is called before each setter so that the builder's instance is its own copy
        // before it is changed.
        appInfoBuilder.copyOnWrite();
        AppInfo.setIdentifier((AppInfo)appInfoBuilder.instance, identifier);
        clientInfoBuilder.copyOnWrite();
        ClientInfo.setAppInfo((ClientInfo)clientInfoBuilder.instance, (AppInfo)appInfoBuilder.build());
        requestBuilder.copyOnWrite();
        RequestMessage.setClientInfo(requestBuilder.instance, (ClientInfo)clientInfoBuilder.build());
    }

    /**
     * Any JSONException, such as a missing "endpoint" or "name" key or an element that is not an
     * object, throws away the entries already parsed and returns EmptyListHolder.INSTANCE instead.
     */
    public List parseEndpoints(JSONArray array) {
        try {
            ArrayList result = new ArrayList<>();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = array.getJSONObject(i);
                String endpoint = obj.getString("endpoint");
                String name = obj.getString("name");
                result.add(new EndpointEntry(endpoint, name));
            }
            return result;
        } catch (JSONException e) {
            return EmptyListHolder.INSTANCE;
        }
    }

    /**
     * Each EndpointEntry becomes an object with "endpoint" and "name" keys. On a JSONException the
     * partly built array is dropped and a new empty array is returned.
     */
    public JSONArray toJsonArray(List input) {
        try {
            JSONArray array = new JSONArray();
            for (EndpointEntry entry : (List<EndpointEntry>) input) {
                JSONObject obj = new JSONObject();
                obj.put("endpoint", entry.endpoint);
                obj.put("name", entry.name);
                array.put(obj);
            }
            return array;
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
