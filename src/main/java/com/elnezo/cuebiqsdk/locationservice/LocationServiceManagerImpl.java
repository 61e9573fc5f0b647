/*
 * Registers and unregisters fused location updates that are delivered as broadcasts to
 * CoverageReceiver. The constructor gets a FusedLocationProviderClient from the Context.
 * startFusedLocationClient builds a LocationRequest from LocationRequestParams and registers it
 * with a PendingIntent. stopFusedLocationClient removes updates for that PendingIntent and then
 * cancels it. Both methods rebuild the PendingIntent through retrievePendingIntent, and the
 * intent, request code and receiver class match each time, so start and stop refer to one
 * registration. Each start and each stop is also reported to the internal logger and the test
 * logger of the current environment.
 */
package com.elnezo.cuebiqsdk.locationservice;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.receiver.CoverageReceiver;
import com.elnezo.cuebiqsdk.utils.logger.Logger;
import com.elnezo.cuebiqsdk.utils.logger.TestLogger;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import kotlin.jvm.internal.Intrinsics;

import com.elnezo.cuebiqsdk.EnvironmentKt;

/**
 * Manage the FusedLocationClient update requests
 */
final public class LocationServiceManagerImpl implements LocationServiceManager {

    final private FusedLocationProviderClient fusedLocationClient;
    final private Context context;

    /**
     * A null context is rejected by Intrinsics.checkNotNullParameter, which throws, so the throw
     * null after it is not reached in practice.
     */
    public LocationServiceManagerImpl(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }

        this.context = context;
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        // The client is checked for null before it is stored, so a null from LocationServices
        // fails here rather than at the first request.
        Intrinsics.checkNotNullExpressionValue(fusedLocationProviderClient, "LocationServices.getFuse…onProviderClient(context)");
        this.fusedLocationClient = fusedLocationProviderClient;
    }

    /**
     * Builds the broadcast PendingIntent for CoverageReceiver with request code 100 and
     * FLAG_UPDATE_CURRENT. An equal intent with the same code resolves to the same PendingIntent,
     * which is what lets stopFusedLocationClient find the registration made by
     * startFusedLocationClient.
     */
    private final PendingIntent retrievePendingIntent() {
        Intent intent = new Intent(this.context, CoverageReceiver.class);
        PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intrinsics.checkNotNullExpressionValue(broadcast, "PendingIntent.getBroadca…tent.FLAG_UPDATE_CURRENT)");
        return broadcast;
    }

    @Override
    public void startFusedLocationClient(LocationRequestParams locationRequestParams) {
        if (locationRequestParams == null) {
            Intrinsics.checkNotNullParameter(locationRequestParams, "locationRequestParams");
            throw null;
        }

        // Interval, fastest interval, smallest displacement and max wait all come from the params,
        // but priority is fixed at balanced power accuracy whatever the params hold.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(locationRequestParams.getIntervalInMillis());
        locationRequest.setFastestInterval(locationRequestParams.getFastestInMillis());
        locationRequest.setSmallestDisplacement(locationRequestParams.getSmallestDisplacementInMeters());
        long maxWaitInMillis = locationRequestParams.getMaxWaitInMillis();
        // A max wait longer than the interval lets the provider batch locations and deliver them
        // together.
        locationRequest.setMaxWaitTime(maxWaitInMillis);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        PendingIntent pendingIntent = this.retrievePendingIntent();
        ((Logger) EnvironmentKt.getCurrent().getInternalLogger().invoke()).info("register location receiver with locationRequest " + locationRequest + " and intent " + pendingIntent);
        ((TestLogger) EnvironmentKt.getCurrentContextual().getTestLogger().invoke()).logInfo("register location receiver");
        // Updates are keyed by the PendingIntent, so starting again with the same intent replaces
        // the earlier request instead of adding a second one.
        this.fusedLocationClient.requestLocationUpdates(locationRequest, pendingIntent);
    }

    @Override
    public void stopFusedLocationClient() {
        ((Logger) EnvironmentKt.getCurrent().getInternalLogger().invoke()).info("remove location receiver");
        ((TestLogger) EnvironmentKt.getCurrentContextual().getTestLogger().invoke()).logInfo("remove location receiver");
        PendingIntent pendingIntent = this.retrievePendingIntent();
        // Removal must happen while the PendingIntent is still live so the client can match it;
        // the cancel afterwards means a later start gets a fresh PendingIntent.
        this.fusedLocationClient.removeLocationUpdates(pendingIntent);
        pendingIntent.cancel();
    }
}
