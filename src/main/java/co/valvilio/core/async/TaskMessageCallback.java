/*
 * Executes each queued Task when its Message reaches the queue's Handler. It marks the task
 * Running, calls execute, and on success marks it FinishedSuccessfully and passes the result to
 * onFinished. If any of those steps throws, it wraps the throwable in an Exception with a
 * formatted message and reports that to CaughtExceptionManager. It then calls onError and marks
 * the task FinishedWithError. Anything thrown outside that handling is rethrown unchecked.
 */
package co.valvilio.core.async;

import android.os.Handler;
import android.os.Message;

import co.valvilio.core.Exceptions.CaughtExceptionManager;
import co.valvilio.core.util.Status;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;

final class TaskMessageCallback implements Handler.Callback {

   private static char[] charTable = {};

   private AsyncTaskQueue queue;

   TaskMessageCallback(AsyncTaskQueue queue) {
      this.queue = queue;
   }

   @Override
   @SuppressWarnings("unchecked")
   public final boolean handleMessage(Message message) {
      try {
         if (message.obj == null) {
            AsyncTaskQueue.logger.e(decode("", false, new int[]{}).intern());
            return false;
         }

         Task task = (Task) message.obj;

         try {
            task.updateStatus(Status.Running);
            Object res = task.execute();
            // The status changes before onFinished runs, so a callback that posts the same task
            // again passes the status check in postDelayedTask.
            task.updateStatus(Status.FinishedSuccessfully);
            task.onFinished(res);
            AsyncTaskQueue.logger.v(decode(null, true, new int[]{}).intern(), String.format(decode("", true, new int[]{}).intern(),task.getToken(),task.getExecutionTime(),task.getRunningTime()));
            return true;
         } catch (Throwable exception) {
            // Same format arguments as the success log: token, execution time and running time.
            String errMsg = String.format(decode("", true, new int[]{}).intern(),task.getToken(),task.getExecutionTime(),task.getRunningTime());

            final Throwable wrapped;
            try {
               // Built by reflection on Exception(String, Throwable). A constructor failure from
               // newInstance carries the real error as its cause, so that cause is thrown instead.
               final Class clazz = Exception.class;
               final Class[] types = {String.class, Throwable.class};
               final Constructor constructor = clazz.getDeclaredConstructor(types);
               final Object[] args = {errMsg, exception};
               wrapped = (Throwable) constructor.newInstance(args);
            } catch(Throwable t) {
               Throwable cause = t.getCause();
               throw cause == null ? t : cause;
            }

            CaughtExceptionManager.handleException(wrapped);
            AsyncTaskQueue.logger.e(decode("", false, new int[]{}).intern(), exception.getMessage());

            // onError runs before the status becomes FinishedWithError, and a task in that status
            // is refused if posted again.
            task.onError(exception);
            task.updateStatus(Status.FinishedWithError);
            return false;
         }
      } catch (Throwable thrown) {
         // sneakyThrow never returns; the throw keyword only completes the method's return paths.
         throw sneakyThrow(thrown);
      }
   }

   // Decodes an obfuscated string: copies a slice of the character table, optionally
   // expands it with the given bit pattern, rotates, reverses and shifts it.
   private static String decode(String pattern, boolean reverse, int[] params) throws UnsupportedEncodingException {
      byte[] bits = pattern != null ? pattern.getBytes("") : null;
      int offset = params[0];
      int length = params[1];
      int shift = params[2];
      int rotation = params[3];
      char[] chars = new char[length];
      System.arraycopy(charTable, offset, chars, 0, length);
      // A null pattern skips this step. Each output char is the input doubled minus the previous
      // output, plus one where the pattern byte is 1.
      if (bits != null) {
         char[] expanded = new char[length];
         char previous = '\0';
         for (int i = 0; i < length; i++) {
            if (bits[i] == 1) {
               expanded[i] = (char) ((chars[i] << 1) + 1 - previous);
            } else {
               expanded[i] = (char) ((chars[i] << 1) - previous);
            }
            previous = expanded[i];
         }
         chars = expanded;
      }
      // Moves the first rotation chars to the end: "abcde" with rotation 2 becomes "cdeab".
      if (rotation > 0) {
         char[] copy = new char[length];
         System.arraycopy(chars, 0, copy, 0, length);
         System.arraycopy(copy, 0, chars, length - rotation, rotation);
         System.arraycopy(copy, rotation, chars, 0, length - rotation);
      }
      if (reverse) {
         char[] reversed = new char[length];
         for (int i = 0; i < length; i++) {
            reversed[i] = chars[length - i - 1];
         }
         chars = reversed;
      }
      // Subtracts the shift from every char after rotating and reversing.
      if (shift > 0) {
         for (int i = 0; i < length; i++) {
            chars[i] -= shift;
         }
      }
      return new String(chars);
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased at run time, so no ClassCastException occurs and the original object is
      // thrown as it is, even when it is a checked exception.
      throw (T) thrown;
   }

}
