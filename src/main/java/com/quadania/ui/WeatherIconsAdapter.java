/*
 * Supplies the rows of a single-choice list of weather icon sets, read from the owning
 * WeatherIconsListPreference, with four icons and a radio button per row. Row views are inflated
 * once and then recycled through an IconRowHolder kept as the view tag, so getView must rebind
 * every icon, tint and check state on each call. The selected row and the dimming of the first row
 * are fixed at construction.
 */
package com.quadania.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.sonyericsson.digitalclockwidget2.R;

public final class WeatherIconsAdapter extends BaseAdapter
{
	public final boolean highlightFirst;
	public final int selectedIndex;
	public final WeatherIconsListPreference preferences;

	public WeatherIconsAdapter(WeatherIconsListPreference preferences, boolean highlightFirst, int selectedIndex)
	{
		this.preferences = preferences;
		this.highlightFirst = highlightFirst;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount()
	{
		// One row per icon set, and each set must hold at least four drawable ids because getView
		// reads indexes 0 to 3.
		return preferences.iconSets.length;
	}

	@Override
	public Object getItem(int i)
	{
		return null;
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

		WeatherIconsListPreference.IconRowHolder holder;

		if (rowView == null)
		{
			// The cast requires the preference to hold an Activity context; any other context
			// throws ClassCastException here.
			final Activity activity = (Activity) preferences.getContext();
			final LayoutInflater inflater = activity.getLayoutInflater();

			rowView = inflater.inflate(R.layout.preference_weather_icons_list_item, parent, false);

			holder = new WeatherIconsListPreference.IconRowHolder();

			holder.radioButton = (RadioButton) rowView.findViewById(R.id.ckbox);
			holder.icon1 = (ImageView) rowView.findViewById(R.id.imageView1);
			holder.icon2 = (ImageView) rowView.findViewById(R.id.imageView2);
			holder.icon3 = (ImageView) rowView.findViewById(R.id.imageView3);
			holder.icon4 = (ImageView) rowView.findViewById(R.id.imageView4);

			rowView.setTag(holder);
		}
		else
		{
			holder = (WeatherIconsListPreference.IconRowHolder) rowView.getTag();
		}

		holder.icon1.setImageResource(preferences.iconSets[position][0]);
		holder.icon2.setImageResource(preferences.iconSets[position][1]);
		holder.icon3.setImageResource(preferences.iconSets[position][2]);
		holder.icon4.setImageResource(preferences.iconSets[position][3]);
		int color = 0;
		// Color 0 is fully transparent, so the filter leaves the icons unchanged; applying it to
		// every row clears the dark tint a recycled first row would otherwise keep.
		if (position == 0 && highlightFirst)
			color = 0xCC000000;

		holder.icon1.setColorFilter(color);
		holder.icon2.setColorFilter(color);
		holder.icon3.setColorFilter(color);
		holder.icon4.setColorFilter(color);
		holder.radioButton.setChecked(position == selectedIndex);

		return rowView;
	}

}
