/*
 * Serves a fixed byte array as an ExoPlayer data source. The open method takes the array from the
 * holder, sets the read window from the DataSpec position and length, and reports the transfer
 * start. The read method then copies bytes from that window until it is empty, and close ends the
 * transfer and clears the per-open state.
 */
package app.core;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.gms.common.internal.Preconditions;

import android.net.Uri;

import java.io.IOException;

public final class ByteArrayDataSource extends AbstractDataSource {
  public final ValueHolder holder;

  public byte[] data;
  public Uri uri;
  public int readPosition;
  public int bytesRemaining;
  public boolean opened;

  public ByteArrayDataSource(byte[] data) {
    super(false);
    holder = new ValueHolder(data);
    // This runs after the holder is built, so an empty array is rejected only once it has already
    // been wrapped.
    Preconditions.checkArgument(data.length > 0);
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public void close() {
    // The guard makes sure transferEnded is reported at most once for each successful open, even
    // if close is called again.
    if (opened) {
      opened = false;
      transferEnded();
    }
    uri = null;
    data = null;
  }

  @Override
  public int read(byte[] buffer, int offset, int length) {
    // A zero-length request returns 0 before the end-of-data check, so it never reports the end of
    // the data.
    if (length == 0) {
      return 0;
    } else if (bytesRemaining == 0) {
      return -1;
    }

    int bytesRead = Math.min(length, bytesRemaining);
    Preconditions.checkNotNull(data);
    System.arraycopy(data, readPosition, buffer, offset, bytesRead);
    readPosition += bytesRead;
    bytesRemaining -= bytesRead;
    bytesTransferred(bytesRead);
    return bytesRead;
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    transferInitializing(dataSpec);
    this.uri = dataSpec.uri;
    // The array is fetched again from the holder on every open, so the data cleared by close does
    // not stop a later open.
    data = (byte[]) holder.value;

    long length = dataSpec.length;
    // The requested start position must lie within the data.
    if (dataSpec.position > data.length) {
      throw new BaseException();
    }
    readPosition = (int) dataSpec.position;
    bytesRemaining = data.length - readPosition;
    if (length != -1L) {
      // For example, with 10 bytes, position 4 and length 3, this gives min(6, 3) = 3, and with
      // length -1 all 6 remaining bytes are readable.
      bytesRemaining = (int) Math.min(bytesRemaining, length);
    }
    opened = true;
    transferStarted(dataSpec);
    return length != -1L ? length : bytesRemaining;
  }
}
