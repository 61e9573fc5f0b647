/*
 * Immutable five-field result of an installation request: uri, fid, refresh token, auth token and
 * response code, any of which may be null. equals matches any InstallationResult through its
 * getters with null-aware comparisons. hashCode folds the fields in the same order, so equal
 * values hash alike. The nested Builder exposes four of the fields as plain mutable fields.
 */
package app.core;

public final class InstallationResponse extends InstallationResult
{
  public final String uri;
  public final String fid;
  public final String refreshToken;
  public final AuthToken authToken;
  public final InstallationResult.ResponseCode responseCode;
  
  public InstallationResponse(String uri, String fid, String refreshToken, AuthToken authToken, InstallationResult.ResponseCode responseCode)
  {
    this.uri = uri;
    this.fid = fid;
    this.refreshToken = refreshToken;
    this.authToken = authToken;
    this.responseCode = responseCode;
  }
  
  public String getUri()
  {
    return this.uri;
  }
  
  public String getFid()
  {
    return this.fid;
  }
  
  public String getRefreshToken()
  {
    return this.refreshToken;
  }
  
  public AuthToken getAuthToken()
  {
    return this.authToken;
  }
  
  public InstallationResult.ResponseCode getResponseCode()
  {
    return this.responseCode;
  }
  
  public String toString()
  {
    return "InstallationResponse{uri=" + this.uri + ", fid=" + this.fid + ", refreshToken=" + this.refreshToken + ", authToken=" + this.authToken + ", responseCode=" + this.responseCode + "}";
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if ((other instanceof InstallationResult))
    {
      InstallationResult result = (InstallationResult)other;
      // Each field is compared null-safely: two nulls match, but a null and a value do not.
      if ((this.uri == null ? result.getUri() == null : this.uri.equals(result.getUri())) && (this.fid == null ? result.getFid() == null : this.fid.equals(result.getFid())) && (this.refreshToken == null ? result.getRefreshToken() == null : this.refreshToken.equals(result.getRefreshToken())) && (this.authToken == null ? result.getAuthToken() == null : this.authToken.equals(result.getAuthToken())) && (this.responseCode == null ? result.getResponseCode() == null : this.responseCode.equals(result.getResponseCode()))) {
        return true;
      }
    }
    return false;
  }
  
  public int hashCode()
  {
    // A null field contributes 0, and the response code is XORed in last without a final multiply.
    int h = 1000003 * ((this.uri == null ? 0 : this.uri.hashCode()) ^ 0xF4243);
    h = 1000003 * (h ^ (this.fid == null ? 0 : this.fid.hashCode()));
    h = 1000003 * (h ^ (this.refreshToken == null ? 0 : this.refreshToken.hashCode()));
    h = 1000003 * (h ^ (this.authToken == null ? 0 : this.authToken.hashCode()));
    return (this.responseCode == null ? 0 : this.responseCode.hashCode()) ^ h;
  }
  
  /**
   * Carries uri, fid, refreshToken and authToken as public mutable fields, and has no field for
   * responseCode.
   */
  public static final class Builder extends InstallationResult.Builder
  {
    public String uri;
    public String fid;
    public String refreshToken;
    public AuthToken authToken;
  }
}
