/*
 * Suspends a coroutine for a given number of milliseconds. It hands a cancellable continuation to
 * the delay support found in the context, or to FallbackDelay when the dispatcher offers none.
 */
package app.core;

public final class CoroutineDelay {
   public static final Object delay(long timeMillis, SuspendContinuation continuation) {
      // Zero or negative delays return at once without suspending.
      if (timeMillis <= 0L) {
         return UnitValue.INSTANCE;
      } else {
         SuspendableContinuation cancellable = new SuspendableContinuation<>(1, ContinuationUtils.intercepted(continuation));
         cancellable.initCancellability();
         // Long.MAX_VALUE schedules no resume, so the coroutine stays suspended until it is
         // cancelled.
         if (timeMillis < Long.MAX_VALUE) {
            ExecutionContext.Entry element = cancellable.context.get(DispatchInterceptor.Key.INSTANCE);
            DelaySupport delaySupport;
            if (element instanceof DelaySupport) {
               delaySupport = (DelaySupport)element;
            } else {
               delaySupport = null;
            }

            (delaySupport == null ? FallbackDelay.INSTANCE : delaySupport).scheduleResumeAfterDelay(timeMillis, cancellable);
         }

         Object result = cancellable.getResult();
         // Returns the suspension marker while the continuation is still pending, and the unit
         // value otherwise.
         if (result == SuspendState.COROUTINE_SUSPENDED) {
            return result;
         } else {
            return UnitValue.INSTANCE;
         }
      }
   }
}
