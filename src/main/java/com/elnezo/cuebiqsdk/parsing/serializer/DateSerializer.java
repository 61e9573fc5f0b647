/*
 * Converts between java.util.Date values (and the java.sql subclasses Date, Timestamp and Time)
 * and JSON strings for Gson, using one fixed millisecond-precision pattern with a literal trailing
 * Z. Both directions build their formatter through getFormatter, so parsing and formatting agree
 * on pattern, locale and zone. Deserialization throws rather than returning null when no value can
 * be produced.
 */
package com.elnezo.cuebiqsdk.parsing.serializer;

import com.elnezo.cuebiqsdk.kotlinfeat.extension.TimeExtensionKt;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DateSerializer implements JsonDeserializer<Date>, JsonSerializer<Date> {
    /**
     * A new SimpleDateFormat per call means no formatter is shared between threads, which matters
     * because SimpleDateFormat keeps mutable state. The Z is a quoted literal, not a zone field,
     * so the zone comes only from setTimeZone.
     */
    private final SimpleDateFormat getFormatter() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        formatter.setTimeZone(TimeExtensionKt.getUTC());
        return formatter;
    }

    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Date parsed = null;

        JsonPrimitive primitive = null;
        if (json != null) {
            // A JsonNull, object or array is not a JsonPrimitive and leaves str null, which ends
            // in the JsonParseException below.
            primitive = (JsonPrimitive) (json instanceof JsonPrimitive ? json : null);
        }
        String str = null;
        if (primitive != null) {
            str = primitive.getAsString();
        }

        Date date = null;
        SimpleDateFormat formatter = getFormatter();
        if (str != null) {
            try {
                date = formatter.parse(str);
            } catch (ParseException e) {
                // propagated unchanged, without wrapping
                throw sneakyThrow(e);
            }
        }

        if (date != null) {
            // The parsed instant is rewrapped in the exact requested class via getTime(), so a
            // caller asking for a java.sql subtype gets one; any other target type is rejected.
            if (Intrinsics.areEqual(typeOfT, Date.class)) {
                parsed = date;
            } else if (Intrinsics.areEqual(typeOfT, java.sql.Date.class)) { // java.sql.Date extends java.util.Date
                parsed = new java.sql.Date(date.getTime());
            } else if (Intrinsics.areEqual(typeOfT, java.sql.Timestamp.class)) { // java.sql.Timestamp extends java.util.Date
                parsed = new java.sql.Timestamp(date.getTime());
            } else if (Intrinsics.areEqual(typeOfT, java.sql.Time.class)) { // java.sql.Time extends java.util.Date
                parsed = new java.sql.Time(date.getTime());
            } else { // unsupported Date type
                throw new IllegalArgumentException("The type of Date is not correct: " + typeOfT);
            }
        }

        if (parsed == null) {
            throw new JsonParseException("Failed to parsing Date object");
        }
        return parsed;
    }

    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        SimpleDateFormat formatter = getFormatter();
        JsonElement jsonElement;
        // A null src becomes JsonNull.INSTANCE, so Gson always receives a JsonElement.
        String format = src != null ? formatter.format(src) : null;
        if (format != null) {
            jsonElement = new JsonPrimitive(format);
        } else {
            jsonElement = null;
        }
        if (jsonElement == null) {
            jsonElement = JsonNull.INSTANCE;
            Intrinsics.checkExpressionValueIsNotNull(jsonElement, "JsonNull.INSTANCE");
        }
        Intrinsics.checkExpressionValueIsNotNull(jsonElement, "src.map(getFormatter()::…tOr { JsonNull.INSTANCE }");
        return jsonElement;
    }

    /**
     * At the call site T is inferred as RuntimeException and the erased cast lets a checked
     * exception escape undeclared. The return type only lets callers write throw sneakyThrow(e);
     * the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
