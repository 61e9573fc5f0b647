/*
 * Shows a dialog for picking weather display units for temperature, wind speed, air pressure and
 * precipitation, plus an optional switch that hides a change-units button. Each unit option is a
 * pair of views: an On view shown when that unit is selected and an Off view shown otherwise.
 * Clicking either view stores the unit in the weather preferences and redraws that group. Clicking
 * an Off view also sets unitChanged and the shared Info.pendingForecastRefresh. On dismissal the
 * flag decides whether a weather update is requested, and a hosting WeatherForecast gets
 * showForecast. show resets the flag and resyncs all views from preferences first.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;
import com.sonyericsson.digitalclockwidget2.WeatherForecast;

/**
 * Acts as the listener for every unit view, for the dialog's dismissal and for the button-hiding
 * switch.
 */
public final class WeatherUnitsDialog implements View.OnClickListener, DialogInterface.OnDismissListener, CompoundButton.OnCheckedChangeListener {
    public final AlertDialog dialog;
    /**
     * Controls the switch and its info text, the neutral More settings button, and whether
     * dismissal after a change requests a weather update.
     */
    public final boolean showMoreSettings;
    /**
     * For each unit, the update methods keep the On and Off views in opposite visibility, so
     * exactly one view of each pair is visible.
     */
    public final TextView tempCOn;
    public final TextView tempCOff;
    public final TextView tempFOn;
    public final TextView tempFOff;
    public final TextView windMphOn;
    public final TextView windMphOff;
    public final TextView windKphOn;
    public final TextView windKphOff;
    public final TextView windMpsOn;
    public final TextView windMpsOff;
    public final TextView pressureInHgOn;
    public final TextView pressureInHgOff;
    public final TextView pressureMmHgOn;
    public final TextView pressureMmHgOff;
    public final TextView pressureMbarOn;
    public final TextView pressureMbarOff;
    public final TextView pressureHPaOn;
    public final TextView pressureHPaOff;
    public final TextView precipInOn;
    public final TextView precipInOff;
    public final TextView precipMmOn;
    public final TextView precipMmOff;
    /**
     * Set only by clicks on an Off view and reset by show; onDismiss reads it.
     */
    public boolean unitChanged = false;

    public WeatherUnitsDialog(Activity activity, boolean showMoreSettings) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View view = LayoutInflater.from(activity).inflate(R.layout.weather_unit_settings, null);
        this.tempFOn = (TextView) view.findViewById(R.id.weather_unit_temp_f_on);
        this.tempFOff = (TextView) view.findViewById(R.id.weather_unit_temp_f_off);
        this.tempCOn = (TextView) view.findViewById(R.id.weather_unit_temp_c_on);
        this.tempCOff = (TextView) view.findViewById(R.id.weather_unit_temp_c_off);
        // Both views of each pair get this listener, so clicking the already-selected unit
        // rewrites it.
        this.tempFOn.setOnClickListener(this);
        this.tempFOff.setOnClickListener(this);
        this.tempCOn.setOnClickListener(this);
        this.tempCOff.setOnClickListener(this);

        this.windMphOn = (TextView) view.findViewById(R.id.weather_unit_wind_mph_on);
        this.windMphOff = (TextView) view.findViewById(R.id.weather_unit_wind_mph_off);
        this.windKphOn = (TextView) view.findViewById(R.id.weather_unit_wind_kph_on);
        this.windKphOff = (TextView) view.findViewById(R.id.weather_unit_wind_kph_off);
        this.windMpsOn = (TextView) view.findViewById(R.id.weather_unit_wind_mps_on);
        this.windMpsOff = (TextView) view.findViewById(R.id.weather_unit_wind_mps_off);
        this.windMphOn.setOnClickListener(this);
        this.windMphOff.setOnClickListener(this);
        this.windKphOn.setOnClickListener(this);
        this.windKphOff.setOnClickListener(this);
        this.windMpsOn.setOnClickListener(this);
        this.windMpsOff.setOnClickListener(this);
        this.pressureInHgOn = (TextView) view.findViewById(R.id.weather_unit_pressure_inHg_on);
        this.pressureInHgOff = (TextView) view.findViewById(R.id.weather_unit_pressure_inHg_off);
        this.pressureMmHgOn = (TextView) view.findViewById(R.id.weather_unit_pressure_mmHg_on);
        this.pressureMmHgOff = (TextView) view.findViewById(R.id.weather_unit_pressure_mmHg_off);
        this.pressureMbarOn = (TextView) view.findViewById(R.id.weather_unit_pressure_mbar_on);
        this.pressureMbarOff = (TextView) view.findViewById(R.id.weather_unit_pressure_mbar_off);
        this.pressureHPaOn = (TextView) view.findViewById(R.id.weather_unit_pressure_hPa_on);
        this.pressureHPaOff = (TextView) view.findViewById(R.id.weather_unit_pressure_hPa_off);
        this.pressureInHgOn.setOnClickListener(this);
        this.pressureInHgOff.setOnClickListener(this);
        this.pressureMmHgOn.setOnClickListener(this);
        this.pressureMmHgOff.setOnClickListener(this);
        this.pressureMbarOn.setOnClickListener(this);
        this.pressureMbarOff.setOnClickListener(this);
        this.pressureHPaOn.setOnClickListener(this);
        this.pressureHPaOff.setOnClickListener(this);
        this.precipInOn = (TextView) view.findViewById(R.id.weather_unit_precip_in_on);
        this.precipInOff = (TextView) view.findViewById(R.id.weather_unit_precip_in_off);
        this.precipMmOn = (TextView) view.findViewById(R.id.weather_unit_precip_mm_on);
        this.precipMmOff = (TextView) view.findViewById(R.id.weather_unit_precip_mm_off);
        this.precipInOn.setOnClickListener(this);
        this.precipInOff.setOnClickListener(this);
        this.precipMmOn.setOnClickListener(this);
        this.precipMmOff.setOnClickListener(this);

        Switch disablerSwitch = (Switch) view.findViewById(R.id.buttonDisabler);
        // The switch shows the inverse of the stored flag: the flag defaults to true, so the
        // switch starts unchecked, and checking it means the button is hidden.
        disablerSwitch.setChecked(!WeatherSettings.getWeatherPrefs(activity).getBoolean("forecastShowChangeUnitsButton", true));
        // The listener is attached after setChecked, so setting the initial state does not trigger
        // a preference write.
        disablerSwitch.setOnCheckedChangeListener(this);

        this.showMoreSettings = showMoreSettings;
        // Without more settings, both the switch and its explanation are removed from the layout.
        disablerSwitch.setVisibility(showMoreSettings ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.buttonDisablerInfo).setVisibility(showMoreSettings ? View.VISIBLE : View.GONE);

        builder.setView(view);
        // A null listener still lets the button close the dialog, which runs onDismiss.
        builder.setPositiveButton(android.R.string.ok, null);
        if (showMoreSettings) {
            // Only added when more settings are enabled; its click is handled by
            // MoreSettingsClickListener, which is given this instance.
            builder.setNeutralButton(R.string.button_more_settings, new MoreSettingsClickListener(this));
        }
        // The back key cancels the dialog but a touch outside does not; cancelling still ends in
        // onDismiss.
        builder.setCancelable(true);
        this.dialog = builder.create();
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setOnDismissListener(this);
        // These run after the dialog exists because each reads preferences through this.dialog's
        // context; passing false for useGiven makes them read the stored units.
        updateTemperatureUnit(false, false);
        updateWindSpeedUnit(null, false);
        updatePressureUnit(null, false);
        updatePrecipitationUnit(null, false);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        try {
            // The refresh flag is set before the write, so it stays set even if the write throws.
            Info.pendingForecastRefresh = true;
            WeatherSettings.getWeatherPrefs(this.dialog.getContext()).edit().putBoolean("forecastShowChangeUnitsButton", !isChecked).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.weather_unit_temp_f_off:
                case R.id.weather_unit_temp_f_on:
                    // Only the Off view flags a change, since clicking the already-selected On
                    // view stores the same value again.
                    if (R.id.weather_unit_temp_f_off == view.getId()) {
                        this.unitChanged = true;
                        Info.pendingForecastRefresh = true;
                    }
                    try {
                        // apply writes asynchronously, so the redraw below uses the known value
                        // instead of reading it back.
                        WeatherSettings.getWeatherPrefs(this.dialog.getContext()).edit().putString("weatherUnit", "f").apply();
                        // Temperature passes its choice as a boolean: useGiven true with celsius
                        // false shows Fahrenheit as selected.
                        updateTemperatureUnit(true, false);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case R.id.weather_unit_temp_c_off:
                case R.id.weather_unit_temp_c_on:
                    if (R.id.weather_unit_temp_c_off == view.getId()) {
                        this.unitChanged = true;
                        Info.pendingForecastRefresh = true;
                    }
                    try {
                        WeatherSettings.getWeatherPrefs(this.dialog.getContext()).edit().putString("weatherUnit", "c").apply();
                        updateTemperatureUnit(true, true);
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                case R.id.weather_unit_wind_mph_off:
                case R.id.weather_unit_wind_mph_on:
                    if (R.id.weather_unit_wind_mph_off == view.getId()) {
                        this.unitChanged = true;
                        Info.pendingForecastRefresh = true;
                    }
                    try {
                        WeatherSettings.getWeatherPrefs(this.dialog.getContext()).edit().putString("weatherWindSpeedUnit", "mph").apply();
                        // Wind stores and passes the same short code, so the string written here
                        // is the one updateWindSpeedUnit compares against.
                        updateWindSpeedUnit("mph", true);
                        return;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        return;
                    }
                case R.id.weather_unit_wind_kph_off:
                case R.id.weather_unit_wind_kph_on:
                    if (R.id.weather_unit_wind_kph_off == view.getId()) {
                        this.unitChanged = true;
                        Info.pendingForecastRefresh = true;
                    }
                    try {
                        WeatherSettings.getWeatherPrefs(this.dialog.getContext()).edit().putString("weatherWindSpeedUnit", "kph").apply();
                        updateWindSpeedUnit("kph", true);
                        return;
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        return;
                    }
                case R.id.weather_unit_wind_mps_off:
                case R.id.weather_unit_wind_mps_on:
                    if (R.id.weather_unit_wind_mps_off == view.getId()) {
                        this.unitChanged = true;
                        Info.pendingForecastRefresh = true;
                    }
                    try {
                        WeatherSettings.getWeatherPrefs(this.dialog.getContext()).edit().putString("weatherWindSpeedUnit", "mps").apply();
                        updateWindSpeedUnit("mps", true);
                        return;
                    } catch (Exception e5) {
                        e5.printStackTrace();
                        return;
                    }
                case R.id.weather_unit_pressure_inHg_off:
                case R.id.weather_unit_pressure_inHg_on:
                    if (R.id.weather_unit_pressure_inHg_off == view.getId()) {
                        this.unitChanged = true;
                        Info.pendingForecastRefresh = true;
                    }
                    try {
                        // Pressure is written through WeatherSettings.setAirPressureUnit rather
                        // than a direct preference edit, while updatePressureUnit reads the
                        // weatherAirPressureUnit key; the code for inches of mercury is "in".
                        WeatherSettings.setAirPressureUnit(this.dialog.getContext(), "in");
                        updatePressureUnit("in", true);
                        return;
                    } catch (Exception e6) {
                        e6.printStackTrace();
                        return;
                    }
                case R.id.weather_unit_pressure_mmHg_off:
                case R.id.weather_unit_pressure_mmHg_on:
                    if (R.id.weather_unit_pressure_mmHg_off == view.getId()) {
                        this.unitChanged = true;
                        Info.pendingForecastRefresh = true;
                    }
                    try {
                        WeatherSettings.setAirPressureUnit(this.dialog.getContext(), "mmHg");
                        updatePressureUnit("mmHg", true);
                        return;
                    } catch (Exception e7) {
                        e7.printStackTrace();
                        return;
                    }
                case R.id.weather_unit_pressure_mbar_off:
                case R.id.weather_unit_pressure_mbar_on:
                    if (R.id.weather_unit_pressure_mbar_off == view.getId()) {
                        this.unitChanged = true;
                        Info.pendingForecastRefresh = true;
                    }
                    try {
                        // The code is mBar with a capital B, matching the comparison in
                        // updatePressureUnit.
                        WeatherSettings.setAirPressureUnit(this.dialog.getContext(), "mBar");
                        updatePressureUnit("mBar", true);
                        return;
                    } catch (Exception e8) {
                        e8.printStackTrace();
                        return;
                    }
                case R.id.weather_unit_pressure_hPa_off:
                case R.id.weather_unit_pressure_hPa_on:
                    if (R.id.weather_unit_pressure_hPa_off == view.getId()) {
                        this.unitChanged = true;
                        Info.pendingForecastRefresh = true;
                    }
                    try {
                        WeatherSettings.setAirPressureUnit(this.dialog.getContext(), "hPa");
                        updatePressureUnit("hPa", true);
                        return;
                    } catch (Exception e9) {
                        e9.printStackTrace();
                        return;
                    }
                case R.id.weather_unit_precip_in_off:
                case R.id.weather_unit_precip_in_on:
                    if (R.id.weather_unit_precip_in_off == view.getId()) {
                        this.unitChanged = true;
                        Info.pendingForecastRefresh = true;
                    }
                    try {
                        // Precipitation also uses "in" for inches, but under its own
                        // weatherPrecipitationUnit key, separate from pressure.
                        WeatherSettings.getWeatherPrefs(this.dialog.getContext()).edit().putString("weatherPrecipitationUnit", "in").apply();
                        updatePrecipitationUnit("in", true);
                        return;
                    } catch (Exception e10) {
                        e10.printStackTrace();
                        return;
                    }
                case R.id.weather_unit_precip_mm_off:
                case R.id.weather_unit_precip_mm_on:
                    if (R.id.weather_unit_precip_mm_off == view.getId()) {
                        this.unitChanged = true;
                        Info.pendingForecastRefresh = true;
                    }
                    try {
                        WeatherSettings.getWeatherPrefs(this.dialog.getContext()).edit().putString("weatherPrecipitationUnit", "mm").apply();
                        updatePrecipitationUnit("mm", true);
                        return;
                    } catch (Exception e11) {
                        e11.printStackTrace();
                        return;
                    }
                // Any other clicked view is ignored.
                default:
                    return;
            }
        } catch (Exception e12) {
            // Exceptions raised outside the per-case try blocks are printed and otherwise dropped.
            e12.printStackTrace();

        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Context context;
        try {
            context = this.dialog.getContext();
            // Unwrap to the hosting activity
            while (!(context instanceof Activity) && (context instanceof ContextWrapper)) {
                // The loop stops at the first Activity or at a context that is not a wrapper, so
                // context can end as a non-Activity context; requestUpdate then receives that
                // context and the forecast redraw is skipped.
                context = ((ContextWrapper) context).getBaseContext();
            }
            // An update is requested only when an Off view was clicked since show and the dialog
            // was opened with more settings.
            if (this.unitChanged && this.showMoreSettings) {
                WeatherUpdater.requestUpdate(context);
            }
            if (context instanceof WeatherForecast) {
                WeatherForecast weatherForecast = (WeatherForecast) context;
                // The hosting forecast screen is redrawn from WeatherSettings' stored data for its
                // locationKey, whether or not a unit changed.
                weatherForecast.showForecast(false, WeatherSettings.getWeatherData(weatherForecast, weatherForecast.locationKey), weatherForecast.locationKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With useGiven false, the unit argument is ignored and the stored preference is used, or the
     * weather_default_precipitation_unit string if none is stored; a read failure leaves the views
     * as they were.
     */
    public final void updatePrecipitationUnit(String unit, boolean useGiven) {
        if (!useGiven) {
            try {
                Context context = this.dialog.getContext();
                unit = WeatherSettings.getWeatherPrefs(context).getString("weatherPrecipitationUnit", context.getString(R.string.weather_default_precipitation_unit));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Any value other than in or mm, for example null or an unexpected stored string, selects
        // neither, so both Off views show and neither On view does.
        boolean isInches = "in".equals(unit);
        boolean isMillimeters = "mm".equals(unit);
        this.precipInOn.setVisibility(isInches ? View.VISIBLE : View.GONE);
        this.precipInOff.setVisibility(!isInches ? View.VISIBLE : View.GONE);
        this.precipMmOn.setVisibility(isMillimeters ? View.VISIBLE : View.GONE);
        this.precipMmOff.setVisibility(isMillimeters ? View.GONE : View.VISIBLE);
    }

    /**
     * Follows the same read-or-use rule as the other groups, with weatherAirPressureUnit and its
     * default string as the source.
     */
    public final void updatePressureUnit(String unit, boolean useGiven) {
        if (!useGiven) {
            try {
                Context context = this.dialog.getContext();
                unit = WeatherSettings.getWeatherPrefs(context).getString("weatherAirPressureUnit", context.getString(R.string.weather_default_air_pressure_unit));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Each code is compared exactly and case-sensitively: mbar would not match mBar and would
        // leave all four Off views visible.
        boolean isInHg = "in".equals(unit);
        boolean isMmHg = "mmHg".equals(unit);
        boolean isMbar = "mBar".equals(unit);
        boolean isHPa = "hPa".equals(unit);
        this.pressureInHgOn.setVisibility(isInHg ? View.VISIBLE : View.GONE);
        this.pressureInHgOff.setVisibility(!isInHg ? View.VISIBLE : View.GONE);
        this.pressureMmHgOn.setVisibility(isMmHg ? View.VISIBLE : View.GONE);
        this.pressureMmHgOff.setVisibility(isMmHg ? View.GONE : View.VISIBLE);
        this.pressureMbarOn.setVisibility(isMbar ? View.VISIBLE : View.GONE);
        this.pressureMbarOff.setVisibility(isMbar ? View.GONE : View.VISIBLE);
        this.pressureHPaOn.setVisibility(isHPa ? View.VISIBLE : View.GONE);
        this.pressureHPaOff.setVisibility(isHPa ? View.GONE : View.VISIBLE);
    }

    /**
     * Unlike the other update methods, the flag comes first and the unit is a boolean; with
     * useGiven false, WeatherSettings.isCelsius decides.
     */
    public final void updateTemperatureUnit(boolean useGiven, boolean celsius) {
        if (!useGiven) {
            try {
                celsius = WeatherSettings.isCelsius(this.dialog.getContext());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // 8 and 0 are View.GONE and View.VISIBLE. For celsius true, i is 8 and i2 is 0, so
        // Fahrenheit On and Celsius Off are hidden while Fahrenheit Off and Celsius On are shown.
        int i = celsius ? 8 : 0;
        int i2 = celsius ? 0 : 8;
        this.tempFOn.setVisibility(i);
        this.tempFOff.setVisibility(i2);
        this.tempCOn.setVisibility(i2);
        this.tempCOff.setVisibility(i);
    }

    /**
     * With useGiven false, reads weatherWindSpeedUnit, falling back to
     * weather_default_wind_speed_unit; a read failure returns without touching the views.
     */
    public final void updateWindSpeedUnit(String unit, boolean useGiven) {
        if (!useGiven) {
            try {
                Context context = this.dialog.getContext();
                unit = WeatherSettings.getWeatherPrefs(context).getString("weatherWindSpeedUnit", context.getString(R.string.weather_default_wind_speed_unit));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // The codes are mph, kph and mps; for kph, only windKphOn and the Off views of mph and mps
        // are visible.
        boolean isMph = "mph".equals(unit);
        boolean isKph = "kph".equals(unit);
        boolean isMps = "mps".equals(unit);
        this.windMphOn.setVisibility(isMph ? View.VISIBLE : View.GONE);
        this.windMphOff.setVisibility(isMph ? View.GONE : View.VISIBLE);
        this.windKphOn.setVisibility(isKph ? View.VISIBLE : View.GONE);
        this.windKphOff.setVisibility(isKph ? View.GONE : View.VISIBLE);
        this.windMpsOn.setVisibility(isMps ? View.VISIBLE : View.GONE);
        this.windMpsOff.setVisibility(isMps ? View.GONE : View.VISIBLE);
    }

    /**
     * Call this to reopen the dialog: it clears unitChanged so that only changes made during this
     * showing trigger an update on dismiss, and it rereads every group in case the preferences
     * changed while the dialog was hidden.
     */
    public final void show() {
        try {
            this.unitChanged = false;
            updateTemperatureUnit(false, false);
            updateWindSpeedUnit(null, false);
            updatePressureUnit(null, false);
            updatePrecipitationUnit(null, false);
            // Any exception here, including one from showing the window, is swallowed without
            // logging.
            this.dialog.show();
        } catch (Exception ignored) {
        }
    }
}
