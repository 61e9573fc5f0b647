/*
 * Decides whether two consent pairs are equivalent. Equal pairs match at once, and pairs whose
 * chain steps are not both ConsentSettings never match. Otherwise zoneHolder decides, using the
 * stored flag and a function built from the two match targets.
 */
package app.core;

public final class ConsentEquivalenceChecker implements ConsentOptions.Equivalence {
  public final ConsentComparator zoneHolder;
  public final boolean flag;
  public final MatchTarget first;
  public final MatchTarget second;

  public ConsentEquivalenceChecker(
      ConsentComparator doubleCheck,
      boolean keysOnly,
      MatchTarget first,
      MatchTarget second) {
    this.zoneHolder = doubleCheck;
    this.flag = keysOnly;
    this.first = first;
    this.second = second;
  }

  @Override
  public final boolean isEquivalent(ConsentPair v1, ConsentPair v2) {
    Preconditions.checkNotNull(v1, "c1");
    Preconditions.checkNotNull(v2, "c2");
    if (v1.equals(v2)) {
      return true;
    }
    ChainStep callback1 = v1.getChainStep();
    ChainStep callback2 = v2.getChainStep();

    if (!(callback1 instanceof ConsentSettings && callback2 instanceof ConsentSettings)) {
      return false;
    }
    ConsentSettings s1 = (ConsentSettings) callback1;
    ConsentSettings s2 = (ConsentSettings) callback2;
    // A fresh function is built on each call from the same targets. It checks its first argument
    // against first and its second against second, so argument order matters.
    BinaryFunction equivalence = new FlagEquivalenceFunction(first, second);
    return zoneHolder.isEquivalentSettings(s1, s2, flag, equivalence);
  }
}
