/*
 * Shows a dialog that scans the public Downloads directory tree for .ttf and .otf files as soon as
 * it is constructed, updating a running count. FontSearchTask holds the dialog weakly. On the
 * worker thread it fills results and publishes the count after each find. When the scan finishes,
 * a non-empty list opens FontSearchDialog on the dialog's base context and dismisses this one. An
 * empty list or a failure instead shows a message and a button that closes the dialog. Cancelling
 * the dialog also cancels the task.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sonyericsson.digitalclockwidget2.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FontSearchDialog2 extends Dialog implements View.OnClickListener {
    public final ProgressBar progressBar;
    public final Button actionButton;
    public final TextView titleText;
    public final TextView messageText;
    /**
     * Kept so that cancel can stop the scan.
     */
    private final FontSearchTask searchTask;


    public FontSearchDialog2(Context context) {
        super(context);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.preference_custom_font_search_dialog0);


        progressBar = findViewById(android.R.id.progress);
        progressBar.setVisibility(View.GONE);
        actionButton = findViewById(android.R.id.button1);
        // The button stays hidden until the scan ends. The task's constructor shows the progress
        // bar right away.
        actionButton.setVisibility(View.GONE);
        titleText = findViewById(android.R.id.text1);
        messageText = findViewById(android.R.id.text2);

        actionButton.setOnClickListener(this);

        searchTask = new FontSearchTask(this);
        // Starting the task from the constructor means every new dialog begins its own scan.
        searchTask.execute();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void cancel() {
        // Passing false does not interrupt the worker, so the scan runs to its end. AsyncTask then
        // calls onCancelled instead of onPostExecute, so no result dialog opens.
        searchTask.cancel(false);
        super.cancel();
    }


    public static final class FontSearchTask extends AsyncTask<Void, String, List<File>> {

        /**
         * Held weakly so a closed dialog can be collected mid-scan; each UI callback checks it for
         * null.
         */
        public final WeakReference<FontSearchDialog2> dialogRef;
        /**
         * Formatted with one integer count: 0 at start, then the running total.
         */
        public final String progressFormat;
        /**
         * Written only from the worker thread, through doInBackground and scanDirectory.
         */
        public ArrayList<File> results;


        /**
         * Runs on the thread that creates the dialog, so it can set the initial views directly.
         */
        public FontSearchTask(FontSearchDialog2 dialog) {
            dialogRef = new WeakReference<>(dialog);
            progressFormat = dialog.getContext().getString(R.string.pref_customFontSearchResults);

            dialog.progressBar.setVisibility(View.VISIBLE);
            dialog.actionButton.setVisibility(View.GONE);
            dialog.messageText.setText(String.format(progressFormat, 0));
            dialog.titleText.setVisibility(View.VISIBLE);
            dialog.messageText.setVisibility(View.VISIBLE);

            ((View) dialog.titleText.getParent()).setVisibility(View.VISIBLE);
        }


        @Override
        public final List<File> doInBackground(Void... params) {
            try {
                results = new ArrayList<>();
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

                if(dir.exists() && dir.isDirectory() && dir.canRead()) {
                    scanDirectory(dir);
                }

                // An empty list means no fonts were found, while null means an exception occurred.
                // These drive the three branches of onPostExecute.
                return results;

            } catch(Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @SuppressLint("DefaultLocale")
        public final void scanDirectory(File root) {
            if(root.isDirectory() && root.canRead()) {
                // If listFiles returns null, the loop throws, and doInBackground reports a
                // failure.
                File[] listFiles = root.listFiles();

                for(File next : listFiles) {
                    if(next.isDirectory()) {
                        scanDirectory(next);
                    } else {
                        // Lowercasing with Locale.US keeps the extension check case-insensitive
                        // under any default locale, so "FONT.TTF" matches.
                        String name = next.getName().toLowerCase(Locale.US);

                        if(name.endsWith(".ttf") || name.endsWith(".otf")) {
                            results.add(next.getAbsoluteFile());

                            // Counted after the add, so the first find shows 1.
                            publishProgress(String.format(progressFormat, results.size()));

                            try {
                                // Each find pauses the worker for 800 ms, so five fonts add at
                                // least 4 s. The UI thread is not blocked.
                                Thread.sleep(800);
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        }

        @Override
        public final void onProgressUpdate(String... values) {
            // Runs on the UI thread with the single string published by scanDirectory.
            FontSearchDialog2 dialog = dialogRef.get();

            if(dialog != null) {
                dialog.messageText.setText(values[0]);
                dialog.messageText.setVisibility(View.VISIBLE);
                ((View) dialog.messageText.getParent()).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onPostExecute(List<File> result) {
            FontSearchDialog2 sourceDialog = dialogRef.get();

            if(result != null && result.size() > 0) {
                try {
                    // The dialog's context wraps the one it was built with, and the new dialog is
                    // created on that underlying context.
                    Context dialogContext = ((ContextWrapper) sourceDialog.getContext()).getBaseContext();
                    new FontSearchDialog(dialogContext, result).show();
                    sourceDialog.dismiss();
                    // Releases the reference once the result dialog has taken over.
                    dialogRef.clear();
                } catch(Exception e) {
                    e.printStackTrace();
                }

            } else if(result != null && result.size() == 0) {
                if(sourceDialog != null) {
                    sourceDialog.titleText.setText(sourceDialog.getContext().getText(R.string.pref_customFontSearchNoFiles));
                    sourceDialog.titleText.setVisibility(View.VISIBLE);
                    ((View) sourceDialog.titleText.getParent()).setVisibility(View.VISIBLE);
                    sourceDialog.messageText.setVisibility(View.GONE);
                    sourceDialog.progressBar.setVisibility(View.GONE);
                    sourceDialog.actionButton.setVisibility(View.VISIBLE);
                }
            } else {
                // A null result means the scan threw, so the error text is shown with the close
                // button.
                if(sourceDialog != null) {
                    sourceDialog.titleText.setText(sourceDialog.getContext().getText(R.string.pref_customFontSearchError));
                    sourceDialog.titleText.setVisibility(View.VISIBLE);
                    ((View) sourceDialog.titleText.getParent()).setVisibility(View.VISIBLE);
                    sourceDialog.messageText.setVisibility(View.GONE);
                    sourceDialog.progressBar.setVisibility(View.GONE);
                    sourceDialog.actionButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
