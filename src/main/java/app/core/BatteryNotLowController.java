/*
 * Links WorkManager's battery-not-low tracker to the work that asks for that constraint, reporting
 * constraint id 6.
 */
package app.core;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class BatteryNotLowController extends ConstraintController<Boolean>
{
  public final int constraintId = 6;
  
  public BatteryNotLowController(ConstraintTracker tracker)
  {
    super(Objects.requireNonNull(tracker, "tracker"));
  }
  
  public boolean isConstrained(WorkSpec workSpec)
  {
    // Only work whose constraints set batteryNotLow is governed by this controller, and a null
    // workSpec fails the check first.
    Intrinsics.checkNotNull(workSpec, "workSpec");
    return workSpec.constraints.batteryNotLow;
  }
  
  public int getConstraintId()
  {
    return this.constraintId;
  }
  
  public boolean inverseValue(Boolean value)
  {
    // Negates the tracker's reading, and a null Boolean throws NullPointerException when unboxed.
    return !value.booleanValue();
  }
}
