/*
 * Decides whether an ad action can open in a tab and, if it can, starts rendering it. canHandle
 * needs an Activity context that supports tabs and a non-empty tab_url in the session JSON. handle
 * reads the same URL, logs if a flag is set, and returns a future that runs CustomTabsRenderTask
 * on the given executor.
 */
package app.core;
import com.google.common.util.concurrent.ListenableFuture;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzbe;

import java.util.concurrent.Executor;

public final class TabLauncher implements TabHandler {
    public final Context context;
    public final Executor executor;
    public final TabUrlHelper tabUrlHelper;
    public final TabTaskScheduler taskScheduler;
    public final TabSessionFactory sessionFactory;

    public TabLauncher(Context context, Executor executor, TabUrlHelper tabUrlHelper, TabTaskScheduler taskScheduler, TabSessionFactory sessionFactory) {
        this.context = context;
        this.tabUrlHelper = tabUrlHelper;
        this.executor = executor;
        this.taskScheduler = taskScheduler;
        this.sessionFactory = sessionFactory;
    }

    @Override
    public final boolean canHandle(AdPlaybackEvent request, AdRequestInfo session) {
        Context context = this.context;
        // A non-Activity context returns false without reading the session JSON.
        if (context instanceof Activity && ActivityUtils.supportsTabs(context)) {
            String tabUrl = null;
            try {
                // Any exception here, such as a missing key, leaves tabUrl null, and isEmpty
                // treats null as empty, so the method returns false.
                tabUrl = session.json.getString("tab_url");
            } catch (Exception e) {
                // No usable tab URL; treated as empty.
            }
            if (!TextUtils.isEmpty(tabUrl)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final ListenableFuture handle(AdPlaybackEvent request, AdRequestInfo session) {
        String tabUrl;
        Uri uri;
        BooleanFlag loaderLogging = AdConstants.TAB_ACTION_LOGGING;
        // Logging happens only when the TAB_ACTION_LOGGING flag reads true, and the entry is
        // committed right away.
        if (((Boolean) zzbe.zzc().getValue(loaderLogging)).booleanValue()) {
            LogEntry entry = this.sessionFactory.create();
            entry.put("action", "");
            entry.commit();
        }
        try {
            // handle does not call canHandle, so a missing URL reaches the render task as a null
            // Uri instead of failing here.
            tabUrl = session.json.getString("tab_url");
        } catch (Exception e) {
            tabUrl = null;
        }
        if (tabUrl != null) {
            uri = Uri.parse(tabUrl);
        } else {
            uri = null;
        }

        // The task starts from BackgroundDispatcher.EMPTY and also receives the request, the
        // session and the response settings cast to SettingsInfo.
        return TaskCompat.transformAsync(BackgroundDispatcher.EMPTY, new CustomTabsRenderTask(this, uri, request, session, (SettingsInfo) request.response.settings), this.executor);
    }
}
