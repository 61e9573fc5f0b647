/*
 * Runs one of three actions chosen by kind, and reads the three Object fields differently in each.
 * Kind 0 hands a String and a Bundle to the controller of a MainThreadStub. Kind 1, which the
 * second constructor fixes, sends the caller package, plus an optional session token and app id,
 * to the overlay service binder along with a DismissCallback that carries the client and the
 * completion. Any other kind fetches an app instance id from a MeasurementService, then caches and
 * saves it, and publishes it through an AtomicReference to a thread waiting on that object.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzr;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

public final class ActionRunnable2 implements Runnable {
    /**
     * Selects the branch in run: 0 and 1 are explicit cases, and every other value takes the
     * measurement branch.
     */
    public final int kind;
    /**
     * Holds a MainThreadStub for kind 0, a TaskCompletion for kind 1 and a MeasurementService
     * otherwise; run casts it unchecked, so a mismatch surfaces as ClassCastException.
     */
    public final Object source;
    /**
     * Holds a String for kind 0, an OverlayDisplayClient for kind 1, and otherwise the
     * AtomicReference that receives the id.
     */
    public final Object payload;
    /**
     * Holds a Bundle for kind 0, an OverlayDismissRequest for kind 1, and otherwise the zzr
     * argument passed to getAppInstanceId.
     */
    public final Object extra;

    public ActionRunnable2(Object target, Serializable serializable, Parcelable parcelable, int kind) {
        this.kind = kind;
        this.source = target;
        this.payload = serializable;
        this.extra = parcelable;
    }

    /**
     * The arguments are stored crosswise (client to payload, request to extra, completion to
     * source) so that they match the casts in case 1.
     */
    public ActionRunnable2(OverlayDisplayClient client, OverlayDismissRequest request, TaskCompletion completion) {
        this.kind = 1;
        this.payload = client;
        this.extra = request;
        this.source = completion;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((MainThreadStub) source).controller.dispatch((String) payload, (Bundle) extra);
                break;
            case 1:
                OverlayDisplayClient client = (OverlayDisplayClient) payload;
                OverlayDismissRequest request = (OverlayDismissRequest) extra;
                TaskCompletion completion = (TaskCompletion) source;
                String callerPackage = client.callerPackage;
                try {
                    OverlayServiceManager overlayServiceManager = client.serviceManager;
                    if (overlayServiceManager == null) {
                        // throw null raises a NullPointerException, which the RemoteException
                        // handler below does not catch, so it propagates out of run.
                        throw null;
                    }
                    AdCallbackService adCallbackService = overlayServiceManager.serviceBinder;
                    if (adCallbackService != null) {
                        // The bundle always carries callerPackage; any other keys come only
                        // through the two applyIfPresent calls.
                        Bundle bundle = new Bundle();
                        bundle.putString("callerPackage", callerPackage);
                        OverlayDisplayClient.applyIfPresent(request.sessionToken, new SessionTokenWriter(bundle));
                        OverlayDisplayClient.applyIfPresent(request.appId, new AppIdWriter(bundle));
                        adCallbackService.onError(bundle, new DismissCallback(client, completion));
                        return;
                    }
                    // With no binder, the method returns without calling the service, and
                    // completion is not touched here.
                    return;
                } catch (RemoteException e) {
                    OverlayDisplayClient.LOGGER.error(e, "dismiss overlay display from: %s", callerPackage);
                    return;
                }
            default:
                AtomicReference atomicReference = (AtomicReference) payload;
                // Holding the reference's monitor is required for the notify calls below; a
                // waiting thread resumes only after this block releases it.
                synchronized (atomicReference) {
                    try {
                        try {
                            MeasurementService measurementService = (MeasurementService) source;
                            MeasurementContext measurementContext = (MeasurementContext) measurementService.context;
                            ReportingStore reportingStore = measurementContext.store;
                            MeasurementContext.requireStore(reportingStore);
                            // When analytics storage consent is denied, both the reporting task's
                            // cached id and the stored id are cleared and the reference is set to
                            // null, so the waiter receives no id.
                            if (!reportingStore.getConsentSettings().isAllowed(ConsentType.ANALYTICS_STORAGE)) {
                                Logger3 logger = measurementContext.logger;
                                MeasurementContext.requireLogger(logger);
                                logger.debug.log("Analytics storage consent denied; will not get app instance id");
                                ReportingTask reportingTask = ((MeasurementContext) measurementService.context).reportingTask;
                                MeasurementContext.requireTask(reportingTask);
                                reportingTask.cachedAppInstanceId.set(null);
                                ReportingStore reportingStore2 = measurementContext.store;
                                MeasurementContext.requireStore(reportingStore2);
                                reportingStore2.appInstanceId.save(null);
                                atomicReference.set(null);
                            } else {
                                EventSink2 eventSink2 = measurementService.service;
                                if (eventSink2 != null) {
                                    // A null id from the service is still published to the
                                    // reference, but it is neither cached nor saved.
                                    atomicReference.set(eventSink2.getAppInstanceId((zzr) extra));
                                    String appInstanceId = (String) atomicReference.get();
                                    if (appInstanceId != null) {
                                        ReportingTask reportingTask = ((MeasurementContext) measurementService.context).reportingTask;
                                        MeasurementContext.requireTask(reportingTask);
                                        reportingTask.cachedAppInstanceId.set(appInstanceId);
                                        ReportingStore reportingStore3 = measurementContext.store;
                                        MeasurementContext.requireStore(reportingStore3);
                                        reportingStore3.appInstanceId.save(appInstanceId);
                                    }
                                    measurementService.afterServiceCall();
                                } else {
                                    // With no service, only an error is logged, and the reference
                                    // keeps whatever value it already held.
                                    Logger3 logger = measurementContext.logger;
                                    MeasurementContext.requireLogger(logger);
                                    logger.error.log("Failed to get app instance id");
                                }
                            }
                        } catch (RemoteException e) {
                            Logger3 logger = ((MeasurementContext) ((MeasurementService) source).context).logger;
                            MeasurementContext.requireLogger(logger);
                            logger.error.logWithArg(e, "Failed to get app instance id");
                        }
                        // Reached after every outcome above, including a logged RemoteException,
                        // so one waiter is always woken.
                        atomicReference.notify();
                        break;
                    } catch (Throwable t) {
                        // Notifies before rethrowing, so a waiter is not left blocked when any
                        // other throwable escapes.
                        atomicReference.notify();
                        throw t;
                    }
                }
        }
    }
}
