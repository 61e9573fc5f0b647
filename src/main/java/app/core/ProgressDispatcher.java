/*
 * Sends progress updates to a list of sinks, each of which gets the shared total and its own
 * entry.
 */
package app.core;

import java.util.ArrayList;

public final class ProgressDispatcher extends ProgressSupport
{
  // The total is taken over the first two entries only
  public static void dispatchProgress(ArrayList<ProgressSink> sinks, long[] progress)
  {
    long total = 0L;
    // progress needs at least two entries and one per sink. For {30, 70} the total is 100.
    for (int i = 0; i < 2; i++) {
      total += progress[i];
    }
    // Sink i receives the total and progress[i], so two sinks get 100 with 30 and 100 with 70.
    // Null sinks are skipped.
    for (int i = 0; i < sinks.size(); i++)
    {
      ProgressSink sink = (ProgressSink)sinks.get(i);
      if (sink != null) {
        sink.update(new ProgressUpdate(total, progress[i]));
      }
    }
  }
  
  public ProgressDispatcher(ProgressSource source, int[] values)
  {
    super(source, values);
  }
}
