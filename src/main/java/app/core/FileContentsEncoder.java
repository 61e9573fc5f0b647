/*
 * Encodes an ApiFile by writing its filename and then its contents, under two fixed field names,
 * to the ValueWriter passed as context. The encoder keeps no per-call state, so the single
 * INSTANCE can be reused.
 */
package app.core;

import java.io.IOException;

public final class FileContentsEncoder implements ObjectEncoder {
    public static final FileContentsEncoder INSTANCE = new FileContentsEncoder();

    public static final FieldName FILENAME_KEY = FieldName.of("filename");
    public static final FieldName CONTENTS_KEY = FieldName.of("contents");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // The casts throw ClassCastException if value is not an ApiFile or context is not a
        // ValueWriter.
        ApiReport.ApiPayload.ApiFile apiFile = (ApiReport.ApiPayload.ApiFile) value;
        ValueWriter out = (ValueWriter) context;
        out.writeObject(FILENAME_KEY, apiFile.getFilename());
        out.writeObject(CONTENTS_KEY, apiFile.getContents());
    }
}
