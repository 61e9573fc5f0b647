/*
 * Trigger rule whose action is always APP_BACKGROUND; it matches a task only while the owning
 * context's app state is not active.
 */
package app.core;

public final class AppBackgroundTask extends TriggerRule {
   public final AppContext owner;
   public final AppState state;

   public AppBackgroundTask(AppContext owner) {
      super(owner);
      this.owner = owner;
      this.state = AppState.APP_BACKGROUND;
   }

   @Override
   public final AppState createAction() {
      return this.state;
   }

   @Override
   public final boolean matches(Task4 task) {
      Preconditions.checkNotNull(task, "task");
      return !this.owner.appState.isActive;
   }
}
