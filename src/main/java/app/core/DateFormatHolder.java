/*
 * Has no fields; its constructor only creates a US-locale SimpleDateFormat.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormatHolder {

    public DateFormatHolder() {
        new SimpleDateFormat("dd-MM-yyyy hh:mm:ss", Locale.US);
    }

}
