/*
 * Holds a PoiFetcherConfig, a value object bundling an HttpClient, a TelemetryDao and a
 * UserIdSupplier. Two configs are equal when all three components are equal.
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.lu.network.HttpClient;

public final class PoiFetcherHolder {

  public final PoiFetcherConfig config;

  public PoiFetcherHolder(PoiFetcherConfig config) {
    this.config = config;
  }

  public static final class PoiFetcherConfig {
    public final HttpClient httpClient;
    public final TelemetryDao telemetryDao;
    public final UserIdSupplier userIdsDao;

    public PoiFetcherConfig(
        HttpClient httpClient,
        TelemetryDao telemetryDao,
        UserIdSupplier userIdsDao) {
      this.httpClient = httpClient;
      this.telemetryDao = telemetryDao;
      this.userIdsDao = userIdsDao;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof PoiFetcherConfig)) return false;

      PoiFetcherConfig n = (PoiFetcherConfig) other;
      // Calls equals on this config's own fields directly, so none of the three may be null.
      return httpClient.equals(n.httpClient) &&
              telemetryDao.equals(n.telemetryDao) &&
              userIdsDao.equals(n.userIdsDao);
    }

    @Override
    public int hashCode() {
      int result = httpClient.hashCode();
      // Equivalent to (h1 * 31 + h2) * 31 + h3; for example, hashes 1, 2 and 3 give (31 + 2) * 31
      // + 3 = 1026.
      result = (result * 31 + telemetryDao.hashCode()) * 31;
      return result + userIdsDao.hashCode();
    }

    @Override
    public String toString() {
      return "PoiFetcherConfig(" +
              "httpClient=" + httpClient +
              ", telemetryDao=" + telemetryDao +
              ", userIdsDao=" + userIdsDao + ')';
    }
  }
}
