/*
 * Two-argument function that returns true only when its first argument passes isEqual against
 * first and its second passes against second. The second check runs only if the first passes.
 */
package app.core;
import kotlin.jvm.internal.FunctionBase;

public final class FlagEquivalenceFunction extends FunctionBase
    implements BinaryFunction {
  public final MatchTarget first;
  public final MatchTarget second;

  public FlagEquivalenceFunction(
      MatchTarget boolFlag1,
      MatchTarget boolFlag2) {
    // Passes 2, the number of arguments invoke takes.
    super(2);
    this.first = boolFlag1;
    this.second = boolFlag2;
  }

  @Override
  public final Object invoke(Object object1, Object object2) {
    ValueParameter entry1 = (ValueParameter) object1;
    ValueParameter entry2 = (ValueParameter) object2;

    return Preconditions.isEqual(entry1, first)
        && Preconditions.isEqual(entry2, second);
  }
}
