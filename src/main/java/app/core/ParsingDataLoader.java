/*
 * Loads one URI through a byte-counting wrapper around an upstream source and hands the opened
 * stream to a parser. The parsed value is published in the volatile result field. The constructor
 * fixes the load spec with flag 1 and takes a unique loadId from a shared counter. load resets the
 * byte count, opens the stream, parses it, and closes the stream in every case.
 */
package app.core;
import com.google.android.exoplayer2.util.Util;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

@Deprecated
public final class ParsingDataLoader<T> implements TaskLoader.Loadable {

  public interface Parser<T> {
    T parse(Uri uri, InputStream inputStream) throws IOException;
  }

  public final int dataType;
  public final LoadSpec dataSpec;
  public final Parser<? extends T> parser;
  public final CountingDataSource dataSource;

  public final long loadId;
  /**
   * Volatile, so other threads see the parsed value once load has stored it.
   */
  public volatile T result;

  public ParsingDataLoader() {
    // Always throws a NullPointerException, so usable instances come only from the four-argument
    // constructor.
    throw null;
  }

  public ParsingDataLoader(UpstreamSource dataSource, Uri uri, int type, Parser<? extends T> parser) {
    LoadSpec.Builder builder = new LoadSpec.Builder();
    builder.uri = uri;
    builder.flags = 1;
    LoadSpec dataSpec = builder.build();
    this.dataSource = new CountingDataSource(dataSource);
    this.dataSpec = dataSpec;
    this.dataType = type;
    this.parser = parser;
    this.loadId = LoadTaskInfo.NEXT_ID.getAndIncrement();
  }

  @Override
  public void cancelLoad() {
    // Ignored.
  }

  @Override
  public void load() throws IOException {
    dataSource.bytesRead = 0;
    SourceInputStream inputStream = new SourceInputStream(dataSource, dataSpec);
    try {
      inputStream.open();
      // The parser receives the URI the upstream source reports after opening, and getClass()
      // makes a null URI fail before parsing starts.
      Uri result = dataSource.upstream.getUri();
      result.getClass();
      this.result = parser.parse(result, inputStream);
    } finally {
      int i = Util.SDK_INT;
      try {
        // Close errors are swallowed so they cannot replace the parse result or an exception
        // already thrown by open or parse.
        inputStream.close();
      } catch (IOException e) {
        // 忽略
      }
    }
  }

}
