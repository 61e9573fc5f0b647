/*
 * Clears the wrapped request's subject in the background and returns no result.
 */
package app.core;

public final class ResetTask extends AsyncTaskBase {
  @Override
  public final Object doInBackground(Object[] params) {
    request.subject = null;
    return null;
  }

  public ResetTask(PendingIntentRequest request) {
    super(request);
  }
}
