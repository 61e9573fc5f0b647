/*
 * Reads one JSON object from a JsonReader into a BuildIdInfo through its Builder. The build id,
 * library name and architecture come from the matching keys, and any other key's value is skipped.
 */
package app.core;
import androidx.core.content.PermissionChecker;

import android.util.JsonReader;

import java.io.IOException;

public final class BuildIdJsonAdapter implements CrashReportParser.Adapter {

  @Override
  public final Object read(JsonReader jsonReader) throws IOException {
    PermissionChecker checker = CrashReportParser.CHECKER;
    BuildIdInfo.Builder builder = new BuildIdInfo.Builder();
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      String nextName = jsonReader.nextName();
      // 65535 marks an unrecognised key, and the switch overwrites it only for the three known
      // names, so keys may arrive in any order.
      char c = 65535;
      switch (nextName) {
        case "buildId":
          c = 0;
          break;
        case "libraryName":
          c = 1;
          break;
        case "arch":
          c = 2;
          break;
      }
      // Each known key's string goes into its builder field, and a null string raises
      // NullPointerException naming that field; e.g. {"buildId":"x","size":3} sets buildId and
      // skips the value of size.
      if (c == 0) {
        String nextString = jsonReader.nextString();
        if (nextString != null) {
          builder.buildId = nextString;
        } else {
          throw new NullPointerException("Null buildId");
        }
      } else if (c != 1) {
        if (c != 2) {
          // An unknown value must be consumed with skipValue, or the next nextName call would meet
          // a value where a name is expected.
          jsonReader.skipValue();
        } else {
          String nextString2 = jsonReader.nextString();
          if (nextString2 != null) {
            builder.arch = nextString2;
          } else {
            throw new NullPointerException("Null arch");
          }
        }
      } else {
        String nextString3 = jsonReader.nextString();
        if (nextString3 != null) {
          builder.libraryName = nextString3;
        } else {
          throw new NullPointerException("Null libraryName");
        }
      }
    }
    // endObject closes the object opened by beginObject before building, leaving the reader just
    // past this object for any enclosing parse.
    jsonReader.endObject();
    return builder.build();
  }
}
