/*
 * Supplier that, on each get, pulls a TaskHandle and an Executor from its two providers and
 * returns a new ServiceWrapper over them; nothing is cached between calls.
 */
package app.core;
import androidx.core.util.Supplier;

import java.util.concurrent.Executor;

public final class ExecutorProvider implements Supplier {

	public final Provider2 taskProvider;
	public final Provider3 executorProvider;

	public ExecutorProvider(Provider2 taskProvider, Provider2 executorProvider) {
		this.taskProvider = taskProvider;
		this.executorProvider = executorProvider;
	}

	@Override
	public final Object get() {
		TaskHandle task = (TaskHandle) this.taskProvider.get();
		Executor executor = (Executor) this.executorProvider.get();
		return new ServiceWrapper(task, executor);
	}
}
