package app.core;

import java.util.concurrent.Executor;

public final class ExecutorAdapter implements Executor {

  public final TaskExecutor delegate;

  public ExecutorAdapter(final TaskExecutor delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void execute(final Runnable runnable) {
    // When and on which thread the runnable runs is decided entirely by the delegate.
    delegate.execute(runnable);
  }
}
