/*
 * Shows a dialog for entering the API key of the weather provider chosen by providerId, prefilled
 * with the key stored for that provider. OK is enabled only while the field has text. Pressing it
 * locks the dialog and starts ApiKeyTestTask, which runs a sample weather request with the key in
 * the background. On success the key is saved under the provider's preference key, the dialog
 * closes and the provider is selected in the preference. On failure the controls come back for
 * another try. The neutral button opens the provider's signup page.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.ui.WeatherProviderPreference;
import com.sonyericsson.digitalclockwidget2.R;

import java.lang.ref.WeakReference;

public final class WeatherApiKeyDialog implements View.OnClickListener {
    /**
     * Picks the label, stored preference key, signup page and test request. Ids 4, 3, -4 and -5
     * are recognised. Any other id gets the default label, loads no key, and its test always
     * returns false.
     */
    public final int providerId;
    public final Context context;
    public final WeatherProviderPreference preference;
    /**
     * Read by ApiKeyTestTask through the owner reference, which dismisses or restores it when the
     * test ends.
     */
    public final AlertDialog dialog;
    public final EditText apiKeyField;

    // Provider ids: 4 = Dark Sky, 3 = Tomorrow.io, -4 = Apixu, -5 = Weather Underground
    public WeatherApiKeyDialog(Context context, WeatherProviderPreference preference, int providerId) {
        this.providerId = providerId;
        this.context = context;
        this.preference = preference;
        String providerName;
        switch (providerId) {
            case 3:
                providerName = context.getString(R.string.weather_source_tomorrowio); break;
            case -4:
                providerName = context.getString(R.string.weather_source_apixu); break;
            case -5:
                providerName = context.getString(R.string.weather_source_wunderground); break;
            default: // Dark Sky
                providerName = context.getString(R.string.weather_source_forecastio2);
        }
        String title = context.getString(R.string.weather_provider_api_key_title, providerName);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.preference_weather_api_key, null);
        // The buttons are created with null listeners, and the real ones are attached through
        // getButton after show. AlertDialog's own button handling would close the dialog on any
        // press before the key test could run.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(R.string.weather_provider_api_key_get_button, null);
        AlertDialog dialog = this.dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // show() must come before the findViewById and getButton calls below; getButton returns
        // null until the dialog is shown.
        dialog.show();
        TextView infoField = (TextView) dialog.findViewById(R.id.api_key_info);
        infoField.setText(context.getString(R.string.weather_provider_api_key_info, providerName));
        // The shutdown notice is visible only for id -5.
        dialog.findViewById(R.id.weather_service_shutdown).setVisibility(
                providerId == -5 ? View.VISIBLE : View.GONE);

        // OK starts disabled. The setText calls below fire the watcher, so a stored non-empty key
        // enables OK again right away.
        dialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(false);

        apiKeyField = (EditText) dialog.findViewById(R.id.api_key);
        apiKeyField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, a stored key "abc" has length 3 and enables OK, while clearing the
                // field to "" disables it.
                dialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(s != null && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // no-op
            }
        });
        // Each provider reads its own preference key. When nothing is stored, the null result
        // leaves the field empty and OK disabled.
        if (providerId == 4) {
            apiKeyField.setText(WeatherSettings.getSettingsPrefs(context).getString("fkti_akti", null));
        } else if (providerId == -4) {
            apiKeyField.setText(WeatherSettings.getSettingsPrefs(context).getString("apx_akme", null));
        } else if (providerId == -5) {
            apiKeyField.setText(WeatherSettings.getSettingsPrefs(context).getString("wgr_akky", null));
        } else if (providerId == 3) {
            apiKeyField.setText(WeatherSettings.getSettingsPrefs(context).getString("mtrw_akvu", null));
        }
        // The neutral button goes to this class's onClick, which opens the signup page.
        dialog.getButton(Dialog.BUTTON_NEUTRAL).setOnClickListener(this);
        dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The key is read at click time. The constructor copy is what gets saved on
                    // success; the execute argument is what gets tested.
                    WeatherApiKeyDialog.ApiKeyTestTask task = new WeatherApiKeyDialog.ApiKeyTestTask(WeatherApiKeyDialog.this, apiKeyField.getEditableText().toString());
                    // Hiding every button and blocking cancel prevents a second submit or closing
                    // the dialog during the test. onPostExecute undoes this on failure.
                    dialog.findViewById(R.id.api_key_test_progress).setVisibility(View.VISIBLE);
                    apiKeyField.setEnabled(false);
                    dialog.getButton(Dialog.BUTTON_POSITIVE).setVisibility(View.GONE);
                    dialog.getButton(Dialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
                    dialog.getButton(Dialog.BUTTON_NEUTRAL).setVisibility(View.GONE);
                    dialog.setCancelable(false);
                    task.execute(apiKeyField.getEditableText().toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // For an unrecognised id no url is chosen.
        String url = null;
        if (providerId == 4) { // Dark Sky
            url = "https://darksky.net/dev/register";
        } else if (providerId == -4) {
            url = "https://www.apixu.com/signup.aspx";
        } else if (providerId == -5) {
            url = "https://www.wunderground.com/weather/api/";
        } else if (providerId == 3) {
            url = "https://www.tomorrow.io/weather-api/";
        }
        // Any exception from parsing or starting the activity, for example when nothing can open
        // the link, is printed and the dialog stays open.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            v.getContext().startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static final class ApiKeyTestTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Held weakly so the running task does not keep the dialog wrapper reachable. Each use
         * calls get() again, and an exception from a cleared reference is caught by the
         * surrounding handlers.
         */
        public final WeakReference<WeatherApiKeyDialog> ownerRef;
        public final String apiKey;

        public ApiKeyTestTask(WeatherApiKeyDialog owner, String apiKey) {
            this.ownerRef = new WeakReference<>(owner);
            this.apiKey = apiKey;
        }

        /**
         * Runs off the main thread. A key counts as valid when the provider's request for fixed
         * sample coordinates returns a non-null result. An exception or an unrecognised id yields
         * false.
         */
        @Override
        public final Boolean doInBackground(String... params) {
            try {
                if (ownerRef.get().providerId == 4) {
                    return new ForecastIoProvider(ownerRef.get().context).lookupLocationWeather(
                            params[0], "test", 42.698, 23.322, false) != null;
                } else if (ownerRef.get().providerId == -4) {
                    return new ApixuWeatherProvider(ownerRef.get().context).requestWeather(
                            params[0], "test", 42.698, 23.322, false) != null;
                } else if (ownerRef.get().providerId == -5) {
                    return new WundergroundWeatherProvider(ownerRef.get().context).lookupLocationWeather(
                            params[0], "test", 42.698, 23.322, false) != null;
                } else if (ownerRef.get().providerId == 3) {
                    // This provider takes the coordinates first and the key last, and is tested
                    // with different sample coordinates.
                    return new TomorrowProvider(ownerRef.get().context).lookupLocationWeather(51.5285582, -0.2416795, "test", params[0]) != null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }

        @Override
        public final void onPostExecute(Boolean result) {
            try {
                final WeatherApiKeyDialog dialog = ownerRef.get();
                // Boolean.TRUE.equals treats a null result as a failure.
                if (Boolean.TRUE.equals(result)) {
                    Toast.makeText(dialog.context, R.string.weather_provider_api_key_msg_success, Toast.LENGTH_SHORT).show();
                    // The key goes to the same per-provider preference key the constructor read
                    // from. The final else covers id 4. apply() writes in the background without
                    // blocking.
                    if (dialog.providerId == -5) {
                        WeatherSettings
                                .getSettingsPrefs(dialog.context)
                                .edit()
                                .putString("wgr_akky", apiKey)
                                .apply();
                    } else if (dialog.providerId == -4) {
                        WeatherSettings
                                .getSettingsPrefs(dialog.context)
                                .edit()
                                .putString("apx_akme", apiKey)
                                .apply();
                    } else if (dialog.providerId == 3) {
                        WeatherSettings
                                .getSettingsPrefs(dialog.context)
                                .edit()
                                .putString("mtrw_akvu", apiKey)
                                .apply();
                    } else {
                        WeatherSettings
                                .getSettingsPrefs(dialog.context)
                                .edit()
                                .putString("fkti_akti", apiKey)
                                .apply();
                    }
                    // Dismisses the dialog, then selects the provider so the preference reflects
                    // the newly keyed source.
                    dialog.dialog.dismiss();
                    dialog.preference.selectEntry(dialog.providerId);
                } else {
                    Toast.makeText(dialog.context, R.string.weather_provider_api_key_msg_error, Toast.LENGTH_SHORT).show();
                    // Restores everything the OK handler hid or disabled, so the user can edit the
                    // key and retry or cancel.
                    dialog.dialog.findViewById(R.id.api_key_test_progress).setVisibility(View.GONE);
                    dialog.apiKeyField.setEnabled(true);
                    dialog.dialog.getButton(Dialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                    dialog.dialog.getButton(Dialog.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
                    dialog.dialog.getButton(Dialog.BUTTON_NEUTRAL).setVisibility(View.VISIBLE);
                    dialog.dialog.setCancelable(true);
                }
                // Drops the reference once the result is handled, so a later call cannot reach the
                // dialog.
                ownerRef.clear();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
