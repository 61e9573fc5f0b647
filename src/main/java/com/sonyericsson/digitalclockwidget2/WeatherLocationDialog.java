/*
 * Searches weather locations by name and hands the chosen one, with a time zone, to a
 * LocationListener. Pressing the search button starts a LocationSearchTask, which queries the
 * configured weather provider off the main thread and fills the result list; editing the text
 * clears stale results. Picking a row reports it at once if it already carries a time zone.
 * Otherwise a LocationResolveTask resolves the time zone first and then reports it. Cancelling the
 * dialog calls the listener's onCancel, and the latest search task is kept in searchTask and
 * cancelled when another search starts.
 */
package com.sonyericsson.digitalclockwidget2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.core.LocationStore2;
import app.core.TimeZoneResolver;
import app.core.WeatherProvider.LocationResult2;
import app.core.WeatherSettings;

public final class WeatherLocationDialog extends Dialog
        implements AdapterView.OnItemClickListener, TextWatcher,
        View.OnClickListener, DialogInterface.OnCancelListener {
    public final ImageButton searchButton;
    public final EditText searchInput;
    public final ListView resultList;
    public final ProgressBar progressBar;
    public final LocationAdapter resultsAdapter;
    public final LocationListener listener;
    /**
     * Latest search task; null until the first search.
     */
    public LocationSearchTask searchTask = null;
    /**
     * The row last picked, or the location that a resolve task finished with.
     */
    public LocationResult2 selectedItem;

    public WeatherLocationDialog(Context context, int appWidgetId,
                                 LocationListener listener, boolean customLocationSet) {
        super(context);
        this.listener = listener;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(this);
        // Without a stored custom location the dialog has no title. With one, it is titled for
        // changing the city, and the input is prefilled with the stored city name and fully
        // selected on focus so that typing replaces it.
        if (!customLocationSet) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            setTitle(R.string.pref_config_widget_change_city);
        }

        setContentView(R.layout.preference_weather_location_dialog);
        this.resultList = (ListView) findViewById(android.R.id.list);

        this.progressBar = (ProgressBar) findViewById(android.R.id.progress);
        this.progressBar.setVisibility(View.GONE);

        this.searchButton = (ImageButton) findViewById(android.R.id.button1);
        this.searchButton.setVisibility(View.VISIBLE);
        this.searchInput = (EditText) findViewById(R.id.weather_location_name);
        if (customLocationSet) {
            String cityName = LocationStore2.getCityName(context, appWidgetId);
            if (cityName != null && cityName.length() > 0) {
                this.searchInput.setText(cityName);
            }
            this.searchInput.setSelectAllOnFocus(true);
        }

        // The adapter starts empty; LocationSearchTask fills it.
        this.resultsAdapter = new LocationAdapter(context, android.R.id.text1, new ArrayList<LocationResult2>());
        this.resultList.setAdapter(resultsAdapter);

        this.searchInput.addTextChangedListener(this);
        this.resultList.setOnItemClickListener(this);
        this.searchButton.setOnClickListener(this);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Any edit empties the list, so results never stand for text the user has since changed.
     */
    public void afterTextChanged(Editable s) {
        if (!resultsAdapter.isEmpty()) {
            resultsAdapter.clear();
            resultsAdapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("EmptyCatchBlock")
    public void onClick(View v) {
        // A search still running is cancelled so that its results cannot replace those of the new
        // query.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        // The query is lowercased in the default locale. For example "Paris., " becomes "paris"
        // after the loop, while a lone "." stays because the length check keeps one character.
        String query = searchInput.getEditableText().toString().toLowerCase(Locale.getDefault());
        // strip trailing spaces and punctuation, keeping at least one character
        while ((query.endsWith(" ") || query.endsWith(".") || query.endsWith(",") || query.endsWith(";")) && query.length() > 1) {
            query = query.substring(0, query.length() - 1);
        }

        // Hiding the keyboard and dropping focus are best effort; any error is ignored so that the
        // search still runs.
        try {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            this.searchInput.clearFocus();
        } catch (Exception ignored) {
        }
        searchTask = new LocationSearchTask();
        searchTask.execute(query);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.selectedItem = resultsAdapter.getItem(position);
        // A row that already has a time zone is final. Otherwise the list is cleared and the input
        // locked while LocationResolveTask works, and the dialog closes once that task returns a
        // location.
        if (selectedItem.timeZone != null) {
            if (listener != null) {
                listener.onLocationSelected(selectedItem);
            }
            dismiss();
        } else {
            if (!resultsAdapter.isEmpty()) {
                resultsAdapter.clear();
                resultsAdapter.notifyDataSetChanged();
            }

            this.searchInput.setEnabled(false);
            this.searchButton.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);

            new LocationResolveTask().execute(selectedItem);
        }
    }

    public void onCancel(DialogInterface dialog) {
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    /**
     * Callbacks from the dialog. onLocationSelected gets a picked or resolved location.
     * onLocationCancelled follows an exception thrown while reporting a resolved location.
     * onCancel follows the dialog being cancelled by back or an outside touch.
     */
    public interface LocationListener {
        void onLocationSelected(LocationResult2 location);

        void onLocationCancelled();

        void onCancel();
    }

    public static final class LocationAdapter extends ArrayAdapter<LocationResult2> {
        public LocationAdapter(Context context, int resId, List<LocationResult2> items) {
            super(context, resId, items);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.preference_weather_location_item, parent, false);
                holder = new ViewHolder();
                holder.titleView = (TextView) view.findViewById(android.R.id.text1);
                holder.subtitleView = (TextView) view.findViewById(android.R.id.text2);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
                // A recycled row that carries no holder tag gets one built here, so the binding
                // below never meets a null holder.
                if (holder == null) {
                    holder = new ViewHolder();
                    holder.titleView = (TextView) view.findViewById(android.R.id.text1);
                    holder.subtitleView = (TextView) view.findViewById(android.R.id.text2);
                    view.setTag(holder);
                }
            }

            LocationResult2 location = getItem(position);
            holder.titleView.setText(location.region);
            // Subtitle choice: with no displayName the country is shown. Otherwise displayName is
            // shown, prefixed by weatherComNote and a comma when the note is non-empty, so note N
            // and name D give "N, D".
            if (location.displayName == null || location.displayName.length() == 0) {
                holder.subtitleView.setText(location.country);
            } else {
                holder.subtitleView.setText(
                        location.weatherComNote != null && location.weatherComNote.length() > 0
                                ? location.weatherComNote + ", " + location.displayName
                                : location.displayName);
            }
            return view;
        }

        public static class ViewHolder {
            public TextView titleView;
            public TextView subtitleView;
        }
    }

    public final class LocationSearchTask extends AsyncTask<String, Void, List<LocationResult2>> {
        /**
         * The constructor runs on the thread that creates the task, the UI thread in onClick, so
         * the progress bar appears before the background work starts.
         */
        public LocationSearchTask() {
            WeatherLocationDialog.this.progressBar.setVisibility(View.VISIBLE);
            WeatherLocationDialog.this.searchButton.setVisibility(View.GONE);
        }

        protected List<LocationResult2> doInBackground(String... params) {
            try {
                // Any provider error is logged and yields null, which onPostExecute treats like an
                // empty result.
                return WeatherSettings.createWeatherProvider(getContext()).findLocations(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onPostExecute(List<LocationResult2> results) {
            // A task cancelled by a newer search leaves the list alone.
            if (!isCancelled()) {
                // The list is replaced, not appended to, and the not-found toast covers both null
                // and empty results.
                resultsAdapter.clear();

                if (results != null && results.size() > 0) {
                    for (LocationResult2 location : results) {
                        resultsAdapter.add(location);
                    }
                } else {
                    Toast.makeText(getContext(), R.string.weatherLocationNotFound, Toast.LENGTH_SHORT).show();
                }

                searchButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                resultsAdapter.notifyDataSetChanged();
            }
        }
    }

    public final class LocationResolveTask extends AsyncTask<LocationResult2, Void, LocationResult2> {
        protected LocationResult2 doInBackground(LocationResult2... locations) {
            // The same object is returned after resolveTimeZone is called on it, so whatever the
            // resolver sets on it reaches onPostExecute.
            LocationResult2 location = locations[0];
            TimeZoneResolver.resolveTimeZone(location);
            return location;
        }

        protected void onPostExecute(LocationResult2 location) {
            LocationListener listener = WeatherLocationDialog.this.listener;
            if (location != null) {
                // If the listener throws while taking the location, it is told onLocationCancelled
                // instead; the dialog is dismissed in both cases.
                try {
                    WeatherLocationDialog.this.selectedItem = location;
                    if (listener != null) {
                        listener.onLocationSelected(location);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onLocationCancelled();
                    }
                }
                dismiss();
            }
        }
    }
}
