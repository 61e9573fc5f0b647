/*
 * A Runnable whose kind picks one of two jobs. Kind 0 reports a throwable through an exception
 * reporter. Every other kind filters a list of items against a stored snapshot and flushes the
 * ones kept.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.measurement.internal.zzov;

import java.util.List;

public final class DeferredTask2 implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    public DeferredTask2(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ErrorReporter2 errorReporter2 = (ErrorReporter2) this.target;
                Throwable th = (Throwable) this.payload;
                Context context = errorReporter2.context;
                // The flag picks a full or a sampled reporter. Each run creates a new reporter and
                // overwrites the matching field on errorReporter2.
                if (((Boolean) zzbe.zzc().ˊ(AdConstants.ATTRIBUTION_REPORTING_FLAG)).booleanValue()) {
                    (errorReporter2.attributionReporter = ExceptionReporter.forContext(context)).report("AttributionReporting", th);
                    return;
                } else {
                    (errorReporter2.sampledReporter = ExceptionReporter.sampledForContext(context)).report("AttributionReportingSampled", th);
                    return;
                }
            default:
                ReportingTask reportingTask = (ReportingTask) this.target;
                reportingTask.prepare();
                // prepare always runs, but below API 30 nothing is queued or flushed.
                if (Build.VERSION.SDK_INT >= 30) {
                    List<zzov> list = (List) this.payload;
                    ReportingStore reportingStore = ((AppMeasurement) reportingTask.measurement).reportingStore;
                    AppMeasurement.prepareStore(reportingStore);
                    SparseArray snapshot = reportingStore.snapshot();
                    for (zzov zzovVar : list) {
                        int i = zzovVar.ٴ;
                        // An item is queued when its ٴ key is absent from the snapshot or the
                        // stored Long is below its י value. For example, stored 5→100 keeps an
                        // item (5, 120) and skips an item (5, 100).
                        if (!snapshot.contains(i) || ((Long) snapshot.get(i)).longValue() < zzovVar.י) {
                            reportingTask.getPending().add(zzovVar);
                        }
                    }
                    reportingTask.flush();
                    return;
                }
                return;
        }
    }
}
