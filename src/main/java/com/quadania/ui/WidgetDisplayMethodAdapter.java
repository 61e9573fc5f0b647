/*
 * Builds two-line single-choice rows, each with a title and a summary, for
 * WidgetDisplayMethodPreference, and marks the row at selectedIndex as checked. Rows are recycled
 * through a MethodRowHolder stored as the view tag, and all three views are rebound on each call.
 */
package com.quadania.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.sonyericsson.digitalclockwidget2.R;

public final class WidgetDisplayMethodAdapter extends BaseAdapter
{
	public final CharSequence[] titles;
	public final CharSequence[] summaries;
	public final int selectedIndex;
	public final WidgetDisplayMethodPreference preferences;

	public WidgetDisplayMethodAdapter(WidgetDisplayMethodPreference preferences, CharSequence[] titles, CharSequence[] summaries, int selectedIndex)
	{
		this.preferences = preferences;
		this.titles = titles;
		this.summaries = summaries;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount()
	{
		// The count comes from titles alone, so summaries must be at least as long or getView
		// throws ArrayIndexOutOfBoundsException.
		return titles.length;
	}

	@Override
	public Object getItem(int i)
	{
		return titles[i];
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View rowView = convertView;

		WidgetDisplayMethodPreference.MethodRowHolder holder;

		if (rowView == null)
		{
			// Requires the preference to hold an Activity context for this cast to succeed.
			final Activity activity = (Activity) preferences.getContext();
			final LayoutInflater inflater = activity.getLayoutInflater();

			rowView = inflater.inflate(R.layout.select_dialog_singlechoice_twoline, parent, false);

			holder = new WidgetDisplayMethodPreference.MethodRowHolder();

			holder.titleText = (TextView) rowView.findViewById(android.R.id.text1);
			holder.summaryText = (TextView) rowView.findViewById(android.R.id.text2);
			holder.checkedText = (CheckedTextView) rowView.findViewById(android.R.id.checkbox);

			rowView.setTag(holder);
		}
		else
		{
			holder = (WidgetDisplayMethodPreference.MethodRowHolder) rowView.getTag();
		}

		holder.titleText.setText(titles[position]);
		holder.summaryText.setText(summaries[position]);
		// Comparing against selectedIndex on every bind resets the check mark on recycled rows; a
		// selectedIndex outside 0 to count-1, such as -1, leaves every row unchecked.
		holder.checkedText.setChecked(position == selectedIndex);

		return rowView;
	}

}
