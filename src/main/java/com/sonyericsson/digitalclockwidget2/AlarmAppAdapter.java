/*
 * Binds the list of alarm apps from AlarmAppSelector's parallel lists into recycled rows. Each row
 * shows an icon and either a plain label or, when the selector's showSwitches flag is set, a
 * labeled switch whose changes go to an AlarmSwitchListener built with this adapter.
 */
package com.sonyericsson.digitalclockwidget2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import app.core.AlarmSwitchListener;

public final class AlarmAppAdapter extends BaseAdapter {
    public final AlarmAppSelector selector;

    public AlarmAppAdapter(AlarmAppSelector selector) {
        this.selector = selector;
    }

    @Override
    public int getCount() {
        // The count comes from resolveInfos, while getView reads icons, labels and checkedStates
        // at the same position, so those lists must be at least as long.
        return (selector.resolveInfos != null ? selector.resolveInfos.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // No item is returned; row data is read straight from the selector.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        AlarmAppSelector.ViewHolder holder;
        if (view == null) {
            view = selector.inflater.inflate(R.layout.preference_alarm_app_sel_item, parent, false);
            holder = new AlarmAppSelector.ViewHolder();

            holder.iconView = (ImageView) view.findViewById(android.R.id.icon);
            holder.titleView = (TextView) view.findViewById(android.R.id.text1);
            holder.toggle = (Switch) view.findViewById(android.R.id.checkbox);

            view.setTag(holder);
        } else {
            holder = (AlarmAppSelector.ViewHolder) view.getTag();
        }

        holder.iconView.setImageDrawable(selector.icons.get(position));
        holder.titleView.setText(selector.labels.get(position));
        if (selector.showSwitches) {
            holder.titleView.setVisibility(View.GONE);

            // The old listener is removed before setChecked so that rebinding a recycled row to a
            // new position fires no change for the row it showed before.
            holder.toggle.setOnCheckedChangeListener(null);
            holder.toggle.setChecked(selector.checkedStates.get(position));
            holder.toggle.setVisibility(View.VISIBLE);
            holder.toggle.setText(selector.labels.get(position));

            // The tag is set to the current position, replacing any position left from an earlier
            // binding of this recycled view.
            holder.toggle.setTag(position);
            holder.toggle.setOnCheckedChangeListener(new AlarmSwitchListener(this));
        } else {
            holder.toggle.setVisibility(View.GONE);
            holder.titleView.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
