/*
 * Bundles an executor, request settings, package info and a util service. Creating the task
 * submits a PackageScanCallable to the executor and returns the future it produces.
 */
package app.core;

import android.content.pm.PackageInfo;

import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.ads.internal.util.zzj;

public final class PackageScanTask implements ScanTask {
    public final ListenableExecutorService requestContext;
    public final AdRequest2 settings;
    public final PackageInfo packageInfo;
    public final zzg utilService;

    public PackageScanTask(ListenableExecutorService listenableExecutorService, AdRequest2 adRequest2, PackageInfo packageInfo, zzj utilService) {
        this.requestContext = listenableExecutorService;
        this.settings = adRequest2;
        this.packageInfo = packageInfo;
        this.utilService = utilService;
    }

    @Override // app.core.ScanTask
    public final FutureResult createTask() {
        // The callable is given this object, so it reads these fields when it runs, not when
        // submitted.
        return this.requestContext.submitCallable(new PackageScanCallable(this));
    }

    @Override // app.core.ScanTask
    public final int getType() {
        // Fixed identifier reported for this kind of scan task.
        return 26;
    }
}
