/*
 * Converts a Map into a JSONObject, turning each key into a string and wrapping each value
 * recursively. JSON containers, boxed primitives and strings pass through, Iterables become
 * JSONArrays, Maps become nested objects, and objects whose package name starts with a given
 * prefix become their toString. Anything else, or any exception while converting, gives null.
 */
package co.valvilio.core.util;

import java.util.Map;

import cipher.CharCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

	public static JSONObject toJSON(Map map) throws JSONException {

		JSONObject object = new JSONObject();

		for (Object key : map.keySet()) {
			object.put(key.toString(), JsonHelper.wrap(map.get(key)));
		}
		return object;
	}

	private static Object wrap(Object obj) {

		if (obj == null) {
			return null;
		}

		if (obj instanceof JSONArray || obj instanceof JSONObject) {
			return obj;
		}

		// This catches JSONObject.NULL, whose equals returns true for null, so it is kept as it
		// is.
		if (obj.equals(null))
			return obj;

		try {

			if (obj instanceof Iterable) {

				JSONArray jsonArray = new JSONArray();

				for (Object object : (Iterable<?>) obj)
					jsonArray.put(wrap(object));

				return jsonArray;

			}

			if (obj instanceof Map) {

				return toJSON((Map<?, ?>) obj);

			}

			if ((obj instanceof Boolean) || (obj instanceof Byte)
				|| (obj instanceof Character) || (obj instanceof Double)
				|| (obj instanceof Float) || (obj instanceof Integer)
				|| (obj instanceof Long) || (obj instanceof Short)
				|| (obj instanceof String))
				return obj;

			// Objects from matching packages are stored in their string form.
			if (obj.getClass().getPackage().getName().startsWith(decodeString("").intern()))
				return obj.toString();

		} catch (Exception e) {

			// Values that cannot be converted are dropped.

		}

		// When toJSON puts a null value, the key is removed, so such map entries end up absent
		// from the object.
		return null;
	}

	private static String decodeString(String code) {

		char key1 = 0xd7b1;
		char key2 = 0x964;
		char key3 = 0xef97;
		char key4 = 0xaba8;

		char[] inputData = code.toCharArray();

		char[] outputData = new char[inputData.length];

		char[] pair = new char[2];

		// Input is read two chars at a time, so its length must be even.
		for (int i1 = 0; i1 < inputData.length; i1 += 2) {

			pair[0] = inputData[i1];
			pair[1] = inputData[i1 + 1];

			CharCipher.transform(pair, key1, key2, key3, key4);

			outputData[i1] = pair[0];
			outputData[i1 + 1] = pair[1];

		}

		// The first decoded char holds the length of the text.
		code = new String(outputData, 1, outputData[0]);
		return code;
	}

}
