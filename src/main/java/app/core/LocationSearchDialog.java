/*
 * Dialog that lets the user search weather locations by name and saves the chosen one in the app's
 * shared preferences. A search-button click, or a non-empty query given to setUp, runs SearchTask
 * against the provider from WeatherSettings, and the matches fill LocationAdapter. Picking a match
 * saves it at once. If the match has no time zone, SelectLocationTask first resolves it in the
 * background and calls back through a weak reference. Saving refreshes or clears the weather and
 * dismisses the dialog, while cancelling sends the user back to a choice on the host screen.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.ui.WeatherLocationTypePreference;
import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;
import com.sonyericsson.digitalclockwidget2.WeatherForecast;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import app.core.WeatherProvider.LocationResult2;

public final class LocationSearchDialog extends Dialog implements AdapterView.OnItemClickListener, TextWatcher, View.OnClickListener, DialogInterface.OnCancelListener {
    public LocationAdapter adapter;
    /**
     * When true, saving a location also turns the showWeather preference on.
     */
    public boolean enableWeather;
    public ListView listView;
    public ProgressBar progressBar;

    public EditText searchInput;
    public ImageButton searchButton;
    /**
     * Kept so a new search can cancel the running one. A cancelled task skips its list update.
     */
    public SearchTask searchTask;
    /**
     * When true, saving finishes the host WeatherForecast activity and cancelling does nothing
     * extra.
     */
    public boolean finishOnDismiss;
    /**
     * Query given to setUp. Null, empty and non-empty values lead to different cancel behaviour in
     * onCancel.
     */
    public String initialQuery;


    /**
     * Location search task
     */
    public final class SearchTask extends AsyncTask {

        /**
         * Created on the UI thread by onClick, so the busy state (spinner shown, button hidden) is
         * set before execute.
         */
        public SearchTask(){
            progressBar.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
        }

        @Override
        public final Object doInBackground(Object[] paramArray) {
            // Only the first string passed to execute is searched.
            String[] uri = (String[])paramArray;
            try {
                WeatherProvider weatherProvider = WeatherSettings.createWeatherProvider(getContext());
                return weatherProvider.findLocations(uri[0]);
            }
            catch(Exception exc) {
                // Any provider failure becomes a null result, which onPostExecute reports the same
                // way as no matches.
                exc.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            // A cancelled search must not touch the list, because a newer search may already own
            // it.
            if(!this.isCancelled()) {
                adapter.clear();
                List<LocationResult2> list = (List)result;
                // Null or empty results leave the already-cleared list empty and show the
                // not-found toast.
                if(list != null && list.size() > 0) {
                    for (Iterator iter = list.iterator(); iter.hasNext();) {
                        adapter.add((LocationResult2)iter.next());
                    }
                } else {
                    Toast.makeText(getContext(), R.string.weatherLocationNotFound, Toast.LENGTH_SHORT).show();
                }

                // The UI returns from the busy state whether or not anything was found.
                searchButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Select location task
     */
    public static final class SelectLocationTask extends AsyncTask {
        /**
         * Weak, so a pending time zone lookup does not keep a closed dialog alive.
         */
        public final WeakReference<LocationSearchDialog> dialogRef;

        public SelectLocationTask(LocationSearchDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }
        @Override
        public final Object doInBackground(Object[] paramArray) {
            LocationResult2 location = ((LocationResult2[])paramArray)[0];
            // The time zone lookup runs on the background thread, and the same object is passed on
            // to onPostExecute.
            TimeZoneResolver.resolveTimeZone(location);
            return location;
        }

        @Override
        public final void onPostExecute(Object result) {
            LocationResult2 location = (LocationResult2)result;
            Reference dialogRef = this.dialogRef;
            try {
                LocationSearchDialog dialog = (LocationSearchDialog)dialogRef.get();
                // If the dialog has already been collected, the resolved location is dropped.
                // Errors while saving are swallowed.
                if(dialog != null) {
                    try {
                        dialog.applySelectedLocation(location);
                    }
                    catch(Exception exc) {}
                }

                dialogRef.clear();
            }
            catch(Exception exc) {}

        }
    }

    /**
     * Location list adapter for {@link ListView}
     *
     */
    public static final class LocationAdapter extends ArrayAdapter<LocationResult2> {

        public LocationAdapter(Context context, int resource, List objects){
            super(context, resource, objects);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The row layout is inflated once and its two TextViews are cached in a ViewHolder
            // tag. A recycled view without a tag gets a holder built for it.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.preference_weather_location_item, parent, false);
                holder = new ViewHolder();
                holder.title = (TextView)convertView.findViewById(android.R.id.text1);
                holder.subtitle = (TextView)convertView.findViewById(android.R.id.text2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
                if (holder == null) {
                    holder = new ViewHolder();
                    holder.title = (TextView)convertView.findViewById(android.R.id.text1);
                    holder.subtitle = (TextView)convertView.findViewById(android.R.id.text2);
                    convertView.setTag(holder);
                }
            }

            LocationResult2 item = (LocationResult2)getItem(position);
            holder.title.setText(item.region);
            // Subtitle rule: a non-empty displayName is prefixed by a non-empty weatherComNote.
            // For example, note "Airport" with name "Berlin" gives "Airport, Berlin", and an empty
            // note gives just "Berlin". An empty displayName shows the country instead.
            if (item.displayName != null && item.displayName.length() != 0) {
                String text = item.weatherComNote;
                if (text != null && text.length() > 0) {
                    text = (new StringBuilder(item.weatherComNote)).append(", ").append(item.displayName).toString();
                } else {
                    text = item.displayName;
                }

                holder.subtitle.setText(text);
            } else {
                holder.subtitle.setText(item.country);
            }
            return convertView;
        }

        public static class ViewHolder {
            public TextView title;
            public TextView subtitle;
        }
    }

    public LocationSearchDialog(Activity activity, String query, boolean defaultValue) {
        super(activity);
        this.searchTask = null;
        this.finishOnDismiss = false;
        this.enableWeather = false;
        // The defaultValue argument becomes finishOnDismiss, and weather is not force-enabled for
        // this entry point.
        this.setUp(activity, query, defaultValue, false);
    }

    public final void applySelectedLocation(LocationResult2 info) {
        Context context = this.getContext();
        if(!(context instanceof Activity)) {
            // A context that is not an Activity is unwrapped one ContextWrapper level, because the
            // casts to Info and WeatherForecast below need the host activity.
            context = ((ContextWrapper)context).getBaseContext();
        }

        // The previous selection is captured before it is overwritten, so the check further down
        // can tell whether anything changed.
        boolean wasCoordinates = WeatherSettings.isLocationTypeCoordinates(context);
        String clockCity = WeatherSettings.getUserSelectionCity(context);
        String clockWoeid = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getString("weatherUserSelectionWoeid", WeatherSettings.getDefaultWoeid(context));
        String sourceType = WeatherSettings.getUserSelectionSource(context);
        String source = WeatherSettings.getWeatherSource(context);
        try {
            if(context instanceof Info) {
                // The Info listener is detached while the selection keys below are written and
                // attached again afterwards, so these writes happen without it registered.
                context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).unregisterOnSharedPreferenceChangeListener((Info)context);
            }
        }
        catch(Exception exc) {}
        context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).edit().putString("weatherLocationType", "0").apply();
        // The woeid is taken from the location's sourceError field.
        WeatherSettings.setUserSelectionWoeid(context, info.sourceError);
        context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).edit().putString("weatherUserSelectionCity", info.region).apply();
        // The current weather source is recorded as the source of this user selection.
        context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).edit().putString("weatherUserSelectionSource", source).apply();
        // Coordinates are stored as floats, so the double values lose precision.
        context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).edit().putFloat("weatherUserSelectionLatitude", (float)info.latitude).apply();
        context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).edit().putFloat("weatherUserSelectionLongitude", (float)info.longitude).apply();
        TimeZone timeZone = info.timeZone;
        // A location without a time zone stores a null timezone string.
        context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).edit().putString("weatherUserSelectionTimezone", timeZone == null ? null : timeZone.getID()).apply();
        try {
            if(context instanceof Info) {
                context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).registerOnSharedPreferenceChangeListener((Info)context);
            }
        }
        catch(Exception exc) {}
        if(this.enableWeather) {
            context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).edit().putBoolean("showWeather", true).apply();
        }

        if(context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("showWeather", false)) {
            // A plain refresh is used only if the old type was coordinates, city, woeid and source
            // all match the new choice, and there was no initial query. Any difference, such as
            // picking a different city with the same source, forces a refresh.
            if(wasCoordinates && clockCity.equals(info.region) && clockWoeid.equals(info.sourceError) && sourceType.equals(source) && (this.initialQuery == null || this.initialQuery.length() <= 0)) {
                WeatherUpdater.refreshWeather(context, false);
            }
            else {
                WeatherUpdater.forceRefreshWeather(context);
            }
        }
        else {
            // With showWeather off, the stored weather is cleared instead of refreshed.
            WeatherUpdater.clearWeather(context);
        }

        try {
            // Cast errors from an unexpected host are swallowed, and the dialog is still dismissed
            // below. Only the finish path returns early.
            if(this.finishOnDismiss) {
                this.dismiss();
                ((WeatherForecast)context).finish();
                return;
            }
            else {
                ((Info)context).resetWeatherLocation(this.enableWeather);
            }
        }
        catch(Exception exc) {}
        this.dismiss();
    }

    /**
     * This constructor does not call setUp, so views, adapter and listeners stay null until setUp
     * is called.
     */
    public LocationSearchDialog(Context context) {
        super(context);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Any edit to the query clears results that belong to the old text.
        if(!this.adapter.isEmpty()) {
            this.adapter.clear();
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Does nothing when the host finishes on dismiss.
        if(!this.finishOnDismiss) {
            try {
                Context context = this.getContext();
                if(!(context instanceof Activity)) {
                    context = ((ContextWrapper)context).getBaseContext();
                }

                // With no initial query, the host shows either the location type choices from
                // preference screen index 2 or the location rationale, depending on enableWeather.
                if(this.initialQuery == null) {
                    if(!this.enableWeather) {
                        ((WeatherLocationTypePreference)((Info.PreferenceScreenManager)((Info)context).preferenceScreens.get(2)).findPreference("weatherLocationType")).showChoices();
                    }
                    else {
                        InfoScreen.showLocationRationale((Info)context, true, false);
                    }
                }
                else if(this.initialQuery.length() > 0) {
                    String userSelectedSource = WeatherSettings.getUserSelectionSource(context);
                    context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).edit().putString("weatherSource", userSelectedSource).apply();
                    ((Info)context).selectWeatherSource(WeatherSettings.getWeatherSource(context));
                }
            }
            catch(Exception exc) {}
        }
    }

    @Override
    public final void onClick(View view) {
        // Cancelling the old task stops its results from overwriting the new search.
        if(searchTask != null) {
            searchTask.cancel(true);
        }

        String searchString = searchInput.getEditableText().toString().toLowerCase(Locale.getDefault());
        // Trailing spaces, periods, commas and semicolons are stripped one at a time while the
        // string is longer than one character. For example, "Paris, " becomes "paris," and then
        // "paris", while a lone "." stays as it is.
        while((searchString.endsWith(" ") || searchString.endsWith(".") || searchString.endsWith(",") || searchString.endsWith(";")) && searchString.length() > 1) {
            searchString = searchString.substring(0, searchString.length() - 1);
        }

        try {
            View currentFocus = this.getCurrentFocus();
            if(currentFocus != null) {
                // "input_method" is the platform name of the input method service. The keyboard is
                // hidden so the results list is visible.
                InputMethodManager imMgr = (InputMethodManager)this.getContext().getSystemService("input_method");
                imMgr.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }

            searchInput.clearFocus();
        }
        catch(Exception exc) {}

        // A fresh task is made on every click, because an AsyncTask can run only once.
        searchTask = new SearchTask();
        searchTask.execute(new String[] {searchString});
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocationResult2 info = (LocationResult2)adapter.getItem(position);
        // A match without a time zone clears the list, locks the input and shows the spinner while
        // SelectLocationTask resolves it. Otherwise the match is saved right away.
        if(info.timeZone == null) {
            if(!adapter.isEmpty()) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }

            searchInput.setEnabled(false);
            searchButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            new SelectLocationTask(this).execute(new LocationResult2[] {info});
        }
        else {
            applySelectedLocation(info);
        }
    }


    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {

    }

    public final void setUp(Context context, String query, boolean defaultValue, boolean enableWeather) {
        this.finishOnDismiss = defaultValue;
        this.enableWeather = enableWeather;
        this.initialQuery = query;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView adds
        // the content.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.preference_weather_location_dialog);
        this.listView = (ListView)this.findViewById(android.R.id.list);
        this.progressBar = (ProgressBar)this.findViewById(android.R.id.progress);
        this.progressBar.setVisibility(View.GONE);
        this.searchButton = (ImageButton)this.findViewById(android.R.id.button1);
        this.searchButton.setVisibility(View.VISIBLE);
        this.searchInput = (EditText)this.findViewById(R.id.weather_location_name);
        this.adapter = new LocationAdapter(context, android.R.id.text1, new ArrayList());
        this.listView.setAdapter(this.adapter);
        this.searchInput.addTextChangedListener(this);
        this.listView.setOnItemClickListener(this);
        this.searchButton.setOnClickListener(this);
        // A non-empty initial query starts a search at once by acting as a click on the search
        // button.
        if(query != null && query.length() > 0) {
            this.searchInput.setText(((CharSequence)query));
            this.onClick(this.searchButton);
        }

        // The cancel listener is attached last, after any automatic search has started.
        this.setOnCancelListener(this);
    }
}
