/*
 * Scan task with a fixed priority of 40. execute() collects a signal through a MessageSink and
 * runs ScanStep on the result using the supplied executor. The chain is bounded by a timeout read
 * from AdConstants.TIMEOUT_FLAG and scheduled on the scheduled executor, and any failure is handed
 * to ScanFallback.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzbc;
import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.util.client.zzf;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimedSignalGenerator implements ScanTask {
   public final Context context;
   public final ScheduledExecutorService scheduler;
   public final Executor executor;
   public final boolean isDebugEnabled;
   public final boolean isLoggingEnabled;

   public TimedSignalGenerator(ScanConfig scanConfig, Context context, ScheduledExecutorService scheduler, AdTaskExecutor executor, int priority, boolean isDebugEnabled, boolean isLoggingEnabled) {
      this.context = context;
      this.scheduler = scheduler;
      this.executor = executor;
      this.isDebugEnabled = isDebugEnabled;
      this.isLoggingEnabled = isLoggingEnabled;
   }

   @Override
   public final int getPriority() {
      return 40;
   }

   @Override
   public final FutureResult execute() {
      MessageSink messageSink = new MessageSink();
      zzbc.zzb();
      Context context = this.context;
      // When zzf.zzt(context) is false, no ClientInfoTask is posted here to fill the sink.
      if (zzf.zzt(context)) {
         Defaults.executor.execute(new ClientInfoTask(context, messageSink));
      }

      ChainableFuture inputFuture = ChainableFuture.from(messageSink);
      ScanStep step = new ScanStep(this);
      Executor executor = this.executor;
      TaskScheduler taskScheduler = TaskCompat.chain(inputFuture, step, executor);
      AdFlag timeoutFlag = AdConstants.TIMEOUT_FLAG;
      // The timeout value is read as a Long and applied in milliseconds. Because Throwable is
      // caught, a timeout is routed to ScanFallback on the same executor just like any other
      // failure in the chain.
      return TaskCompat.catching((ChainableFuture) TaskCompat.withTimeout(taskScheduler, (Long) zzbe.zzc().get(timeoutFlag), TimeUnit.MILLISECONDS, this.scheduler), Throwable.class, new ScanFallback(this), executor);
   }
}
