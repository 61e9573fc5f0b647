/*
 * Maps an integer network-type code to the matching bandwidth field of a BandwidthEstimate, with
 * NetworkTypes.fromCode choosing the type and the switch returning one field per type.
 */
package app.core;

public final class BandwidthResolver {

  public static int bandwidthFor(int bandwidth, BandwidthEstimate estimate) {
    NetworkTypes.Type networkType = NetworkTypes.fromCode(bandwidth);
    switch (networkType) {
      case FOUR_G:
        return estimate.fourGBandwidth;
      case THREE_G_P:
        return estimate.threeGPlusBandwidth;
      case THREE_G:
        return estimate.threeGBandwidth;
      case TWO_G_P:
        return estimate.twoGPlusBandwidth;
      case TWO_G:
        return estimate.twoGBandwidth;
      case UNKNOWN:
        return estimate.unknownNetworkBandwidth;
    }
    
    // Each listed case returns directly, so this line runs only when fromCode yields a type that
    // has no case above.
    throw new UnexpectedCaseException();
  }
}
