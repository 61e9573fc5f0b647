package app.core;

public abstract class TriggerRule {
   public final ConnectivityEvent triggerDataSource;

   public TriggerRule(ConnectivityEvent triggerDataSource) {
      Preconditions2.checkNotNull(triggerDataSource, "triggerDataSource");
      this.triggerDataSource = triggerDataSource;
   }

   public abstract AppState createAction();

   public abstract boolean matches(Task4 task);
}
