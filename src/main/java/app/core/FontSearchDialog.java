/*
 * Dialog that lists font files by name and path. Tapping a row tries to load the file as a
 * Typeface. If that works, the dialog opens a FontPreviewDialog for the file and dismisses itself.
 * If loading throws, a toast appears and the dialog stays open. FileAdapter reuses row views
 * through a ViewHolder kept in each view's tag.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sonyericsson.digitalclockwidget2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FontSearchDialog extends Dialog implements AdapterView.OnItemClickListener {
	public static final class FileAdapter extends ArrayAdapter<File> {
		public static class ViewHolder {
			public TextView titleView;
			public TextView subtitleView;
		};
		
		@Override
		public final View getView(final int position, final View convertView, final ViewGroup parent) {
			ViewHolder holder;
			View view;
			
			// A fresh row is inflated, and its two text views are cached in the tag, so recycled
			// rows skip findViewById.
			if (convertView == null) {
				view = LayoutInflater.from(getContext()).inflate(R.layout.preference_weather_location_item, parent, false);
				
				holder = new ViewHolder();
				holder.titleView = (TextView)view.findViewById(android.R.id.text1);
				holder.subtitleView = (TextView)view.findViewById(android.R.id.text2);
				
				view.setTag(holder);
			} else {
				view = convertView;
				
				holder = (ViewHolder)view.getTag();
				// A recycled view without a cached holder gets one built and stored, so the code
				// below always has a holder.
				if (holder == null) {
					holder = new ViewHolder();
					holder.titleView = (TextView)view.findViewById(android.R.id.text1);
					holder.subtitleView = (TextView)view.findViewById(android.R.id.text2);
					
					view.setTag(holder);
				}
			}
			
			// Each row shows the file name as its title and the full path as its subtitle.
			final File file = this.getItem(position);
			
			holder.titleView.setText(file.getName());
			holder.subtitleView.setText(file.getPath());
			
			return view;
		}
		
		public FileAdapter(final Context context, final int textViewResourceId, final List<File> files) {
			super(context, textViewResourceId, files);
		}
	}
	
	public final FileAdapter fileAdapter;
	public final ListView listView;
	
	public FontSearchDialog(final Context context, final List<File> files) {
		super(context);
		
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.preference_custom_font_search_dialog);
		
		this.listView = (ListView)this.findViewById(android.R.id.list);
		this.listView.setVisibility(View.VISIBLE);
		// The adapter starts with its own empty list, so the caller's list is copied in item by
		// item rather than shared.
		this.fileAdapter = new FileAdapter(context, android.R.id.text1, new ArrayList<File>());
		this.listView.setAdapter(this.fileAdapter);
		
		for (final File file : files) {
			this.fileAdapter.add(file);
		}
		
		// Tells the list to redraw once after all files are added.
		this.fileAdapter.notifyDataSetChanged();
		
		this.listView.setOnItemClickListener(this);
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
		final File file = this.fileAdapter.getItem(position);
		
		try {
			// The Typeface is discarded. The call only tests that the file parses as a font. Any
			// exception leaves the dialog open.
			Typeface.createFromFile(file);
		} catch (final Exception e) {
			Toast.makeText(this.getContext(), R.string.pref_customFontSearchBadFile, Toast.LENGTH_SHORT).show();
			
			return;
		}
		
		// Casting to ContextWrapper throws ClassCastException if the dialog's context is not one.
		// The preview is built on its base context.
		final FontPreviewDialog fontPreviewDialog = new FontPreviewDialog(((ContextWrapper)this.getContext()).getBaseContext());
		fontPreviewDialog.setFile(file);
		fontPreviewDialog.show();
		
		// This dialog closes only after the preview has been shown.
		this.dismiss();
	}
}
