/*
 * Delegates to the platform's internal XmlUtils.readMapXml; any read or parse error reaches the
 * caller as an exception.
 */
package app.core;

import com.android.internal.util.XmlUtils;

import java.io.InputStream;
import java.util.Map;

/** Reads a shared preferences file (the platform's map XML) into its keys and values. */
public final class PrefsXmlParser {

    public static Map<String, ?> parse(InputStream in) throws Exception {
        return XmlUtils.readMapXml(in);
    }
}
