/*
 * Continuation step that passes the resumed result through ResultChecks.throwOnFailure and then
 * returns that same object.
 */
package app.core;

public final class ResumeContinuation extends BaseContinuation {
   @Override
   public final Object invokeSuspend(Object result) {
      ResultChecks.throwOnFailure(result);
      return result;
   }

   public ResumeContinuation(ContinuationTarget completion, ExecutionContext context) {
      super(completion, context);
   }
}
