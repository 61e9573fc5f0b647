/*
 * Immutable pair of a user-agent string and a list of date strings, with value equality against
 * any HeartBeat. userAgent must be non-null. usedDates is stored as given and returned by
 * getUsedDates without a copy.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatResult extends HeartBeat {
  public final String userAgent;
  public final ArrayList<String> usedDates;
  
  public HeartBeatResult(String userAgent, ArrayList<String> usedDates)
  {
    if (userAgent == null)
      throw new NullPointerException("Null userAgent");
    this.userAgent = userAgent;
    this.usedDates = usedDates;
  }
  
  public String getUserAgent()
  {
    return this.userAgent;
  }
  
  public List<String> getUsedDates()
  {
    return this.usedDates;
  }
  
  public String toString()
  {
    return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
  }
  
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    // Compares through the getters, so a different HeartBeat implementation with equal fields
    // counts as equal.
    if ((other instanceof HeartBeat))
    {
      HeartBeat heartBeat = (HeartBeat)other;
      return (this.userAgent.equals(heartBeat.getUserAgent())) && (this.usedDates.equals(heartBeat.getUsedDates()));
    }
    return false;
  }
  
  public int hashCode()
  {
    // Mixes userAgent's hash with a fixed constant, multiplies by 1000003 and XORs in the list's
    // hash, so equal values give equal hashes.
    int i = 1000003 * (this.userAgent.hashCode() ^ 0xF4243);
    return i ^ this.usedDates.hashCode();
  }
}
