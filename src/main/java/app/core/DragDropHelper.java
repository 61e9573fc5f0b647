/*
 * Accepts dropped clip data by building a ContentInfo tagged with source 3 and passing it to the
 * view's receive-content path. The text variant first moves the cursor to the drop point. Platform
 * 31 and newer use the API 31 builder, and older releases fill a legacy builder's fields. Both
 * methods return true, reporting the drop as handled.
 */
package app.core;
import androidx.core.view.ViewCompat;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

public final class DragDropHelper {

    public static boolean acceptDrop(DragEvent dragEvent, View view, Activity activity) {
        // Permissions are requested before the clip is read, so content URIs in the drop can be
        // opened; the returned permissions object is not kept.
        activity.requestDragAndDropPermissions(dragEvent);
        ClipData clipData = dragEvent.getClipData();
        ContentInfoCompat.ContentInfoBuilderCompat contentInfoBuilderCompat;
        // source 3 marks the content as coming from drag and drop
        if (Build.VERSION.SDK_INT >= 31) {
            contentInfoBuilderCompat = new ContentInfoCompat.ContentInfoBuilderApi31(clipData, 3);
        } else {
            ContentInfoCompat.ContentInfoBuilderLegacy legacyBuilder = new ContentInfoCompat.ContentInfoBuilderLegacy();
            contentInfoBuilderCompat = legacyBuilder;
            // The legacy builder takes no constructor arguments, so clip and source are set as
            // fields before build.
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 3;
        }
        ViewCompat.performReceiveContent(view, contentInfoBuilderCompat.build());
        return true;
    }

    public static boolean acceptDropIntoText(DragEvent dragEvent, TextView textView, Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);
        // The drop coordinates map to the character offset under the pointer, which becomes the
        // insertion point.
        int offsetForPosition = textView.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());
        // The batch edit groups the cursor move and the inserted content; the finally block closes
        // it even if the cast or the receive throws.
        textView.beginBatchEdit();
        try {
            // The cast needs Spannable text, which an editable TextView has; any other text type
            // throws ClassCastException.
            Selection.setSelection((Spannable) textView.getText(), offsetForPosition);
            ClipData clipData = dragEvent.getClipData();
            ContentInfoCompat.ContentInfoBuilderCompat contentInfoBuilderCompat;
            if (Build.VERSION.SDK_INT >= 31) {
                contentInfoBuilderCompat = new ContentInfoCompat.ContentInfoBuilderApi31(clipData, 3);
            } else {
                ContentInfoCompat.ContentInfoBuilderLegacy legacyBuilder = new ContentInfoCompat.ContentInfoBuilderLegacy();
                contentInfoBuilderCompat = legacyBuilder;
                legacyBuilder.clip = clipData;
                legacyBuilder.source = 3;
            }
            ViewCompat.performReceiveContent(textView, contentInfoBuilderCompat.build());
            return true;
        } finally {
            textView.endBatchEdit();
        }
    }
}
