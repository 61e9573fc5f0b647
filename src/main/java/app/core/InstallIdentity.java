package app.core;

/**
 * The three install ids that crash reports carry; InstallIds holds them.
 */
public abstract class InstallIdentity {
  public abstract String getCrashlyticsInstallId();

  public abstract String getFirebaseInstallationId();

  public abstract String getFirebaseAuthenticationToken();
}
