package com.sonyericsson.digitalclockwidget2;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.Preference;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;
import com.quadania.clock.PreviewView;
import com.quadania.ui.SecondaryWidgetNotePreference;
import com.quadania.ui.SeekBarPreference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import app.core.BackupExclusionCheck;
import app.core.BillingFlowParams;
import app.core.BillingManager;
import app.core.BillingUtils;
import app.core.DelayedInfoRunnable;
import app.core.FontDismissListener;
import app.core.HelpClickListener;
import app.core.ListCopies;
import app.core.LocationStore2;
import app.core.ProductDetails;
import app.core.ProductList;
import app.core.TextJoiner;
import app.core.WeatherIconMapper;
import app.core.WeatherInfo;
import app.core.WeatherSettings;
import app.core.SecondaryWidgetPreference;

/**
 * Settings activity. It listens for preference changes and clicks, page changes, privacy checkbox
 * toggles and billing callbacks, and links from SeekBarPreference.
 */
public class Info extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener,
        ViewPager.u1fbe, CompoundButton.OnCheckedChangeListener, BillingManager.Callback, SeekBarPreference.InfoLink {

    /**
     * Static, so every instance shares it. When true, the secondary-widget list is built, the ads
     * section of the privacy dialog is hidden, and a pending purchase is treated as already
     * bought.
     */
    public static boolean adsRestricted;
    /**
     * Read and cleared once by handlePendingPurchase while alarmAppPickerOpen is true.
     */
    public static boolean checkPending;

    public BillingManager billingHelper;
    public boolean skipWarning;

    public HandlerThread handlerThread = null;
    public Handler workerHandler = null;

    public final DelayedInfoRunnable mUpdateRunnable = new DelayedInfoRunnable(this);
    public final ArrayList preferenceScreens = new ArrayList();

    public AlertDialog consentDialog2 = null;
    public Button actionButton = null;
    public ScrollView consentScrollView = null;

    public final int layoutRes;
    public boolean autoScrolling;
    public boolean scrollAllowed;
    public Handler scrollHandler;
    public Handler delayHandler;
    public final long mStartTime;
    public final long startTime;
    public final Runnable consentUpdateTask;
    public final Runnable contentObserver;

    public AlertDialog consentDialog;
    public boolean alarmAppPickerOpen;
    public final AtomicBoolean pendingWork;
    public int billingState;
    public int lastErrorCode;
    public boolean locationDialogShown;

    /**
     * Holds the activity weakly so a running task does not keep a closed activity alive. If the
     * activity is gone, the flag update is skipped.
     */
    public static final class FlagUpdateTask extends AsyncTask {
        public final WeakReference<Info> infoRef;

        public FlagUpdateTask(Info info) {
            this.infoRef = new WeakReference<>(info);
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // This cast is outside the try, so callers must pass a Boolean[], as
            // handlePendingPurchase does.
            Boolean[] flags = (Boolean[]) params;

            try {
                Info info = this.infoRef.get();
                if(info != null) {
                    BackupExclusionCheck.updateFlag(info, flags[0].booleanValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Refreshes the preview and refills the preference screen at index 5. preferenceScreens must
     * already hold at least six entries.
     */
    public final void populateSecondaryWidgets(boolean rebuildViews) {
        final boolean rebuild = rebuildViews;
        final PreviewView previewView = (PreviewView)this.findViewById(R.id.previewView);
        if(previewView != null) {
            // Runs later on the UI thread through the view's queue. Errors from the preview state
            // are swallowed so they never stop the list refill below.
            previewView.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        PreviewView.State state = previewView.state;
                        if(rebuild) {
                            state.rebuild(Info.this);
                        }
                        state.apply(Info.this);
                    } catch (Exception e) {
                        // no-op
                    }
                }
            });
        }
        // Without adsRestricted, the screen only ever shows the explanatory note.
        if(!adsRestricted) {
            PreferenceScreenManager screenManager;
            (screenManager = (PreferenceScreenManager)this.preferenceScreens.get(5)).getPreferenceScreen().removeAll();
            Preference note;
            (note = new SecondaryWidgetNotePreference(this)).setSummary(this.getString(R.string.pref_secondary_widget_info_summary, new Object[]{this.getString(R.string.pref_config_widget_use_custom_2)}));
            screenManager = (PreferenceScreenManager)this.preferenceScreens.get(5);
            screenManager.getPreferenceScreen().addPreference(note);
        } else {
            // One instance is reused; load overwrites it for each widget.
            AlarmTimeInfo timeInfo = new AlarmTimeInfo();
            ExecutorService executor = WeatherSettings.executor;
            boolean showWeather = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("showWeather", false);
            // Ids from slots 0 to 4 are collected in that order. An ArrayList keeps duplicates, so
            // an id returned for two slots is listed twice.
            ArrayList widgetIds = new ArrayList();
            widgetIds.addAll(LocationStore2.getWidgetIds(this, 0));
            widgetIds.addAll(LocationStore2.getWidgetIds(this, 1));
            widgetIds.addAll(LocationStore2.getWidgetIds(this, 2));
            widgetIds.addAll(LocationStore2.getWidgetIds(this, 3));
            widgetIds.addAll(LocationStore2.getWidgetIds(this, 4));
            PreferenceScreenManager screenManager;
            (screenManager = (PreferenceScreenManager)this.preferenceScreens.get(5)).getPreferenceScreen().removeAll();
            Iterator iterator = widgetIds.iterator();

            while(iterator.hasNext()) {
                int widgetId = ((Integer)iterator.next()).intValue();
                SecondaryWidgetPreference widgetPreference;
                (widgetPreference = new SecondaryWidgetPreference(this)).widgetId = 0;
                widgetPreference.setLayoutResource(R.layout.preference_secondary_widget_preference);
                widgetPreference.setOnPreferenceClickListener(widgetPreference);
                timeInfo.load(this, LocationStore2.getLocation(this, widgetId));
                String summary = timeInfo.formatTime();
                AlarmTimeInfo.AmPmMode amPm;
                // If formatTime gives "7:30" and the mode is PM, the summary becomes "7:30 PM".
                // With NONE, no suffix is added.
                if((amPm = timeInfo.amPm) != AlarmTimeInfo.AmPmMode.NONE) {
                    summary = TextJoiner.join(summary, " ").append(amPm.equals(AlarmTimeInfo.AmPmMode.AM)?"AM":"PM").toString();
                }

                String title = LocationStore2.getCityName(this, widgetId);
                Drawable icon = null;
                WeatherInfo weather;
                // Icon and temperature are shown only when weather data exists and showWeather is
                // on. Otherwise the icon stays null and setIcon clears it.
                if((weather = WeatherSettings.getWeatherData(this, widgetId)) != null) {
                    int conditionId = weather.conditionId;
                    if(showWeather) {
                        // The three-argument overload with a null theme is used from API 22 on;
                        // older releases take the two-argument form.
                        if(Build.VERSION.SDK_INT >= 22) {
                            icon = this.getResources().getDrawableForDensity(WeatherIconMapper.getIconRes(this, conditionId), WeatherInfo.getIconSize(this), null);
                        } else {
                            icon = this.getResources().getDrawableForDensity(WeatherIconMapper.getIconRes(this, conditionId), WeatherInfo.getIconSize(this));
                        }

                        // Two spaces separate temperature and city, e.g. "21°" and "Oslo" give
                        // "21°  Oslo".
                        title = weather.getFormattedTemperature() + "  " + title;
                    }
                }

                widgetPreference.setIcon(icon);
                widgetPreference.setTitle(title);
                widgetPreference.setSummary(summary);
                // The real id is assigned just before the preference is added to the screen.
                widgetPreference.widgetId = widgetId;
                screenManager.getPreferenceScreen().addPreference(widgetPreference);
            }

            // With no widgets at all, the same note as the unrestricted branch fills the empty
            // screen.
            if(widgetIds.size() == 0) {
                Preference note;
                (note = new SecondaryWidgetNotePreference(this)).setSummary(this.getString(R.string.pref_secondary_widget_info_summary, new Object[]{this.getString(R.string.pref_config_widget_use_custom_2)}));
                screenManager = (PreferenceScreenManager)this.preferenceScreens.get(5);
                screenManager.getPreferenceScreen().addPreference(note);
            }
        }

    }

    /**
     * Skipped while the activity is finishing, so no window is opened for an activity that is
     * going away, and also while locationDialogShown is set.
     */
    public final void showUpgradeDialog() {
        if(!this.isFinishing() && !this.locationDialogShown) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String message = this.getString(R.string.iab_upgradeMsg2);

            try {
                message = message.replace("19", "25");
            } catch (Exception e) {
                // no-op
            }

            // Appends the weather-notifications feature as one more "- " bullet line.
            builder.setMessage(TextJoiner.join(message, "\n- ").append(this.getString(R.string.pref_weather_notifications)).toString());
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // OK starts the purchase; Cancel only closes the dialog.
                    Info.this.launchBillingFlow();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, (DialogInterface.OnClickListener)null);
            builder.create().show();
        }

    }

    /**
     * Builds the consent dialog. It cannot be cancelled, OK starts hidden, and the neutral button
     * scrolls the text.
     */
    public final void showPrivacySettings() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.privacy_settings, null);
        ((TextView)view.findViewById(R.id.privacy_settings_disclaimer)).setText(Html.fromHtml(this.getString(R.string.privacy_settings_disclaimer)));
        ((TextView)view.findViewById(R.id.privacy_settings_analytics_details)).setText(Html.fromHtml(this.getString(R.string.privacy_settings_analytics_details)));
        ((TextView)view.findViewById(R.id.privacy_settings_ads_details)).setText(Html.fromHtml(this.getString(R.string.privacy_settings_ads_details)));
        ((TextView)view.findViewById(R.id.privacy_settings_location_details)).setText(Html.fromHtml(this.getString(R.string.privacy_settings_location_details)));
        ((TextView)view.findViewById(R.id.privacy_settings_device_info_details)).setText(Html.fromHtml(this.getString(R.string.privacy_settings_device_info_details)));
        // The ads consent section is hidden when adsRestricted is set.
        view.findViewById(R.id.privacy_settings_ads_title).setVisibility(adsRestricted ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.privacy_settings_ads_details).setVisibility(adsRestricted ? View.GONE : View.VISIBLE);
        ((CompoundButton)view.findViewById(R.id.privacy_settings_tick_analytics)).setOnCheckedChangeListener(this);
        ((CompoundButton)view.findViewById(R.id.privacy_settings_tick_ads)).setOnCheckedChangeListener(this);
        ((CompoundButton)view.findViewById(R.id.privacy_settings_tick_location)).setOnCheckedChangeListener(this);
        ((CompoundButton)view.findViewById(R.id.privacy_settings_tick_device_info)).setOnCheckedChangeListener(this);
        // The listeners are attached above, before setChecked, so loading the stored values calls
        // onCheckedChanged for every box whose state changes.
        CompoundButton analyticsTick = (CompoundButton)view.findViewById(R.id.privacy_settings_tick_analytics);
        ExecutorService executor = WeatherSettings.executor;
        // A missing key counts as consent given, because every default here is true.
        analyticsTick.setChecked(this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("consentGivenAnalytics", true));
        ((CompoundButton)view.findViewById(R.id.privacy_settings_tick_ads)).setChecked(this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("consentGivenPrsnlAds", true));
        ((CompoundButton)view.findViewById(R.id.privacy_settings_tick_location)).setChecked(this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("consentGivenLocation", true));
        ((CompoundButton)view.findViewById(R.id.privacy_settings_tick_device_info)).setChecked(this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("consentGivenDevInfoNew", true));
        builder.setView(view);
        builder.setTitle(R.string.consent_privacy_settings);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Reads the boxes through the shown dialog's window. The fields are then cleared
                // so the closed dialog's views are not kept; a later scroll callback that hits
                // null is absorbed by its own try.
                if(Info.this.consentDialog2 != null) {
                    Info.this.saveConsent(((CompoundButton)Info.this.consentDialog2.getWindow().findViewById(R.id.privacy_settings_tick_analytics)).isChecked(), ((CompoundButton)Info.this.consentDialog2.getWindow().findViewById(R.id.privacy_settings_tick_ads)).isChecked(), ((CompoundButton)Info.this.consentDialog2.getWindow().findViewById(R.id.privacy_settings_tick_location)).isChecked(), ((CompoundButton)Info.this.consentDialog2.getWindow().findViewById(R.id.privacy_settings_tick_device_info)).isChecked(), true);
                }

                Info.this.consentDialog2 = null;
                Info.this.actionButton = null;
                Info.this.consentScrollView = null;
            }
        });
        // The listener passed here is replaced after show(), so pressing this button does not
        // close the dialog.
        builder.setNeutralButton(R.string.privacy_settings_scroll_down, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // scrolling is handled by the button's own listeners set below
            }
        });
        // Back and outside touches cannot close the dialog; only OK can.
        builder.setCancelable(false);
        Info.this.consentDialog2 = builder.create();
        // show() must come before getButton and findViewById below, because an AlertDialog creates
        // its buttons only when shown.
        Info.this.consentDialog2.show();

        try {
            ((TextView)Info.this.consentDialog2.getWindow().findViewById(R.id.privacy_settings_disclaimer)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView)Info.this.consentDialog2.getWindow().findViewById(R.id.privacy_settings_analytics_details)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView)Info.this.consentDialog2.getWindow().findViewById(R.id.privacy_settings_ads_details)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView)Info.this.consentDialog2.getWindow().findViewById(R.id.privacy_settings_location_details)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView)Info.this.consentDialog2.getWindow().findViewById(R.id.privacy_settings_device_info_details)).setMovementMethod(LinkMovementMethod.getInstance());
            // -1 is BUTTON_POSITIVE (OK), hidden at first. -3 is BUTTON_NEUTRAL, the scroll
            // button.
            Info.this.consentDialog2.getButton(-1).setVisibility(View.GONE);
            Info.this.consentScrollView = (ScrollView)Info.this.consentDialog2.findViewById(R.id.scrollView);
            Info.this.actionButton = Info.this.consentDialog2.getButton(-3);
            Info.this.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    if(!Info.this.autoScrolling) {
                        try {
                            // Each click scrolls down by layoutRes pixels.
                            Info.this.consentScrollView.smoothScrollBy(0, Info.this.layoutRes);
                        } catch (Exception e) {
                            // no-op
                        }

                        Info.this.autoScrolling = true;
                    }

                    Info.this.autoScrolling = false;
                }
            });
            Info.this.actionButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View touched, MotionEvent event) {

                    final Runnable task = Info.this.consentUpdateTask;
                    switch(event.getAction()) {
                        // 0 is ACTION_DOWN: it posts consentUpdateTask once, after mStartTime ms,
                        // and returns false so the click still fires. A further DOWN while a
                        // handler exists is consumed.
                        case 0:
                            Info.this.autoScrolling = false;
                            if(Info.this.scrollHandler == null) {
                                Info.this.scrollHandler = new Handler();
                                Info.this.scrollHandler.postDelayed(task, Info.this.mStartTime);
                                return false;
                            }

                            return true;
                        // 1 is ACTION_UP: it cancels the posted task and drops the handler.
                        case 1:
                            if(Info.this.scrollHandler != null) {
                                Info.this.scrollHandler.removeCallbacks(task);
                                Info.this.scrollHandler = null;
                                return false;
                            }

                            return true;
                        default:
                            return false;
                    }
                }
            });
            Info.this.consentScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public final void onScrollChanged() {
                    try {
                        // The scroll button is enabled only at the bottom. Scrolling back up
                        // cancels any pending auto-scroll task.
                        Info.this.scrollAllowed = Info.isScrolledToBottom(Info.this);
                        Info.this.actionButton.setEnabled(Info.this.scrollAllowed);
                        if(!Info.this.scrollAllowed) {
                            if(Info.this.scrollHandler != null) {
                                Info.this.scrollHandler.removeCallbacks(Info.this.consentUpdateTask);
                                Info.this.scrollHandler = null;
                            }

                            Info.this.autoScrolling = false;
                        }
                    } catch (Exception e) {
                        // no-op
                    }

                }
            });
            (Info.this.delayHandler = new Handler()).postDelayed(Info.this.contentObserver, Info.this.startTime);
        } catch (Exception e) {
            // no-op
        }

        // Runs even if the setup above threw partway.
        Info.this.updatePrivacyDialog(false);
    }

    /**
     * Acts only when both flags are set. checkPending is cleared even when the activity is
     * finishing, so the check happens at most once.
     */
    public final void handlePendingPurchase() {
        if(alarmAppPickerOpen && checkPending) {
            if(!this.isFinishing()) {
                if(adsRestricted) {
                    // Already bought: the flag is stored as true off the UI thread.
                    Toast.makeText(this, R.string.iab_alreadyBought, Toast.LENGTH_LONG).show();
                    (new Info.FlagUpdateTask(this)).execute(new Boolean[]{Boolean.valueOf(true)});
                } else if(!Info.this.locationDialogShown) {
                    this.launchBillingFlow();
                }
            }

            checkPending = false;
        }

    }

    /**
     * The flag is written before the dialog shows, so the message appears at most once, even if it
     * is never dismissed. Later calls go straight to the font picker.
     */
    public final void checkCustomFontMessage() {
        ExecutorService executor = WeatherSettings.executor;
        if(this.getSharedPreferences("settings", 0).getBoolean("selectCustomFontMsgShown", false)) {
            this.openFontFilePicker();
        } else {
            this.getSharedPreferences("settings", 0).edit().putBoolean("selectCustomFontMsgShown", true).apply();
            AlertDialog.Builder builder;
            (builder = new AlertDialog.Builder(this)).setMessage(R.string.pref_customFontSelectFontFileMsg);
            builder.setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener)null);
            builder.setCancelable(false);
            builder.setOnDismissListener(new FontDismissListener(this));
            builder.create().show();
        }

    }

    /**
     * Needs billingState 1 and a BillingManager; otherwise a generic error is shown, prefixed with
     * the last error code's text.
     */
    public final void launchBillingFlow() {
        if(1 == this.billingState) {
            BillingManager manager = this.billingHelper;
            if(manager != null) {
                boolean hasDetails = manager.productDetails != null;
                boolean clientReady = manager.billingClient.isReady();
                // The reconnect is only started here. This call still treats the client as unready
                // and reports that, so the user must try again.
                if(!clientReady) {
                    manager.startConnection();
                }

                int responseCode;
                // -500 is a local marker for a missing client or missing product details; the flow
                // is not launched then.
                if(hasDetails && clientReady) {
                    BillingFlowParams.ProductDetailsParams.Builder detailsBuilder = new BillingFlowParams.ProductDetailsParams.Builder();
                    ProductDetails details = manager.productDetails;
                    detailsBuilder.ˊ = details;
                    if(details.ˊ() != null) {
                        String offerToken = details.ˊ().ˊ;
                        if(offerToken != null) {
                            detailsBuilder.ˋ = offerToken;
                        }
                    }

                    if(detailsBuilder.ˊ == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    }

                    ProductList productList = BillingUtils.listOf(new BillingFlowParams.ProductDetailsParams(detailsBuilder));
                    ArrayList<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>(productList);
                    boolean empty = paramsList.isEmpty();
                    if(empty) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }

                    for(BillingFlowParams.ProductDetailsParams detailsParams : paramsList) {
                        if(detailsParams == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                    }

                    BillingFlowParams flowParams = new BillingFlowParams();
                    // True only when the first product's "packageName" field is non-empty.
                    flowParams.ˊ = !empty && !paramsList.get(0).ˊ.ˋ.optString("packageName").isEmpty();
                    int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                    boolean noExternalId = TextUtils.isEmpty(null);
                    if(hasOldPurchase != 0 && !noExternalId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }

                    flowParams.ˋ = new BillingFlowParams.u2cb();
                    flowParams.ˏ = new ArrayList<>();
                    flowParams.ˎ = ListCopies.copyOf(paramsList);
                    // Response code 0 is OK and needs no dialog.
                    responseCode = manager.billingClient.launchBillingFlow(this, flowParams).ˊ;
                } else {
                    responseCode = -500;
                }

                if(responseCode != 0) {
                    if(responseCode == -500) {
                        // The client is checked first, so when both are missing only the client
                        // error is shown.
                        if(!clientReady) {
                            this.showComplaintDialog(this.getString(R.string.iab_playErrorClientNotAvailable));
                            return;
                        }

                        if(!hasDetails) {
                            this.showComplaintDialog(this.getString(R.string.iab_playErrorPremiumDetailsNotAvailable));
                            return;
                        }
                    } else {
                        this.showComplaintDialog(BillingManager.responseCodeToString(responseCode));
                    }
                }

                return;
            }
        }

        String error = this.getString(R.string.iab_playError);
        // With lastErrorCode set, this shows "<code text>", a blank line, then iab_playError. With
        // 0, only iab_playError.
        this.showComplaintDialog(this.lastErrorCode != 0 ? BillingManager.responseCodeToString(this.lastErrorCode) + "\n\n" + error : error);
    }

    /**
     * Warns when none of the five providers has a placed widget and skipWarning is off. A null id
     * array counts as empty. The dialog is created once and reused; this method never shows it.
     */
    public final void updateWidgetWarning() {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
        int[] clockIds = widgetManager.getAppWidgetIds(new ComponentName(this, DigitalClockWidgetProvider.class));
        int[] bigIds = widgetManager.getAppWidgetIds(new ComponentName(this, DigitalClockWidgetProviderBig.class));
        int[] wideIds = widgetManager.getAppWidgetIds(new ComponentName(this, DigitalClockWidgetProviderWide.class));
        int[] tallIds = widgetManager.getAppWidgetIds(new ComponentName(this, DigitalClockWidgetProviderTall.class));
        int[] forecastIds = widgetManager.getAppWidgetIds(new ComponentName(this, ForecastWidgetProvider.class));
        boolean hasClock = clockIds != null && clockIds.length > 0;
        boolean hasBig = bigIds != null && bigIds.length > 0;
        boolean hasWide = wideIds != null && wideIds.length > 0;
        boolean hasTall = tallIds != null && tallIds.length > 0;
        boolean hasForecast = forecastIds != null && forecastIds.length > 0;
        if(!hasClock && !hasBig && !hasWide && !hasTall && !hasForecast && !this.skipWarning) {
            if(this.consentDialog == null) {
                AlertDialog.Builder builder;
                (builder = new AlertDialog.Builder(this)).setMessage(String.format(this.getString(R.string.warning_NoWidgetsMsg), new Object[]{this.getString(R.string.pref_menu_help)}));
                builder.setTitle(R.string.warning_NoWidgetTitle);
                builder.setPositiveButton(R.string.pref_menu_help, new HelpClickListener(this));
                builder.setNegativeButton(android.R.string.ok, (DialogInterface.OnClickListener)null);
                builder.setCancelable(true);
                this.consentDialog = builder.create();
            }

            ((PreviewView)this.findViewById(R.id.previewView)).setWarning(true);
        } else {
            // Once any widget exists, the dialog is dismissed and dropped so the next warning
            // builds a fresh one.
            if(this.consentDialog != null) {
                this.consentDialog.dismiss();
            }

            this.consentDialog = null;
            ((PreviewView)this.findViewById(R.id.previewView)).setWarning(false);
        }

    }
}
