/*
 * Runnable that hands one conditional user property request to the measurement service's event
 * sink and then disconnects. With no sink connected, it logs an error and drops the data. When
 * flag is true, the event is replaced with null before sending.
 */
package app.core;

import com.google.android.gms.measurement.internal.zzai;
import com.google.android.gms.measurement.internal.zzr;

public final class ConditionalPropertyTask implements Runnable {
   public final boolean flag;
   public final zzai event;
   public final zzr request;
   public final MeasurementService service;

   public ConditionalPropertyTask(MeasurementService service, zzr request, boolean flag, zzai event) {
      this.service = service;
      this.request = request;
      this.flag = flag;
      this.event = event;
   }

   @Override
   public final void run() {
      MeasurementService target = this.service;
      EventSink2 sink = target.eventSink;
      if(sink == null) {
         Logger3 logger = ((AppMeasurement)target.appMeasurement).logger;
         AppMeasurement.checkInitialized(logger);
         logger.errorLogger.log("Discarding data. Failed to send conditional user property to service");
      } else {
         zzai sentEvent;
         if(this.flag) {
            sentEvent = null;
         } else {
            sentEvent = this.event;
         }

         // Disconnect follows only a send attempt; the discard branch never calls it.
         target.sendToService(sink, sentEvent, this.request);
         target.disconnect();
      }
   }
}
