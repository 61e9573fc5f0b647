/*
 * Holds one wrapped object used in two roles, so each method expects it to have a particular type.
 * As a failure callback it treats the object as a String tag and passes it with the error to
 * zzv.zzp().reportException, and results are ignored. As a signal builder it treats the object as
 * an SdkComponent. It finds the current subscription's TelephonyManager and device identity and
 * builds a TelephonyInfo2 for them.
 */
package app.core;
import com.google.android.exoplayer2.DeviceInfo;

import android.telephony.TelephonyManager;

import com.google.android.gms.ads.internal.zzv;

public final class SignalCollector implements Disposable {
    public final Object wrapped;

    public SignalCollector(Object obj) {
        this.wrapped = obj;
    }

    @Override
    public void onFailure(Throwable th) {
        String str = (String) this.wrapped;
        zzv.zzp().reportException(str, th);
    }

    @Override
    public void onResult(Object obj) {
    }

    /**
     * The subscription id comes from the environment's subscription holder and keys both the
     * TelephonyManager lookup and the device identity lookup.
     */
    public TelephonyInfo2 createSignals() {
        SdkComponent sdkComponent = (SdkComponent) this.wrapped;
        Environment environment = sdkComponent.getEnvironment();
        int subscriptionId = environment.subscriptionHolder.getSubscriptionId();
        TelephonyManager telephonyManager = (TelephonyManager) environment.getTelephonyManagers().get(subscriptionId);
        int intValue = Integer.valueOf(subscriptionId).intValue();
        return buildSignals(telephonyManager, sdkComponent.getDeviceIdentities().forSubscription(intValue), intValue);
    }

    /**
     * On first use, creates the SdkComponent's DataSaver from its cell options and the
     * NetworkGenerationCheckerFactory from that saver and the privacy config, policy and service
     * state mapper. Both are stored on the component, so later calls reuse them.
     */
    public TelephonyInfo2 buildSignals(TelephonyManager telephonyManager, DeviceIdentity deviceIdentity, int subscriptionId) {
        SdkComponent sdkComponent = (SdkComponent) this.wrapped;
        CellOptions cellOptions = sdkComponent.getCellOptions();
        PermissionChecker2 permissionChecker = sdkComponent.getPermissionChecker();
        SubscriptionInfo2 subscriptionInfo = sdkComponent.getSubscriptionInfo();
        NetworkStateReader2 networkStateReader = sdkComponent.getNetworkStateReader();
        DeviceInfo deviceInfo = sdkComponent.getDeviceInfo();
        if (sdkComponent.networkGenerationCheckerFactory == null) {
            if (sdkComponent.dataSaver == null) {
                sdkComponent.dataSaver = new DataSaver(sdkComponent.getCellOptions());
            }
            DataSaver dataSaver = sdkComponent.dataSaver;
            if (dataSaver != null) {
                PrivacyConfig privacyConfig = sdkComponent.getPrivacyConfig();
                CellOptions cellOptions2 = sdkComponent.getCellOptions();
                NetworkPolicy policy = sdkComponent.getPolicy();
                ServiceStateMapper serviceStateMapper = sdkComponent.getServiceStateMapper();
                sdkComponent.networkGenerationCheckerFactory = new NetworkGenerationCheckerFactory(dataSaver, privacyConfig, cellOptions2, policy, serviceStateMapper);
            } else {
                Preconditions2.fail("_nrStateRegexMatcher");
                throw null;
            }
        }
        NetworkGenerationCheckerFactory checkerFactory = sdkComponent.networkGenerationCheckerFactory;
        if (checkerFactory != null) {
            // DataSource3 combines the given device identity with the five parts held by the
            // checker factory.
            DataSource3 dataSource = new DataSource3(deviceIdentity, checkerFactory.dataSaver, checkerFactory.privacyConfig, checkerFactory.cellOptions, checkerFactory.policy, checkerFactory.serviceStateMapper);
            // TelephonyInfo2 takes fourteen values, among them the generation config from the
            // privacy settings and the content resolver and package manager of the component's
            // Context.
            return new TelephonyInfo2(cellOptions, deviceInfo, telephonyManager, permissionChecker, subscriptionInfo, deviceIdentity, networkStateReader, dataSource, sdkComponent.getCellInfoReader(), subscriptionId, sdkComponent.getPrivacyConfig().settings.network.generationConfig, sdkComponent.getContext().getContentResolver(), sdkComponent.getContext().getPackageManager(), sdkComponent.getConnectivityManager());
        }
        Preconditions2.fail("_networkGenerationCheckerFactory");
        throw null;
    }
}
