/*
 * Immutable holder for a response status code, header list, body length and body stream, each
 * stored exactly as passed.
 */
package app.core;

import java.io.InputStream;
import java.util.ArrayList;

public final class StreamResponse {
    public final int code;
    public final ArrayList headers;
    public final int bodyLength;
    public final InputStream body;

    public StreamResponse(int n, ArrayList headers, int n2, ResponseInputStream body) {
        this.code = n;
        this.headers = headers;
        this.bodyLength = n2;
        this.body = body;
    }
}
