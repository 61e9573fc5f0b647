/*
 * Supplier that builds a RequestInfo by pulling each ingredient from its own provider on every get
 * call. Most fields are declared as ValueProvider but hold narrower types handed to the
 * constructor. zzb casts them back to those types. zzb reads the values in a fixed sequence and
 * passes them to the RequestInfo constructor in that order.
 */
package app.core;
import kotlin.Lazy;
import androidx.core.util.Supplier;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zzj;

import java.util.ArrayList;

public final class RequestInfoFactory implements Supplier {
  public final Provider2<ConfigHolder> cxProvider;
  /**
   * Declared as ValueProvider but holds the VersionSource passed in, which the cast in zzb relies
   * on.
   */
  public final ValueProvider versionProvider;
  public final ValueProvider applicationInfoProvider;
  /**
   * Holds the Provider3 given to the constructor. zzb reads a context through it, not a package
   * manager.
   */
  public final ValueProvider packageManagerProvider;
  public final ValueProvider packageInfoProvider;
  public final Provider2<AdResourcesLoader> adProvider;
  public final ValueProvider utilProvider;
  public final ValueProvider stringProvider;
  public final ServiceProvider permissionHolder;
  public final ValueProvider paramProvider;
  public final Provider2<RecordInfo> recordProvider;
  public final ValueProvider intProvider;

  public RequestInfoFactory(
          Provider2<ConfigHolder> cxProvider, VersionSource versionProvider,
          Provider2<ApplicationInfo> applicationInfoProvider,
          Provider3<ContextHolder> packageManagerProvider,
          Provider2<PackageInfo> packageInfoProvider,
          Provider2<AdResourcesLoader> adProvider,
          SettingsSupplier utilProvider, Provider2<String> stringProvider,
          ServiceProvider permissionHolder,
          InfoSource paramProvider,
          Provider2<RecordInfo> recordProvider,
          Provider2<Integer> intProvider) {
    this.cxProvider = cxProvider;
    this.versionProvider = versionProvider;
    this.applicationInfoProvider = applicationInfoProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.packageInfoProvider = packageInfoProvider;
    this.adProvider = adProvider;
    this.utilProvider = utilProvider;
    this.stringProvider = stringProvider;
    this.permissionHolder = permissionHolder;
    this.paramProvider = paramProvider;
    this.recordProvider = recordProvider;
    this.intProvider = intProvider;
  }

  @Override
  public final RequestInfo get() {
    // Nothing is cached, so each call resolves every provider again and returns a new RequestInfo.
    return zzb();
  }

  public final RequestInfo zzb() {
    ConfigHolder config = cxProvider.zzb();
    VersionInfoParcel versionInfo = ((VersionSource) versionProvider).getVersionInfo();
    ApplicationInfo applicationInfo = (ApplicationInfo) applicationInfoProvider.zzb();
    // The package name comes from the Context reached through Provider3's contextHolder.
    String packageName = ((ContextHolder) ((Provider3) packageManagerProvider).contextHolder)
            .getContext().getPackageName();
    Checks.verify(packageName);
    AdConstant adConstant = AdConstants.value;
    // The adapter list comes from the static zzbe.zza() accessor, not from an injected provider.
    ArrayList adapters = zzbe.zza().getAdapters();
    PackageInfo packageInfo = (PackageInfo) packageInfoProvider.zzb();
    // The ad loader provider is passed on as a kotlin Lazy instead of as a resolved
    // AdResourcesLoader.
    Lazy lazyAdProvider = Provider2.lazy(new WrappedProvider(adProvider));
    zzj util = ((SettingsSupplier) utilProvider).zzb();
    String value = (String) stringProvider.zzb();
    Permissions permissions = permissionHolder.buildInstance();
    AdRequest2 params = ((InfoSource) paramProvider).getInfo();
    RecordInfo record = recordProvider.zzb();
    // Unboxing throws NullPointerException if intProvider yields null.
    int intValue = (Integer) intProvider.zzb();
    return new RequestInfo(
            config,
            versionInfo,
            applicationInfo,
            packageName,
            adapters,
            packageInfo,
            lazyAdProvider,
            util,
            value,
            permissions,
            params,
            record,
            intValue);
  }
}
