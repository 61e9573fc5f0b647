/*
 * Turns an array of provider names into single-choice rows for WeatherProviderPreference, checking
 * the row at selectedIndex and showing a badge on one row while premium is locked. Rows are
 * recycled through a ProviderRowHolder kept in the view tag, so text, check state and badge
 * visibility are reset on every bind.
 */
package com.quadania.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.sonyericsson.digitalclockwidget2.R;

public final class WeatherProviderAdapter extends BaseAdapter
{
	public final CharSequence[] entries;
	public final int selectedIndex;
	public final WeatherProviderPreference preferences;

	public WeatherProviderAdapter(WeatherProviderPreference preferences, CharSequence[] entries, int selectedIndex)
	{
		this.preferences = preferences;
		this.entries = entries;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount()
	{
		return entries.length;
	}

	@Override
	public Object getItem(int i)
	{
		return entries[i];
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

		WeatherProviderPreference.ProviderRowHolder holder;

		if (rowView == null)
		{
			final Activity activity = (Activity) preferences.getContext();
			final LayoutInflater inflater = activity.getLayoutInflater();

			rowView = inflater.inflate(R.layout.select_dialog_singlechoice, parent, false);

			holder = new WeatherProviderPreference.ProviderRowHolder();

			holder.checkedText = (CheckedTextView) rowView.findViewById(android.R.id.text1);
			holder.icon = (ImageView) rowView.findViewById(R.id.premiumBadge);

			rowView.setTag(holder);
		}
		else
		{
			holder = (WeatherProviderPreference.ProviderRowHolder) rowView.getTag();
		}

		holder.checkedText.setText(entries[position]);
		holder.checkedText.setChecked(position == selectedIndex);
		// Only position 50 can show the badge, and only while premiumUnlocked is false; every
		// other row sets it INVISIBLE, which keeps its space in the layout, so a recycled view
		// never carries a stale badge.
		if (position == 50 && !preferences.premiumUnlocked)
			holder.icon.setVisibility(View.VISIBLE);
		else
			holder.icon.setVisibility(View.INVISIBLE);

		return rowView;
	}

}
