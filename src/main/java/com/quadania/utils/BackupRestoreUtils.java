/*
 * Backs up, restores and resets the app's private data directory, which is the parent of
 * getFilesDir(). Below Android 10 (SDK 29) backups live as zip files or folders in a fixed
 * external-storage folder; from SDK 29 on, they live in a document tree whose URI WeatherSettings
 * supplies. BackupTask zips the data directory through zipDirectory. RestoreTask unpacks a zip
 * with extractZip or copies a folder with copyRecursively or copyDocumentRecursively, then
 * re-applies three preference files and prunes stored widget ids. EXCLUDED_DIRS, .dex files, the
 * measurement database and PURCHASE_FILE are left out in both directions, and ResetPreferencesTask
 * clears preferences instead.
 */
package com.quadania.utils;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.widget.Toast;

import com.sonyericsson.digitalclockwidget2.DigitalClockWidgetProvider;
import com.sonyericsson.digitalclockwidget2.DigitalClockWidgetProviderBig;
import com.sonyericsson.digitalclockwidget2.DigitalClockWidgetProviderTall;
import com.sonyericsson.digitalclockwidget2.DigitalClockWidgetProviderWide;
import com.sonyericsson.digitalclockwidget2.ForecastWidgetProvider;
import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;

import dalvik.system.ZipPathValidator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.core.BackupExclusionCheck;
import app.core.DocumentFolder;
import app.core.DocumentNode;
import app.core.LocationStore2;
import app.core.PrefsXmlParser;
import app.core.StringProvider;
import app.core.WeatherSettings;

public class BackupRestoreUtils {

	/**
	 * Directory names skipped at any depth by zipDirectory, copyRecursively and
	 * copyDocumentRecursively; files are never matched against it.
	 */
	public static final HashSet<String> EXCLUDED_DIRS = new HashSet<String>();
	/** The premium state (BackupExclusionCheck), kept out of every backup and every restore. */
	public static final String PURCHASE_FILE = "shared_prefs/purchase.xml";
	static {
		EXCLUDED_DIRS.add("cache");
		EXCLUDED_DIRS.add("databases");
		EXCLUDED_DIRS.add("code_cache");
		EXCLUDED_DIRS.add("no_backup");
		EXCLUDED_DIRS.add("lib");
		EXCLUDED_DIRS.add("");
		EXCLUDED_DIRS.add(".com.google.firebase.crashlytics");
		EXCLUDED_DIRS.add("app_optimized");
		EXCLUDED_DIRS.add("");
		EXCLUDED_DIRS.add("app_textures");
		EXCLUDED_DIRS.add("app_tmppccache");
		EXCLUDED_DIRS.add("app_pccache");
	}

	/**
	 * Unpacks every entry of the stream under rootFolder and overwrites existing files. Entries
	 * that resolve outside rootFolder, and the purchase file, are skipped. The stream is closed
	 * only when the loop ends normally.
	 */
	public static void extractZip(File rootFolder, InputStream zipInputStream) throws Exception {
		// From SDK 34 the platform installs a callback that checks zip entry names; clearing it
		// leaves entry names to the canonical-path test in the loop below.
		if(Build.VERSION.SDK_INT >= 34) {
		    try {
				ZipPathValidator.clearCallback();
			} catch (Exception e) {}
		}
		ZipInputStream zis = new ZipInputStream(zipInputStream);
		ZipEntry entry;
		int size;
		byte[] buffer = new byte[2048];
		// The trailing separator makes the prefix test reject a sibling such as root "/data/app"
		// against "/data/app2/x".
		String rootPath = rootFolder.getCanonicalPath() + File.separator;
		// the purchase state never comes from a backup
		String purchasePath = new File(rootFolder, PURCHASE_FILE).getCanonicalPath();
		while ((entry = zis.getNextEntry()) != null) {
			// zipDirectory writes names with a leading slash, so "/files/a.txt" gives
			// "root//files/a.txt", which File collapses to one separator. A name like "../x"
			// resolves outside rootPath and is skipped.
			String path = rootFolder.getPath() + "/" + entry.getName();
			File unzipFile = new File(path);
			if (!unzipFile.getCanonicalPath().startsWith(rootPath) || unzipFile.getCanonicalPath().equals(purchasePath)) {
				continue;
			}
			try {
				// Zip entries carry no directory records here, so parent folders are created per
				// file.
				unzipFile.getParentFile().mkdirs();
			} catch(Exception e) {
				e.printStackTrace();
			}
			FileOutputStream fout = null;
			try {
				fout = new FileOutputStream(path);
				// Reads only the current entry; read returns -1 at the entry's end, which ends
				// this loop before getNextEntry moves on.
				while ((size = zis.read(buffer)) > 0) {
					fout.write(buffer, 0, size);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fout != null) {
					fout.close();
				}
			}
		}
		zis.close();
	}

	/**
	 * Collects backup names and hands them to RestoreOptions with request code 3026; a missing
	 * folder, or any exception, shows the restore error toast instead.
	 */
	public static void showRestoreOptions(final Info act) {
		try {
			ArrayList<String> backups = null;
			if(Build.VERSION.SDK_INT < 29) {
				File backupDir = getBackupDirectory();
				if (backupDir.exists()) {
					// Below SDK 29 every name in the folder is offered, whatever its type.
					backups = new ArrayList<String>(Arrays.asList(backupDir.list()));
				}
			} else {
				DocumentFolder folder = DocumentNode.fromUri(act, Uri.parse(WeatherSettings.getBackupLocationUri(act)));
				if(folder.exists()) {
					DocumentNode[] children = folder.listChildren();
					backups = new ArrayList<String>(0);
					for(DocumentNode child : children) {
						// From SDK 29 only folders and files whose MIME type is application/zip
						// are offered; an existing but empty folder still opens RestoreOptions
						// with an empty list.
						if(child.isDirectory() || child.isFile() && "application/zip".equalsIgnoreCase(child.getMimeType())) {
							backups.add(child.getName());
						}
					}
				}
			}
			if(backups != null) {
				act.startActivityForResult(new Intent(act, RestoreOptions.class).putStringArrayListExtra("options", backups), 3026);
			} else {
				Toast.makeText(act, R.string.preferences_text_restore_error, Toast.LENGTH_LONG).show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(act, R.string.preferences_text_restore_error, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Recursively writes each file under base into out, naming every entry by its absolute path
	 * with topbase's absolute path removed. For example, topbase "/data/app" and file
	 * "/data/app/files/a.txt" give entry "/files/a.txt". topbase stays fixed through the recursion
	 * so that every name stays relative to the same root.
	 */
	public static void zipDirectory(File topbase, File base, ZipOutputStream out, boolean backupWithPassword)
			throws Exception {
		BufferedInputStream origin;
		ZipEntry entry;
		int count;
		byte[] buffer = new byte[2048];
        File[] files = base.listFiles();
        if (files != null) {
			for (final File file : files) {
				String fileName = file.getName();
				if (file.isDirectory()) {
					if (!EXCLUDED_DIRS.contains(fileName)) {
						zipDirectory(topbase, file, out, backupWithPassword);
					}
				} else if ((!backupWithPassword || !StringProvider.get("").equals(fileName))
                        && (fileName == null || !fileName.endsWith(".dex"))
                        && !"google_app_measurement.db".equals(fileName)
                        && !new File(topbase, PURCHASE_FILE).equals(file)) {
					try {
						FileInputStream fi = new FileInputStream(file);
						String absolutePath = file.getAbsolutePath();
						String path = absolutePath.replace(topbase.getAbsolutePath(), "");
						entry = new ZipEntry(path);
						out.putNextEntry(entry);
						origin = new BufferedInputStream(fi, 2048);
						while ((count = origin.read(buffer, 0, 2048)) != -1) {
							out.write(buffer, 0, count);
						}
						origin.close();
						fi.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
    }

	/**
	 * Writes a timestamped zip of the data directory on a background thread and reports the
	 * outcome through a toast and the Info listener.
	 */
	public static final class BackupTask extends AsyncTask<Void, Void, String> {

		/**
		 * Holds "fail" until a backup succeeds; onPostExecute compares the returned string with
		 * this field to tell success from failure.
		 */
		public String result = "fail";
		public final Context context;
		public final Info listener;

		public BackupTask(Context context, Info listener) {
			this.context = context;
			this.listener = listener;
			// Runs in the constructor, so on the thread that creates the task, before any
			// background work.
			listener.loadConsentPreferences();
		}

		@Override
		public final String doInBackground(Void[] params) {
			String res;
			Context ctx = context;
			try {
				File baseFolder = ctx.getFilesDir().getParentFile();
				if(baseFolder.exists()) {
					OutputStream fos = null;
					String fileName = null;
					// Below SDK 29 the ".zip" suffix is added to the name here; from SDK 29 on,
					// the document is created with the zip MIME type and the bare name instead.
					if(Build.VERSION.SDK_INT < 29) {
						File backupFolder = getBackupDirectory();
						File backupFile = new File(backupFolder, createBackupName() + ".zip");
						fileName = backupFile.getPath();
						// A file with the same second-resolution name is replaced rather than
						// kept.
						if(backupFile.exists()) {
							backupFile.delete();
						}
						backupFile.createNewFile();
						fos = new FileOutputStream(backupFile);
					} else {
						String backupFolderPath = WeatherSettings.getBackupLocationUri(ctx);
						// With no backup location chosen, the task ends at once with the create
						// error.
						if(TextUtils.isEmpty(backupFolderPath)) {
							return ctx.getResources().getString(R.string.preferences_text_backup_create_error);
						}
						DocumentFolder backupFolder = DocumentNode.fromUri(ctx, Uri.parse(backupFolderPath));
						String backupName = createBackupName();
						Context folderContext = backupFolder.context;
						Uri folderUri = backupFolder.uri;
						DocumentFolder backupFile = null;
						Uri backupFileUri = null;
						try {
							backupFileUri = DocumentsContract.createDocument(folderContext.getContentResolver(), folderUri,
									"application/zip", backupName);
						} catch (Exception e) {}
						// a failed creation leaves backupFile null and ends in the error below
						if(backupFileUri != null) {
							backupFile = new DocumentFolder(folderContext, backupFileUri);
						}
						fileName = backupFile.getName();
						fos = ctx.getContentResolver().openOutputStream(backupFile.uri);
					}

					if(fos != null && fileName != null) {
						ZipOutputStream dest = new ZipOutputStream(fos);
						// Passed on to zipDirectory, where it decides whether the file named by
						// StringProvider is left out.
						boolean backupWithPassword = !BackupExclusionCheck.isExcluded(ctx, true);
						zipDirectory(baseFolder, baseFolder, dest, backupWithPassword);
						// The zip stream is closed before fos so that the central directory is
						// written into the still-open output.
						dest.close();
						fos.close();
						// The created file's path or document name is appended to the success
						// message shown to the user.
						result = ctx.getResources().getString(R.string.preferences_text_backup_created) + fileName;
						res = result;
					} else {
						res = ctx.getResources().getString(R.string.preferences_text_backup_create_error);
					}
				} else {
					// Reached only when the data directory does not exist.
					res = ctx.getResources().getString(R.string.preferences_text_backup_nothing_to_backup);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				res = ctx.getResources().getString(R.string.preferences_text_backup_create_error);
			}
			return res;
		}

		@Override
		public final void onCancelled(String result) {
			Toast.makeText(context, R.string.preferences_text_backup_operation_cancelled, Toast.LENGTH_LONG).show();
			if(listener != null) {
				listener.onResetComplete(0, this.result.equals(Boolean.FALSE));
			}
		}

		/**
		 * A non-null result is always shown. Success is passed as true only when the returned text
		 * equals the field set after a finished zip.
		 */
		@Override
		public final void onPostExecute(String result) {
			if(result != null) {
				Toast.makeText(context, result, Toast.LENGTH_LONG).show();
			}
			if(listener != null) {
				listener.onResetComplete(0, this.result.equals(result));
			}
		}
	}

	/**
	 * Restores a chosen backup into the data directory once the user confirms in a dialog shown by
	 * the constructor, then reports to RestoreOptions through finishRestore with code 1.
	 */
	public static final class RestoreTask extends AsyncTask<Void, Void, String> {

		public final RestoreOptions activity;
		public final String fileName;
		public final RestoreOptions listener;

		/**
		 * The dialog is built and shown during construction, so the task must be created on a
		 * thread that can show UI; the yes button receives this task and the no button receives
		 * the listener.
		 */
		public RestoreTask(RestoreOptions context, String fileName, RestoreOptions listener) {
			this.activity = context;
			this.fileName = fileName;
			this.listener = listener;

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.preferences_text_restore_question);
			builder.setTitle(R.string.preferences_text_restore_question_title);
			builder.setPositiveButton(android.R.string.yes, new RestoreConfirmListener(this));
			builder.setNegativeButton(android.R.string.no, new RestoreOptionsClickListener(listener));
			builder.setCancelable(true);
			builder.create().show();
		}

		@Override
		public final String doInBackground(Void[] params) {
			String res;
			Context context = activity;
			try {
				File fileDir = context.getFilesDir();
				File data = fileDir.getParentFile();
				InputStream in = null;
				File backupFile = null;
				DocumentNode fullPathNode = null;
				boolean backupExists;
				if(Build.VERSION.SDK_INT < 29) {
					File backupDir = getBackupDirectory();
					backupFile = new File(backupDir, fileName);
					backupExists = backupFile.exists();
				} else {
					String backupFolderPath = WeatherSettings.getBackupLocationUri(context);
					DocumentFolder backupFolder = DocumentNode.fromUri(context, Uri.parse(backupFolderPath));
					// Finds the backup by exact display name among the folder's direct children;
					// names are not searched in subfolders.
					for(DocumentNode child : backupFolder.listChildren()) {
						if(fileName.equals(child.getName())) {
							fullPathNode = child;
							break;
						}
					}
					backupExists = fullPathNode.exists();
				}
				if (backupExists) {
					if(Build.VERSION.SDK_INT < 29) {
						if(backupFile.isDirectory()) {
							// A folder backup is copied file by file with the same exclusions that
							// were used when backing up.
							copyRecursively(backupFile, data);
						} else {
							in = new FileInputStream(backupFile);
							extractZip(data, in);
							in.close();
						}
					} else {
						if(fullPathNode.isDirectory()) {
							copyDocumentRecursively(context, fullPathNode, data);
						} else {
							in = context.getContentResolver().openInputStream(fullPathNode.getUri());
							extractZip(data, in);
							in.close();
						}
					}
					// Re-applies each restored preferences XML through the live SharedPreferences,
					// so this process's values match the files just written.
					restorePrefsFile(data, "com.sonyericsson.digitalclockwidget2_preferences");
					restorePrefsFile(data, "settings");
					restorePrefsFile(data, "widget_config");
					// Widget ids in the restored store can refer to widgets that no longer exist
					// on this device, so each set is cut down to the ids AppWidgetManager still
					// reports for the matching provider.
					if(data.exists()) {
						AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
						int[] classicWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, DigitalClockWidgetProvider.class));
						int[] bigWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, DigitalClockWidgetProviderBig.class));
						int[] wideWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, DigitalClockWidgetProviderWide.class));
						int[] tallWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, DigitalClockWidgetProviderTall.class));
						int[] forecastWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ForecastWidgetProvider.class));
						// Indexes 0 to 4 map in order to classic, big, wide, tall and forecast
						// widgets, and the same indexes are used when saving below.
						HashSet<Integer> clockSet = LocationStore2.loadWidgetIds(context, 0);
						HashSet<Integer> bigClockSet = LocationStore2.loadWidgetIds(context, 1);
						HashSet<Integer> wideClockSet = LocationStore2.loadWidgetIds(context, 2);
						HashSet<Integer> tallClockSet = LocationStore2.loadWidgetIds(context, 3);
						HashSet<Integer> forecastSet = LocationStore2.loadWidgetIds(context, 4);
						// A second copy of each set is loaded so that ids are removed from it
						// while the first copy is iterated, which avoids modifying a set during
						// its own loop.
						HashSet<Integer> newClockSet = LocationStore2.loadWidgetIds(context, 0);
						HashSet<Integer> newBigClockSet = LocationStore2.loadWidgetIds(context, 1);
						HashSet<Integer> newWideClockSet = LocationStore2.loadWidgetIds(context, 2);
						HashSet<Integer> newTallClockSet = LocationStore2.loadWidgetIds(context, 3);
						HashSet<Integer> newForecastSet = LocationStore2.loadWidgetIds(context, 4);
						boolean found = false;
						// For example, with stored {5, 9} and registered ids [9], id 5 is not
						// found and is removed, and {9} is saved.
						for(Integer clockId : clockSet) {
							found = false;
							for(int realId : classicWidgetIds) {
								if(clockId == realId) {
									found = true;
									break;
								}
							}
							if(!found) {
								newClockSet.remove(clockId);
							}
						}
						for(Integer clockId : bigClockSet) {
							found = false;
							for(int realId : bigWidgetIds) {
								if(clockId == realId) {
									found = true;
									break;
								}
							}
							if(!found) {
								newBigClockSet.remove(clockId);
							}
						}
						for(Integer clockId : wideClockSet) {
							found = false;
							for(int realId : wideWidgetIds) {
								if(clockId == realId) {
									found = true;
									break;
								}
							}
							if(!found) {
								newWideClockSet.remove(clockId);
							}
						}
						for(Integer clockId : tallClockSet) {
							found = false;
							for(int realId : tallWidgetIds) {
								if(clockId == realId) {
									found = true;
									break;
								}
							}
							if(!found) {
								newTallClockSet.remove(clockId);
							}
						}
						for(Integer clockId : forecastSet) {
							found = false;
							for(int realId : forecastWidgetIds) {
								if(clockId == realId) {
									found = true;
									break;
								}
							}
							if(!found) {
								newForecastSet.remove(clockId);
							}
						}
						LocationStore2.saveWidgetIds(context, newClockSet, 0);
						LocationStore2.saveWidgetIds(context, newBigClockSet, 1);
						LocationStore2.saveWidgetIds(context, newWideClockSet, 2);
						LocationStore2.saveWidgetIds(context, newTallClockSet, 3);
						LocationStore2.saveWidgetIds(context, newForecastSet, 4);
					} else {
						return context.getResources().getString(R.string.preferences_text_restore_error);
					}
					// The literal "success" is the marker that onPostExecute checks; every other
					// return value is a message for the user.
					res = "success";
				}  else {
					res = context.getResources().getString(R.string.preferences_text_restore_no_backup);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				res = context.getResources().getString(R.string.preferences_text_restore_error);
			}
			return res;
		}

		/**
		 * Runs on the UI thread before doInBackground, so these values are taken from the
		 * preferences before the restore overwrites their files.
		 */
		@Override
		public final void onPreExecute() {
			if(listener != null) {
				listener.getPreferenceScreen().setEnabled(false);
				listener.setProgressBarIndeterminateVisibility(true);
				listener.backupLocation = WeatherSettings.getBackupLocationUri(listener);
				listener.fontDirLocation = listener.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("customFontDirLocationUri", "");
				listener.weatherYahooWarn = listener.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("weatherInitialChangedFromYahooShowWarning", false);
				listener.secPatchWarn = listener.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("secPatchShouldWarn", true);
			}
		}

		@Override
		public final void onCancelled(String result) {
			Toast.makeText(activity, R.string.preferences_text_backup_operation_cancelled, Toast.LENGTH_LONG).show();
			if(listener != null) {
				listener.finishRestore(1, false);
			}
		}

		@Override
		public final void onPostExecute(String result) {
			// Only failure messages are shown; the literal "success" is never shown as a toast.
			if(result != null && !result.equals("success")) {
				Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
			}
			boolean isSuccess = result != null && result.equals("success");
			if(listener != null) {
				listener.finishRestore(1, isSuccess);
			}
		}

		/**
		 * Parses prefsRoot/shared_prefs/<prefsName>.xml and puts each boolean, string, int, float
		 * or long into the named SharedPreferences. Null values and values of other types are
		 * skipped, and keys absent from the file keep their current values because the editor is
		 * never cleared. An unreadable file leaves the preferences untouched.
		 */
		public final void restorePrefsFile(File prefsRoot, String prefsName) {
			try {
				SharedPreferences localPrefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = localPrefs.edit();
				File prefFile = new File(new File(prefsRoot, "shared_prefs"), prefsName + ".xml");
				if(prefFile.canRead()) {
					Map<String, ?> localKeys = null;
					BufferedInputStream stream = null;
					try {
						stream = new BufferedInputStream(new FileInputStream(prefFile), 16 * 1024);
						localKeys = PrefsXmlParser.parse(stream);
					} catch(Exception ex) {
						prefFile.getAbsolutePath();
					} finally {
						try {
							if(stream != null) {
								stream.close();
							}
						} catch(RuntimeException rethrown) {
							throw rethrown;
						} catch(Exception ex) {}
					}
					for(Map.Entry<String, ?> entry : localKeys.entrySet()) {
						Object v = entry.getValue();
						String key = entry.getKey();

						if (v == null) {
							// pass
						} else if (v instanceof Boolean) {
							editor.putBoolean(key, ((Boolean) v).booleanValue());
						} else if (v instanceof String) {
							editor.putString(key, ((String) v));
						} else if (v instanceof Integer) {
							editor.putInt(key, ((Integer) v).intValue());
						} else if (v instanceof Float) {
							editor.putFloat(key, ((Float) v).floatValue());
						} else if (v instanceof Long) {
							editor.putLong(key, ((Long) v).longValue());
						} else {
							v.getClass();
							String otherKey = entry.getKey();
							Objects.toString(entry.getValue());
						}
					}
					// commit writes synchronously, which fits this background thread and finishes
					// before the widget ids are pruned.
					editor.commit();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Clears the weather, settings and widget_config preferences and deletes the shared_prefs
	 * folder after the user confirms, then reports through onResetComplete with code 2.
	 */
	public static final class ResetPreferencesTask extends AsyncTask<Void, Void, String> {

		public final Info activity;
		public final Info listener;

		/**
		 * As in RestoreTask, the constructor shows the confirmation dialog; the yes button
		 * receives this task and the no button receives the listener.
		 */
		public ResetPreferencesTask(Info context, Info listener) {
			this.activity = context;
			this.listener = listener;

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.preferences_text_reset_question);
			builder.setTitle(R.string.preferences_text_reset_question_title);
			builder.setPositiveButton(android.R.string.yes, new ResetConfirmListener(this));
			builder.setNegativeButton(android.R.string.no, new ResetCancelListener(listener));
			builder.setCancelable(true);
			builder.create().show();
		}

		@Override
		public final String doInBackground(Void[] params) {
			String res;
			Context context = activity;
			try {
				SharedPreferences settings = WeatherSettings.getWeatherPrefs(context);
				SharedPreferences.Editor e = settings.edit();
				// Each set of preferences is cleared through its editor before the files are
				// deleted, so the copies held in memory become empty as well.
				e.clear();
				e.commit();
				settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
				e = settings.edit();
				e.clear();
				e.commit();
				settings = context.getSharedPreferences("widget_config", Context.MODE_PRIVATE);
				e = settings.edit();
				e.clear();
				e.commit();
				File data = new File(context.getApplicationInfo().dataDir + "/shared_prefs");
				deleteRecursively(data);
				// Success is judged by whether the folder is gone, not by the return value of
				// deleteRecursively.
				if (!data.exists()) {
					res = "success";
				} else {
					res = context.getResources().getString(R.string.preferences_text_reset_error);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				res = context.getResources().getString(R.string.preferences_text_reset_error);
			}
			return res;
		}

		@Override
		public final void onPreExecute() {
			if(listener != null) {
				listener.loadConsentPreferences();
			}
		}

		@Override
		public final void onCancelled(String result) {
			Toast.makeText(activity, R.string.preferences_text_backup_operation_cancelled, Toast.LENGTH_LONG).show();
			if(listener != null) {
				listener.onResetComplete(2, false);
			}
		}

		@Override
		public final void onPostExecute(String result) {
			if(result != null && !result.equals("success")) {
				Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
			}
			boolean isSuccess = result != null && result.equals("success");
			if(listener != null) {
				listener.onResetComplete(2, isSuccess);
			}
		}
	}

	/**
	 * Mirrors src into dest, creating folders as needed and skipping excluded directory names,
	 * .dex files, the measurement database and any file named like PURCHASE_FILE at any depth. A
	 * missing source or destination file is logged and stops only the current branch; other IO
	 * errors propagate to the caller.
	 */
	public static void copyRecursively(File src, File dest) throws IOException {
		try {
			if (src.isDirectory()) {
				//if directory not exists, create it
				if (!dest.exists()) {
					dest.mkdir();
				}
				String files[] = src.list();
				for (String file : files) {
					File srcFile = new File(src, file);
					if (!srcFile.isDirectory() || !EXCLUDED_DIRS.contains(file)) {
						File destFile = new File(dest, file);
						//recursive copy
						copyRecursively(srcFile, destFile);
					}
				}
			} else {
				String name = src.getName();
				// An empty name passes the .dex test and is still subject to the name checks
				// below.
				if (TextUtils.isEmpty(name) || !name.endsWith(".dex")) {
					if (!"google_app_measurement.db".equals(name) && !new File(PURCHASE_FILE).getName().equals(name)) {
						InputStream in = new FileInputStream(src);
						OutputStream out = new FileOutputStream(dest);
						byte[] buffer = new byte[1024];
						int length;
						//copy the file content in bytes
						while ((length = in.read(buffer)) > 0) {
							out.write(buffer, 0, length);
						}
						in.close();
						out.close();
					}
				}
			}
		} catch(FileNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Does the same as copyRecursively but reads a document tree through the content resolver, so
	 * a failure on one file is logged and the other files are still copied.
	 */
	public static void copyDocumentRecursively(Context context, DocumentNode src, File dest) throws Exception {
		if (src.isDirectory()) {
			//if directory not exists, create it
			if (!dest.exists()) {
				dest.mkdir();
			}
			DocumentNode[] files = src.listChildren();
			for (DocumentNode file : files) {
				String name = file.getName();
				// Files are copied whatever their name here; only directories are compared with
				// EXCLUDED_DIRS.
				if (!file.isDirectory() || !EXCLUDED_DIRS.contains(name)) {
					File destFile = new File(dest, file.getName());
					//recursive copy
					copyDocumentRecursively(context, file, destFile);
				}
			}
		} else {
			try {
				String name = src.getName();
				if (TextUtils.isEmpty(name) || !name.endsWith(".dex")) {
					if (!"google_app_measurement.db".equals(name) && !new File(PURCHASE_FILE).getName().equals(name)) {
						InputStream in = context.getContentResolver().openInputStream(src.getUri());
						OutputStream out = new FileOutputStream(dest);
						byte[] buffer = new byte[1024];
						int length;
						//copy the file content in bytes
						while ((length = in.read(buffer)) > 0) {
							out.write(buffer, 0, length);
						}
						in.close();
						out.close();
						src.getName();
					}
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Deletes depth first, because File.delete removes only empty directories. It returns false at
	 * the first child that cannot be deleted and leaves the rest in place.
	 */
	public static boolean deleteRecursively(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursively(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * Returns the fixed backup folder on external storage and creates it on first use, together
	 * with a .nomedia file. It throws FileNotFoundException when either step fails.
	 */
	public static File getBackupDirectory() throws FileNotFoundException, IOException {
		File backupDir = new File(Environment.getExternalStorageDirectory(), "DigitalClockXperia");
		if (!backupDir.exists()) {
			if (!backupDir.mkdirs()) {
				throw new FileNotFoundException("Cannot create folder: " + backupDir.getAbsolutePath());
			}
			if (!new File(backupDir, ".nomedia").createNewFile()) {
				throw new FileNotFoundException("Cannot create file .nomedia");
			}
		}
		return backupDir;
	}

	/**
	 * Builds "backup__" followed by the local date and time as year, month and day, then hour,
	 * minute and second, each separated by one underscore, with two underscores between the date
	 * and the time. Two backups in the same second get the same name.
	 */
	public static String createBackupName() {
		Calendar c = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd__HH_mm_ss", Locale.getDefault());
		String date = formatter.format(c.getTime());
		return "backup__" + date;
	}

}
