/*
 * The font comes either from a file (setFile) or a document uri (setDirectoryUri). file takes
 * precedence over uri in copyTo and onClick. A uri font is first copied to the cache, because
 * Typeface.createFromFile needs a file. OK copies the source again into the app's files and tells
 * the Info screen whether it is OpenType.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows a font file as the clock would, and on OK copies it into the app's files as the custom
 * time font (Custom.ttf, or Custom.otf for an OpenType file) and selects it.
 */
public final class FontPreviewDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public final Context owner;
    public final TextView preview;
    /**
     * When set, this takes precedence over uri in copyTo and onClick.
     */
    public File file;
    public Uri uri;

    public FontPreviewDialog(Context context) {
        super(context);
        this.owner = context;
        preview = new TextView(context);
        preview.setGravity(Gravity.CENTER);
        preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
        preview.setText("12:34");
        setView(preview);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        // With a null listener, Cancel only closes the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    public final void setFile(File file) {
        this.file = file;
        setTitle(file.getName());
        // An unreadable font makes createFromFile throw, and the exception goes to the caller.
        preview.setTypeface(Typeface.createFromFile(file));
    }

    /** A font file picked through the document picker. */
    public final void setDirectoryUri(Uri uri) {
        this.uri = uri;
        setTitle(uri.getLastPathSegment());
        try {
            // Always the same cache name, so each preview overwrites the last one.
            File copy = copyTo(new File(owner.getCacheDir(), "preview_font"));
            preview.setTypeface(Typeface.createFromFile(copy));
        } catch (Exception e) {
            // A bad or unreadable file only shows a toast, and the preview keeps its previous
            // typeface.
            Toast.makeText(owner, R.string.pref_customFontSearchBadFile, Toast.LENGTH_SHORT).show();
        }
    }

    public final File copyTo(File dest) throws Exception {
        InputStream in = file != null ? new FileInputStream(file) : owner.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(dest);
        try {
            // Copies in 8192-byte chunks, writing only the n bytes each read filled.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The finally block closes both streams after a failed copy too.
            in.close();
            out.close();
        }
        return dest;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // For a uri, the last path segment serves as the name.
        String name = file != null ? file.getName() : String.valueOf(uri.getLastPathSegment());
        // A file named Clock.OTF lowercases to clock.otf and is saved as Custom.otf; any other
        // name, including one with no extension, becomes Custom.ttf.
        boolean otf = name.toLowerCase(java.util.Locale.ROOT).endsWith(".otf");
        try {
            // Goes to the app's files dir and overwrites any earlier custom font with the same
            // extension.
            copyTo(new File(owner.getFilesDir(), otf ? "Custom.otf" : "Custom.ttf"));
        } catch (Exception e) {
            Toast.makeText(owner, R.string.pref_customFontSearchError, Toast.LENGTH_SHORT).show();
            // On failure, the font selection is left unchanged.
            return;
        }
        // Only the Info screen is told which extension to load; any other owner just gets the
        // copied file.
        if (owner instanceof Info) {
            ((Info) owner).setTimeFontOtf(otf);
        }
    }
}
