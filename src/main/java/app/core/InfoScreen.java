/*
 * Builds and shows permission explanation dialogs for background location, coarse location and
 * storage, and supplies the permission labels and lists that those dialogs use. Each dialog method
 * creates an AlertDialog. When the context is an Info, it dismisses whatever dialog is held in
 * alarmDialog, then stores and shows the new one in its place. Message text comes from
 * buildRationaleMessage, which gets a readable permission or group name through
 * resolvePermissionLabel and bolds it. The paths that request permissions cast the context to
 * Activity, so callers must pass one there.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;

import java.util.concurrent.ExecutorService;

public class InfoScreen
{
    /**
     * Acts only on API level 29 and above, where background location is a separate permission;
     * below that it shows nothing.
     */
    public static void showBackgroundLocationRationale(final Context ctx)
    {
        if(Build.VERSION.SDK_INT >= 29)
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
            alertDialogBuilder.setMessage(ctx.getText(R.string.permission_rationale_bg_location));
            alertDialogBuilder.setNeutralButton(android.R.string.cancel, null);
            // The context must be an Activity here, or the cast throws ClassCastException. When
            // shouldShowRationale reports true, the positive button offers to allow; otherwise it
            // opens settings.
            if(PermissionRequester.shouldShowRationale((Activity)ctx, Manifest.permission.ACCESS_BACKGROUND_LOCATION))
            {
                alertDialogBuilder.setPositiveButton(R.string.permission_rationale_action_allow,
                    new AllowBackgroundListener(ctx));
            }
            else
            {
                String appName;
                // Labels the button with the name of the installed Settings app. If that package
                // is missing, or its label is not a plain String and fails the cast, the
                // settings_button string is used instead.
                try
                {
                    PackageManager packageManager = ctx.getPackageManager();
                    appName = (String)packageManager.getApplicationLabel(packageManager.getApplicationInfo("com.android" +
                        ".settings", 0));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    appName = ctx.getString(R.string.settings_button);
                }
                alertDialogBuilder.setPositiveButton(appName, new OpenSettingsClickListener(ctx));
            }
            // The stop button is added only when the context is an Info.
            if(ctx instanceof Info)
                alertDialogBuilder.setNegativeButton(R.string.pref_smallWidgetWarningStop, new DismissListener(ctx));
            alertDialogBuilder.setCancelable(true);
            AlertDialog dialog = alertDialogBuilder.create();
            if(ctx instanceof Info)
            {
                // Any failure while dismissing the previous dialog is ignored, so the new dialog
                // is still stored and shown.
                try
                {
                    if(((Info)ctx).alarmDialog != null)
                        ((Info)ctx).alarmDialog.dismiss();
                }
                catch(Exception e)
                {
                }
                ((Info)ctx).alarmDialog = dialog;
                dialog.show();
            }
            else
                dialog.show();
        }
    }

    /**
     * isAutomatic adds a manual-location paragraph and a button that opens a location search.
     * canRequestPermission decides whether the positive button asks for the permission.
     */
    public static void showLocationRationale(final Context ctx, final boolean isAutomatic, final boolean canRequestPermission)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
        // Passing 0 as the optional resource leaves out the extra paragraph in
        // buildRationaleMessage.
        alertDialogBuilder.setMessage(buildRationaleMessage(ctx, Manifest.permission.ACCESS_COARSE_LOCATION,
            R.string.permission_rationale_location,
            isAutomatic ? R.string.permission_rationale_location_manual_option : 0));
        // The default positive button only closes the dialog; it is replaced below when a
        // permission request is allowed.
        alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
        boolean useNegativeButton = isAutomatic;
        if(useNegativeButton)
        {
            alertDialogBuilder.setNegativeButton(R.string.pref_weatherLocationType_manual, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Nothing happens if the context is not an Info. The search dialog's fields
                    // are set before setUp, which receives the same Info.
                    if(ctx instanceof Info)
                    {
                        LocationSearchDialog temp = new LocationSearchDialog((Info)ctx);
                        temp.searchTask = null;
                        temp.finishOnDismiss = false;
                        temp.enableWeather = false;
                        temp.setUp((Info)ctx, null, false, true);
                        temp.show();
                    }
                }
            });
        }
        if(canRequestPermission)
        {
            ExecutorService executor = WeatherSettings.backgroundExecutor;
            // The request is offered while the locPermissionAlreadyAsked flag is unset in the
            // named preferences file, or while shouldShowRationale is true. Otherwise the dialog
            // keeps only its OK button.
            if(!ctx.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
                    .getBoolean("locPermissionAlreadyAsked", false)
                || PermissionRequester.shouldShowRationale((Activity)ctx, Manifest.permission.ACCESS_COARSE_LOCATION))
            {
                alertDialogBuilder.setPositiveButton(R.string.permission_rationale_action_allow, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Skips the request when coarse location is already granted. Otherwise it
                        // shows the upgrade dialog and requests the permissions from
                        // getBackgroundLocationPermissions under request code 4007.
                        if(!Info.hasCoarseLocationPermission(ctx))
                        {
                            UpgradeHelper.showUpgradeDialog(ctx);
                            PermissionRequester.requestPermission(4007,
                                (Activity)ctx, getBackgroundLocationPermissions());
                        }
                    }
                });
                alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
            }
        }
        alertDialogBuilder.setCancelable(true);
        AlertDialog dialog = alertDialogBuilder.create();
        // For a purely informational dialog, the app links preview is held back until dismissal,
        // then allowed again and shown. If the context is not an Info, the cast throws before the
        // listener is set, and that is ignored.
        if(!isAutomatic && !canRequestPermission)
        {
            try
            {
                ((Info)ctx).canShowAppLinksPreview = false;
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                {

                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        try
                        {
                            ((Info)ctx).canShowAppLinksPreview = true;
                            ((Info)ctx).showAppLinksPreview();
                        }
                        catch(Exception e)
                        {
                        }
                    }
                });
            }
            catch(Exception e)
            {
            }
        }
        if(ctx instanceof Info)
        {
            try
            {
                if(((Info)ctx).alarmDialog != null)
                    ((Info)ctx).alarmDialog.dismiss();
            }
            catch(Exception e)
            {
            }
            ((Info)ctx).alarmDialog = dialog;
            dialog.show();
        }
        else
            dialog.show();
    }

    public static void showStorageRationale(Info ctx, final boolean mount, final boolean backup)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
        // mount selects the read permission and otherwise the write permission; backup selects
        // which rationale text is shown.
        String permName = mount ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        alertDialogBuilder.setMessage(buildRationaleMessage(ctx, permName,
            backup ? R.string.permission_rationale_backup : R.string.permission_rationale_custom_font,
            0));
        alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
        alertDialogBuilder.setCancelable(true);
        AlertDialog dialog = alertDialogBuilder.create();
        try
        {
            if(ctx.alarmDialog != null)
                ctx.alarmDialog.dismiss();
        }
        catch(Exception e)
        {
        }
        ctx.alarmDialog = dialog;
        dialog.show();
    }

    /**
     * Formats the rationale string around the permission's readable label and bolds the first
     * place that label appears.
     */
    public static SpannableStringBuilder buildRationaleMessage(Context ctx, String permission,
        int resourceId, int optionalResourceId)
    {
        PackageManager packageManager = PackageNames.getPackageManager(ctx);
        String permissionName = resolvePermissionLabel(packageManager, permission);

        String message;
        // The backup text takes two arguments, the backup section title and then the permission
        // name; other resources get only the name.
        if(resourceId == R.string.permission_rationale_backup)
            message = ctx.getString(resourceId, ctx.getString(R.string.pref_section_backup), permissionName);
        else
            message = ctx.getString(resourceId, permissionName);
        // With an optional resource, the result is the rationale, then a blank line, then the
        // option text.
        if(optionalResourceId != 0)
            message = message + "\n\n" + ctx.getString(optionalResourceId);

        StyleSpan boldStyle = new StyleSpan(android.graphics.Typeface.BOLD);
        SpannableStringBuilder result = new SpannableStringBuilder(message);
        try
        {
            // If the label does not occur in the message, indexOf gives -1 and setSpan throws; the
            // catch then returns the text without bold.
            int nameIndex = message.indexOf(permissionName);
            result.setSpan(boldStyle, nameIndex, nameIndex + permissionName.length(), 0);
        }
        catch(Exception e)
        {
        }
        return result;
    }

    /**
     * Tries the permission group's label first, then the permission's own label, then the raw
     * permission string.
     */
    public static String resolvePermissionLabel(PackageManager packageManager, String permission)
    {
        String label = permission;
        String groupName = permission;
        PermissionInfo permissionInfo = null;
        try
        {
            permissionInfo = packageManager.getPermissionInfo(permission, 0);
        }
        catch(PackageManager.NameNotFoundException e)
        {
        }
        // If the permission is unknown, groupName stays equal to the permission string, so the
        // group lookup below usually fails and the raw string is returned.
        if(permissionInfo != null)
        {
            label = permissionInfo.loadLabel(packageManager).toString();
            // A permission with no group returns its own label straight away.
            if(TextUtils.isEmpty(permissionInfo.group))
                return label;
            groupName = permissionInfo.group;
            // An undefined group is replaced by the usual group of the known permissions
            if("android.permission-group.UNDEFINED".equals(groupName))
            {
                if(Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission))
                    groupName = Manifest.permission_group.LOCATION;
                else if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))
                    groupName = Manifest.permission_group.STORAGE;
            }
        }
        try
        {
            PackageItemInfo groupInfo = packageManager.getPermissionGroupInfo(groupName, 0);
            // A null group info returns the group name itself rather than a label.
            return groupInfo == null ? groupName : groupInfo.loadLabel(packageManager).toString();
        }
        catch(PackageManager.NameNotFoundException e)
        {
            return label;
        }
    }

    public static String[] getBackgroundLocationPermissions()
    {
        // On API 29 exactly, background location is requested together with coarse and fine
        // location; every other level requests only coarse and fine.
        if(Build.VERSION.SDK_INT == 29)
        {
            return new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        }
        return new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }

    public static String getAlarmPermissionName(Context context)
    {
        try
        {
            // Reads the Settings app's alarms_and_reminders_title string by resource name. If
            // Settings or that string is missing, or any lookup fails, the raw
            // SCHEDULE_EXACT_ALARM constant is returned instead.
            Resources settingsResources = context.getPackageManager().getResourcesForApplication("com.android.settings");
            int permId = settingsResources.getIdentifier("alarms_and_reminders_title", "string", "com.android.settings");
            if(permId != 0)
                return settingsResources.getString(permId);
        }
        catch(Exception e)
        {
        }
        return Manifest.permission.SCHEDULE_EXACT_ALARM;
    }
}
