/*
 * One class serves three roles, chosen by its constructor, and casts its three Object fields to a
 * different type in each. The Context constructor, reached through getInstance, keeps a lite SDK
 * handle and an AtomicReference that setAdapterCreator fills once. The AdRequestContext
 * constructor acts as a builder: zza stores the AdRequestParams, zzb stores the zzaz, and zzc
 * builds a SdkSignalGenerator from them. The video constructor serves onLoadResult, which reports
 * the web view load result to the AdCallback.
 */
package app.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzcv;
import com.google.android.gms.ads.internal.client.zzcw;
import com.google.android.gms.ads.internal.client.zzga;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.nonagon.signalgeneration.zzab;
import com.google.android.gms.ads.nonagon.signalgeneration.zzac;
import com.google.android.gms.ads.nonagon.signalgeneration.zzaz;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

public final class AdSignalGenerator implements zzab, SignalCallback {
    /**
     * Set only inside getInstance while the class lock is held, and null until the first call.
     */
    public static AdSignalGenerator instance = null;
    /**
     * Holds an AtomicReference, a zzaz or an AdCallback, depending on the constructor and on zzb;
     * methods of another role fail their casts with ClassCastException.
     */
    public Object callback;
    public final Object sourceObject;
    /**
     * Holds a zzcw, which may be null, the AdRequestParams set by zza, or an AdConfig.
     */
    public Object sdkInfo;

    public AdSignalGenerator(Context context, zzcw liteSdkInfo) {
        // Starts empty so the first compareAndSet(null, ...) in setAdapterCreator can succeed.
        this.callback = new AtomicReference();
        this.sourceObject = context;
        this.sdkInfo = liteSdkInfo;
    }

    /**
     * sdkInfo and callback start null, and zza and zzb must both run before zzc.
     */
    public AdSignalGenerator(AdRequestContext adRequestContext) {
        this.sourceObject = adRequestContext;
    }

    public AdSignalGenerator(VideoAdContext videoAdContext, AdConfig adConfig, AdCallback adCallback) {
        this.sourceObject = videoAdContext;
        this.sdkInfo = adConfig;
        this.callback = adCallback;
    }

    @Override
    public final zzab zza(AdRequestParams adRequestParams) {
        this.sdkInfo = adRequestParams;
        return this;
    }

    @Override
    public final void onLoadResult(boolean loaded, int errorCode, String description, String failingUrl) {
        VideoAdContext videoAdContext = (VideoAdContext) this.sourceObject;
        AdConfig adConfig = (AdConfig) this.sdkInfo;
        AdCallback adCallback = (AdCallback) this.callback;
        zzga adData = videoAdContext.adResponse.adConfig;
        if (loaded) {
            // The ad data is attached only when it and the video web view both exist, but
            // onSuccess is called either way.
            if (!(adData == null || adConfig.getVideoWebView() == null)) {
                adConfig.getVideoWebView().attachAd(adData);
            }
            adCallback.onSuccess();
            return;
        }
        // A null description or URL is appended as the text null, so error -2 with description x
        // and no URL ends in "Error code: -2, Description: x, Failing URL: null".
        StringBuilder stringBuilder = new StringBuilder("Html video Web View failed to load. Error code: ");
        stringBuilder.append(errorCode);
        stringBuilder.append(", Description: ");
        stringBuilder.append(description);
        stringBuilder.append(", Failing URL: ");
        stringBuilder.append(failingUrl);
        adCallback.onFailure(new ServiceFailure(1, stringBuilder.toString()));
    }

    @Override
    public final zzab zzb(zzaz signalParams) {
        this.callback = signalParams;
        return this;
    }

    @Override
    public final zzac zzc() {
        // Each value stored by zza and zzb goes to Checks.checkInstance with its expected class
        // before SdkSignalGenerator is built from them and the AdRequestContext.
        Checks.checkInstance(AdRequestParams.class, (AdRequestParams) this.sdkInfo);
        Checks.checkInstance(zzaz.class, (zzaz) this.callback);
        zzaz signalParams = (zzaz) this.callback;
        UserSignalsProvider userSignalsProvider = new UserSignalsProvider();
        DeviceSignalsProvider deviceSignalsProvider = new DeviceSignalsProvider();
        AppSignalsProvider appSignalsProvider = new AppSignalsProvider();
        return new SdkSignalGenerator((AdRequestContext) this.sourceObject, signalParams, (AdRequestParams) this.sdkInfo);
    }

    /**
     * Stores the adapter creator once; when the flag is on, the one from the lite SDK wins if present.
     */
    public final void setAdapterCreator(AdConfig3 adConfig3) {
        AdConfig3 adapterCreator;
        AtomicReference atomicReference = (AtomicReference) this.callback;
        if (((Boolean) Flags.ADAPTER_CREATOR.get()).booleanValue()) {
            zzcw liteSdkInfo = (zzcw) this.sdkInfo;
            adapterCreator = null;
            if (liteSdkInfo != null) {
                try {
                    // A RemoteException leaves adapterCreator null, so the argument is kept.
                    adapterCreator = liteSdkInfo.getAdapterCreator();
                } catch (RemoteException unused) {
                }
            }
            if (adapterCreator != null) {
                adConfig3 = adapterCreator;
            }
            // compareAndSet stores only while the reference is empty. Once any value is present,
            // get() is non-null and the loop ends without replacing it, so the first creator
            // stored wins.
            do {
                if (atomicReference.compareAndSet(null, adConfig3)) {
                    return;
                }
            } while (atomicReference.get() == null);
            return;
        }
        do {
            if (atomicReference.compareAndSet(null, adConfig3)) {
                return;
            }
        } while (atomicReference.get() == null);
    }

    /**
     * Builds the singleton on the first call under the class lock; later calls return it and
     * ignore their context.
     */
    public static AdSignalGenerator getInstance(Context context) {
        synchronized (AdSignalGenerator.class) {
            if (instance == null) {
                Context applicationContext = context.getApplicationContext();
                long longValue = ((Long) Flags.LITE_SDK_VERSION.get()).longValue();
                zzcw liteSdkInfo = null;
                // The lite SDK lookup runs only for flag values from 1 to 244410203 inclusive. A
                // value of 0, or anything above that range, skips it and leaves liteSdkInfo null.
                if (longValue > 0 && longValue <= 244410203) {
                    try {
                        // Loads the class by name through the app class loader, constructs it with
                        // the application context, and wraps the result as a zzcw through
                        // zzcv.asInterface.
                        liteSdkInfo = zzcv.asInterface((IBinder) applicationContext.getClassLoader().loadClass("com.google.android.gms.ads.internal.client.LiteSdkInfo").getConstructor(new Class[]{Context.class}).newInstance(new Object[]{applicationContext}));
                    } catch (ClassCastException e2) {
                        // Each reflective failure goes to zzo.zzh with the same message;
                        // liteSdkInfo stays null and the instance is still created.
                        zzo.zzh("Failed to retrieve lite SDK info.", e2);
                    } catch (ClassNotFoundException e3) {
                        zzo.zzh("Failed to retrieve lite SDK info.", e3);
                    } catch (NoSuchMethodException e4) {
                        zzo.zzh("Failed to retrieve lite SDK info.", e4);
                    } catch (IllegalAccessException e5) {
                        zzo.zzh("Failed to retrieve lite SDK info.", e5);
                    } catch (InstantiationException e6) {
                        zzo.zzh("Failed to retrieve lite SDK info.", e6);
                    } catch (InvocationTargetException e7) {
                        zzo.zzh("Failed to retrieve lite SDK info.", e7);
                    }
                }
                return instance = new AdSignalGenerator(applicationContext, liteSdkInfo);
            } else {
                return instance;
            }
        }
    }
}
