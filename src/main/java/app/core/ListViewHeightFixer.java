/*
 * Runnable that sets a ListView's height to the summed measured heights of its current child rows.
 * The rows must already be measured for the sum to be nonzero.
 */
package app.core;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quadania.ui.WidgetDisplayMethodPreference;

public final class ListViewHeightFixer implements Runnable {

    public final ListView listView;

    public ListViewHeightFixer(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        ListView list = listView;
        AlertDialog dialog = WidgetDisplayMethodPreference.warningDialog;
        try {

            // sum the measured heights of the shown rows
            int totalHeight = 0;
            // getChildCount counts only the row views currently attached, so rows outside the
            // viewport add nothing.
            int childCount = list.getChildCount();
            for (int i = 0; i < childCount; i++) {
                totalHeight += list.getChildAt(i).getMeasuredHeight();
            }

            // A zero total means nothing has been measured yet, so the height is left alone. Any
            // exception, such as absent layout params, is swallowed and the list keeps its size.
            if (totalHeight > 0) {
                ViewGroup.LayoutParams params = list.getLayoutParams();
                params.height = totalHeight;
                list.setLayoutParams(params);
            }
        } catch (Exception ignored) {
        }
    }

}
