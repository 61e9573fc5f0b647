/*
 * Abstract rule tied to a required ConnectivityEvent source, whose subclasses decide which tasks
 * match and what action to create.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

public abstract class TriggerRule {
   public final ConnectivityEvent triggerDataSource;

   public TriggerRule(ConnectivityEvent triggerDataSource) {
      Intrinsics.checkNotNull(triggerDataSource, "triggerDataSource");
      this.triggerDataSource = triggerDataSource;
   }

   public abstract AppState createAction();

   public abstract boolean matches(Task4 task);
}
