/*
 * Feeds AppSlot items to the drag list. onCreateViewHolder inflates the configured row layout, and
 * onBindViewHolder fills the icon and label from the package manager. getUniqueItemId gives each
 * row its slot's id so the list can follow items as they move. The public fields must be set
 * before the list binds any rows. CustomDragItem copies the touched row into the floating view.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sonyericsson.digitalclockwidget2.AppListSingleSelection;
import com.sonyericsson.digitalclockwidget2.R;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragItemAdapter;

/**
 * Rows of the favourite apps drag list: icon and label of each slot's activity. The row carries
 * its slot as tag, so a swipe knows which slot it removes.
 */
public final class DragAppAdapter extends DragItemAdapter<AppListSingleSelection.AppSlot, DragAppAdapter.ViewHolder> {
    /**
     * Used on every bind for the icon and label lookups, so it must be set before rows are shown.
     */
    public PackageManager packageManager;
    /**
     * Inflated for every row; it needs views with the ids android.R.id.icon and
     * android.R.id.text1.
     */
    public int layoutId;
    /**
     * Id of the view that handles dragging, passed unchanged to each ViewHolder.
     */
    public int grabHandleId;
    /**
     * Passed unchanged to each ViewHolder, where the library uses it to decide how a drag starts.
     */
    public boolean dragOnLongPress;

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view, grabHandleId, dragOnLongPress);
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AppListSingleSelection.AppSlot slot = mItemList.get(position);
        ComponentName component = new ComponentName(slot.packageName, slot.className);
        // The package name is the fallback label.
        CharSequence label = slot.packageName;
        // One try covers both lookups: if the activity is not found, the label stays the package
        // name.
        try {
            holder.iconView.setImageDrawable(packageManager.getActivityIcon(component));
            label = packageManager.getActivityInfo(component, 0).loadLabel(packageManager);
        } catch (Exception ignored) {
        }
        holder.titleView.setText(label);
        holder.itemView.setTag(slot);
    }

    @Override
    public final long getUniqueItemId(int position) {
        // slotId must be unique per row, since the list tells rows apart by it.
        return mItemList.get(position).slotId;
    }

    public static final class ViewHolder extends DragItemAdapter.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;

        public ViewHolder(View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView, handleResId, dragOnLongPress);
            // Looked up once per holder, not on every bind.
            iconView = itemView.findViewById(android.R.id.icon);
            titleView = itemView.findViewById(android.R.id.text1);
        }
    }

    /** The row shown under the finger while dragging: a copy of the picked row. */
    public static final class CustomDragItem extends DragItem {
        public CustomDragItem(Context context) {
            super(context, R.layout.preference_alarm_app_sel_item_drag);
        }

        /**
         * The drag view reuses the touched row's current text and drawable, so no package manager
         * lookup is needed while dragging.
         */
        @Override
        public final void onBindDragView(View clickedView, View dragView) {
            ((TextView) dragView.findViewById(android.R.id.text1))
                    .setText(((TextView) clickedView.findViewById(android.R.id.text1)).getText());
            ((ImageView) dragView.findViewById(android.R.id.icon))
                    .setImageDrawable(((ImageView) clickedView.findViewById(android.R.id.icon)).getDrawable());
        }
    }
}
