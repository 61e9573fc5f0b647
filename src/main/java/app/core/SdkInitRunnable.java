/*
 * Runs SDK start-up: records the application context in a shared holder and starts the component's
 * lifecycle in every process. The main process is then found by matching this pid among running
 * processes and comparing its name with the application's process name. Only in that process, and
 * only on the first successful run, are the crash handler, secrets, version, init flags and IP
 * watcher set up. Each path that returns normally calls the callback exactly once.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.Iterator;
import java.util.List;

public final class SdkInitRunnable implements Runnable {
    public final InitCallback callback;
    public final SdkComponent owner;
    public final String sdkKey;

    public SdkInitRunnable(SdkComponent sdkComponent, String str, InitCallback initCallback) {
        this.owner = sdkComponent;
        this.sdkKey = str;
        this.callback = initCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SdkComponent sdkComponent = this.owner;
        String sdkKey = this.sdkKey;
        InitCallback callback = this.callback;
        Intrinsics.checkNotNullParameter(sdkComponent, "this$0");
        Context applicationContext = sdkComponent.getBaseContext();
        boolean flag = Flags.value;
        SdkComponent applicationHolder = ApplicationHolder.instance;
        Context applicationContext2 = applicationContext.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
        // Only the first run stores a context, and later runs keep it.
        if (applicationHolder.context == null) {
            applicationHolder.context = applicationContext2;
        }
        CollectorGate collectorGate = applicationHolder.getCollectorGate();
        ActivityManager.RunningAppProcessInfo currentProcess = null;
        // The list may be null, and then no process matches.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = collectorGate.activityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
            while (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo next = it.next();
                if (next.pid == Process.myPid()) {
                    currentProcess = next;
                    break;
                }
            }
        }
        // With no match the name stays null, so the comparison below is false and initialisation
        // is skipped.
        String str2 = currentProcess != null ? currentProcess.processName : null;
        String processName = collectorGate.context.getApplicationContext().getApplicationInfo().processName;
        Intrinsics.checkNotNullExpressionValue(processName, "processName");
        boolean z = Intrinsics.areEqual(str2, processName);
        sdkComponent.getLifecycle().start();
        // Initialise only once, and only in the application's main process
        if (z) {
            // The atomic swap lets a single run proceed, and any repeat or concurrent run only
            // calls the callback and returns.
            if (!sdkComponent.initialized.compareAndSet(false, true)) {
                callback.invoke();
                return;
            }
            ApplicationHolder.instance.getEnvironment();
            // The crash handler is installed unless the remote mode equals 2, and the catcher is
            // created once and reused.
            if (sdkComponent.getConfig().flags.remote.values.mode != 2) {
                if (sdkComponent.crashCatcher == null) {
                    sdkComponent.crashCatcher = new CrashCatcher(sdkComponent.getEnvironment());
                }
                CrashCatcher crashCatcher = sdkComponent.crashCatcher;
                if (crashCatcher != null) {
                    // This replaces the default handler for uncaught exceptions on all threads.
                    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(crashCatcher));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("_crashCatcher");
                    throw null;
                }
            }
            SecretsInitializer.InitialisedSecretsResult initialise = sdkComponent.getSecretsInitializer().initialise(sdkKey);
            ApiSecret apiSecret = initialise.apiSecret;
            SdkSettings sdkSettings = sdkComponent.getSdkSettings();
            ChangeNotifier changeNotifier = sdkSettings.settings;
            String str3 = initialise.encryptedApiSecrets;
            // The secret is stored only when both the encrypted form and the parsed secret are
            // present.
            if (str3 != null && apiSecret != null) {
                // The stored value is written only when it differs, avoiding a redundant settings
                // write.
                if (!Intrinsics.areEqual(changeNotifier.getString("sdk_secret", null), str3)) {
                    changeNotifier.putString("sdk_secret", str3);
                }
                sdkSettings.apiSecret = apiSecret;
            }
            sdkComponent.getConfig();
            sdkComponent.getConfig().storage.getEditor().putString("sdk_version", "91.5.0");
            sdkComponent.getInitFlags().setEnabled(false);
            // The watcher is created lazily, and a watcher that already exists is kept.
            if (sdkComponent.ipWatcher == null) {
                sdkComponent.ipWatcher = new IpWatcher(sdkComponent.getHandler(), sdkComponent.getExecutor(), sdkComponent.getClock(), sdkComponent.getStorage(), sdkComponent.getScheduler(), sdkComponent.getConfig(), sdkComponent.getContext());
            }
            if (sdkComponent.ipWatcher == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_ipWatcher");
                throw null;
            }
        }
        // The callback is also called in non-main processes.
        callback.invoke();
    }
}
