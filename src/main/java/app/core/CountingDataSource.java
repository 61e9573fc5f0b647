/*
 * Wraps another stream data source and forwards every call to it. Each successful read adds its
 * byte count to a running total in bytesRead, which neither open nor close resets.
 */
package app.core;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Deprecated
public final class CountingDataSource implements StreamDataSource {
    public long bytesRead;
    public final StreamDataSource upstream;
    public Map<String, List<String>> responseHeaders = Collections.EMPTY_MAP;
    public Uri uri = Uri.EMPTY;

    @Override
    public final void addTransferListener(SelectionListener selectionListener) {
        // getClass acts as a null check, so a null listener throws before it reaches upstream.
        selectionListener.getClass();
        this.upstream.addTransferListener(selectionListener);
    }

    @Override
    public final Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final long open(DataRequest dataRequest) throws IOException {
        // The requested uri and empty headers are set before opening, so the fields reflect the
        // request if upstream open throws. After a successful open, both are replaced with what
        // upstream reports.
        this.uri = dataRequest.uri;
        this.responseHeaders = Collections.EMPTY_MAP;
        StreamDataSource dataSource = this.upstream;
        long length = dataSource.open(dataRequest);
        Uri uri = dataSource.getUri();
        uri.getClass();
        this.uri = uri;
        this.responseHeaders = dataSource.getResponseHeaders();
        return length;
    }

    @Override
    public final void close() throws IOException {
        this.upstream.close();
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        int read = this.upstream.read(bArr, i, i2);
        // A return of -1 marks end of input and is not counted; for example, reads of 100, 50 and
        // -1 leave 150.
        if (read != -1) {
            this.bytesRead += read;
        }
        return read;
    }

    public CountingDataSource(StreamDataSource dataSource) {
        dataSource.getClass();
        this.upstream = dataSource;
    }
}
