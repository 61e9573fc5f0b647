/*
 * Provides INSTANCE, whose toString returns kotlin.Unit.
 */
package app.core;

public final class UnitValue {
  public static final UnitValue INSTANCE = new UnitValue();

  @Override
  public String toString() {
    return "kotlin.Unit";
  }
}
