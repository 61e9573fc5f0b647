/*
 * Holds three install identifiers as an immutable value, in which only crashlyticsInstallId is
 * required, and also creates a persistent per-install id. equals and hashCode treat the two
 * optional ids as matching when both are null, and compare against any InstallIdentity through its
 * getters. get reads or creates the id in shared preferences, so the first call fixes the value
 * for later calls.
 */
package app.core;

public final class InstallIds extends InstallIdentity {
  public final String crashlyticsInstallId;
  public final String firebaseInstallationId;
  public final String firebaseAuthenticationToken;
  
  public InstallIds(String crashlyticsInstallId, String firebaseInstallationId, String firebaseAuthenticationToken)
  {
    if (crashlyticsInstallId == null) {
      throw new NullPointerException("Null crashlyticsInstallId");
    }
    this.crashlyticsInstallId = crashlyticsInstallId;
    this.firebaseInstallationId = firebaseInstallationId;
    this.firebaseAuthenticationToken = firebaseAuthenticationToken;
  }
  
  /**
   * The id this install sends with weather requests: made once and kept in the "settings"
   * preferences.
   */
  public static String get(android.content.Context context)
  {
    // Mode 0 keeps the file private to the app. Every caller must use the same "settings" file and
    // "installId" key to see one id.
    android.content.SharedPreferences prefs = context.getSharedPreferences("settings", 0);
    String id = prefs.getString("installId", null);
    // On first use a random UUID is stored with apply. This updates the in-memory preferences at
    // once and writes to disk in the background, so later calls in this process already see the
    // id.
    if (id == null) {
      id = java.util.UUID.randomUUID().toString();
      prefs.edit().putString("installId", id).apply();
    }
    return id;
  }

  public String getCrashlyticsInstallId()
  {
    return this.crashlyticsInstallId;
  }
  
  public String getFirebaseAuthenticationToken()
  {
    return this.firebaseAuthenticationToken;
  }
  
  public String getFirebaseInstallationId()
  {
    return this.firebaseInstallationId;
  }
  
  public String toString()
  {
    StringBuilder builder = new StringBuilder().append("InstallIds{crashlyticsInstallId=").append(this.crashlyticsInstallId).append(", firebaseInstallationId=").append(this.firebaseInstallationId).append(", firebaseAuthenticationToken=");
    String str = this.firebaseAuthenticationToken;
    return builder.append(str).append("}").toString();
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if ((other instanceof InstallIdentity))
    {
      InstallIdentity identity = (InstallIdentity)other;
      // Each optional field matches only when both sides are null or both values are equal, so
      // null never equals an empty string.
      if ((this.crashlyticsInstallId.equals(identity.getCrashlyticsInstallId())) && (this.firebaseInstallationId == null ? identity.getFirebaseInstallationId() == null : this.firebaseInstallationId.equals(identity.getFirebaseInstallationId())) && (this.firebaseAuthenticationToken == null ? identity.getFirebaseAuthenticationToken() == null : this.firebaseAuthenticationToken.equals(identity.getFirebaseAuthenticationToken()))) {
        return true;
      }
    }
    return false;
  }
  
  public int hashCode()
  {
    // Each field's hash is XORed in and multiplied by 1000003 in turn, with null counting as 0.
    // Because of this order, swapping values between fields changes the hash.
    int i = 1000003 * (this.crashlyticsInstallId.hashCode() ^ 0xF4243);
    int j = 1000003 * (i ^ (this.firebaseInstallationId == null ? 0 : this.firebaseInstallationId.hashCode()));
    return j ^ (this.firebaseAuthenticationToken == null ? 0 : this.firebaseAuthenticationToken.hashCode());
  }
}
