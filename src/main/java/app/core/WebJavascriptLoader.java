/*
 * Runnable whose mode selects one of four jobs on the two stored objects: mode 0 creates a
 * JavaScript engine and loads the requested script or HTML, mode 1 attaches a listener to an
 * engine wrapper, mode 2 hands a string to a bridge delegate, and any other mode posts location
 * settings through a result dispatcher. The stored objects are cast according to mode, so a
 * mismatched pair throws ClassCastException when run.
 */
package app.core;

import android.os.Handler;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzby;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzv;

import java.util.ArrayList;

public final class WebJavascriptLoader implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;

    public WebJavascriptLoader(Object firstarg, int mode, Object secondarg) {
        this.mode = mode;
        this.first = firstarg;
        this.second = secondarg;
    }

    /**
     * Fixes the mode at 1; the listener is stored as a BinderStub2, so it must be one.
     */
    public WebJavascriptLoader(EngineWrapper engineWrapper, JavascriptListener javascriptListener) {
        this.mode = 1;
        this.first = engineWrapper;
        this.second = (BinderStub2) javascriptListener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Mode 0 expects the load request first and the callback second; the request path
                // must be non-null because endsWith is called on it below.
                JavascriptLoadRequest javascriptLoadRequest = (JavascriptLoadRequest) this.first;
                LoadCallback loadCallback = (LoadCallback) this.second;
                String str = javascriptLoadRequest.path;
                // Taken before engine creation; the loaded listener and the timeout task both get
                // this start time and the same event list, so they measure from one base.
                long startTime = zzv.zzC().ˊ();
                ArrayList eventList = new ArrayList<>();
                JavascriptEngine javascriptEngine;
                try {
                    zze.zza("loadJavascriptEngine > Before createJavascriptEngine");
                    javascriptEngine = new JavascriptEngine(javascriptLoadRequest.context, javascriptLoadRequest.versionInfo);
                    zze.zza("loadJavascriptEngine > After createJavascriptEngine");
                } catch (Throwable th) {
                    zzo.zzh("Error creating webview.", th);
                    if (((Boolean) zzbe.zzc().ˊ(AdConstants.FORWARD_ENGINE_CREATION_ERROR)).booleanValue()) {
                        loadCallback.reportFailure("SdkJavascriptFactory.loadJavascriptEngine.createJavascriptEngine", th);
                        return;
                    } else if (((Boolean) zzbe.zzc().ˊ(AdConstants.ALTERNATE_ERROR_REPORTING)).booleanValue()) {
                        zzv.zzp().ʽ("SdkJavascriptFactory.loadJavascriptEngine", th);
                        loadCallback.onFailure();
                        return;
                    } else {
                        zzv.zzp().ͺ("SdkJavascriptFactory.loadJavascriptEngine", th);
                        loadCallback.onFailure();
                        return;
                    }
                }
                zze.zza("loadJavascriptEngine > Before setting new engine loaded listener");
                AdWebView adWebView = javascriptEngine.webView;
                // The loaded listener and both message handlers are set before any content is
                // queued for loading, so they are in place before the page can report back.
                adWebView.zzN().ⁱ = new CallbackAdapter(3, new EngineLoadedListener(startTime, eventList, javascriptEngine, loadCallback, javascriptLoadRequest));
                zze.zza("loadJavascriptEngine > Before registering GmsgHandler for /jsLoaded");
                javascriptEngine.registerHandler("/jsLoaded", new JsLoadedHandler(javascriptLoadRequest, startTime, loadCallback, javascriptEngine));
                zzby zzbyVar = new zzby();
                ReloadHandler reloadHandler = new ReloadHandler(javascriptLoadRequest, javascriptEngine, zzbyVar);
                // The reload handler and zzby refer to each other: the handler is built with zzby
                // and is then registered on it.
                zzbyVar.zzb(reloadHandler);
                zze.zza("loadJavascriptEngine > Before registering GmsgHandler for /requestReload");
                javascriptEngine.registerHandler("/requestReload", reloadHandler);
                zze.zza("loadJavascriptEngine > javascriptPath: ".concat(String.valueOf(str)));
                // The first match wins: "engine.js" becomes a minimal page whose script tag points
                // at it, text starting with "<html>" is loaded as HTML, and anything else goes to
                // the HTML wrapper; both checks are case-sensitive.
                if (str.endsWith(".js")) {
                    zze.zza("loadJavascriptEngine > Before newEngine.loadJavascript");
                    zze.zza("loadJavascript on adWebView from path: ".concat(str));
                    String str2 = "<!DOCTYPE html><html><head><script src=\"" + str + "\"></script></head><body></body></html>";
                    JavascriptEngine.post(new LoadScriptAction(javascriptEngine, 0, str2));
                    zze.zza("loadJavascriptEngine > After newEngine.loadJavascript");
                } else if (str.startsWith("<html>")) {
                    zze.zza("loadJavascriptEngine > Before newEngine.loadHtml");
                    zze.zza("loadHtml on adWebView from html");
                    JavascriptEngine.post(new LoadHtmlAction(javascriptEngine, str));
                    zze.zza("loadJavascriptEngine > After newEngine.loadHtml");
                } else {
                    zze.zza("loadJavascriptEngine > Before newEngine.loadHtmlWrapper");
                    zze.zza("loadHtmlWrapper on adWebView from path: ".concat(str));
                    JavascriptEngine.post(new LoadHtmlWrapperAction(javascriptEngine, 0, str));
                    zze.zza("loadJavascriptEngine > After newEngine.loadHtmlWrapper");
                }
                zze.zza("loadJavascriptEngine > Before calling ADMOB_UI_HANDLER.postDelayed");
                Handler handler = zzs.zza;
                // Scheduled whichever branch loaded, with a delay read from the
                // ENGINE_LOAD_TIMEOUT_MS flag; nothing here cancels it.
                handler.postDelayed(new EngineTimeoutTask(startTime, eventList, javascriptEngine, loadCallback, javascriptLoadRequest), ((Integer) zzbe.zzc().ˊ(AdConstants.ENGINE_LOAD_TIMEOUT_MS)).intValue());
                break;
            // The second object is cast back through BinderStub2 to JavascriptListener, so it must
            // be both.
            case 1:
                ((EngineWrapper) this.first).attachListener((JavascriptListener) ((BinderStub2) this.second));
                return;
            case 2:
                JavascriptBridge javascriptBridge = (JavascriptBridge) this.first;
                javascriptBridge.delegate.zza((String) this.second);
                return;
            default:
                // Any mode other than 0, 1 or 2 lands here; first must be an ActivityResultHandler
                // whose source is a ResultProviderHolder.
                ResultProviderHolder resultProviderHolder = (ResultProviderHolder) ((ActivityResultHandler) this.first).source;
                ResultDispatcher resultDispatcher = resultProviderHolder.dispatcher;
                LocationSettings locationSettings = (LocationSettings) this.second;
                Handler dispatchHandler = resultDispatcher.handler;
                // When the dispatcher has no handler, nothing is posted and the settings are not
                // delivered.
                if (dispatchHandler != null) {
                    dispatchHandler.post(new SettingsDispatchTask(resultDispatcher, locationSettings));
                }
                return;
        }
    }
}
