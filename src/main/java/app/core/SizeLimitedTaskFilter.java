package app.core;

/**
 * Matches a task while the number from the data source is unset or at most the limiter's maximum.
 */
public final class SizeLimitedTaskFilter extends TriggerRule {
  public final ConfigSource limiter;
  public final DataSource dataSource;
  public final AppState limit;

  public SizeLimitedTaskFilter(DataSource dataSource, ConfigSource limiter) {
    super(dataSource);
    Preconditions.checkNotNull(
        dataSource, "dataSource");

    this.dataSource = dataSource;
    this.limiter = limiter;
    // Read once here. createAction always returns this same object.
    this.limit = limiter.getAppState();
  }

  @Override
  public final AppState createAction() {
    return limit;
  }

  @Override
  public final boolean matches(Task4 data) {
    Preconditions.checkNotNull(data, "task");

    // Read on every match, so a changed maximum applies right away.
    int maxValue = limiter.getMaxValue();
    Number latestValue = dataSource.source.getNumber();

    // intValue truncates, so 5.9 against a maximum of 5 still matches.
    return latestValue == null /** Unset value */ || latestValue.intValue() <= maxValue;
  }
}
