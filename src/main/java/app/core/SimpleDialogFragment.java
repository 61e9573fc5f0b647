/*
 * Returns the supplied dialog when one is set. Otherwise it turns off showsDialog and lazily
 * creates one empty AlertDialog from the host's context, caching it for later calls. Cancel events
 * are forwarded to cancelListener when it is set.
 */
package app.core;
import com.google.android.gms.common.internal.Preconditions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/** Dialog fragment that shows a supplied dialog, or an empty AlertDialog when none was set. */
public class SimpleDialogFragment extends BaseDialogFragment {
  public Dialog dialog;

  public AlertDialog alertDialog;

  public DialogInterface.OnCancelListener cancelListener;

  @Override
  public final void onCancel(DialogInterface dialog) {
    if (cancelListener != null) {
      cancelListener.onCancel(dialog);
    }
  }

  @Override
  public final Dialog onCreateDialog() {
    if (dialog == null) {
      showsDialog = false;
      if (alertDialog == null) {
        FragmentHost fragmentHost = host;
        DialogContext hostContext = fragmentHost == null ? null : fragmentHost.context;
        // Throws NullPointerException when the fragment has no host or the host has no context.
        Preconditions.checkNotNull(hostContext);
        alertDialog = new AlertDialog.Builder(hostContext).create();
      }
      return alertDialog;
    }
    return dialog;
  }
}
