/*
 * Keeps a queue of preloaded ads, each stamped with its creation time and maximum age, and tops it
 * up to the target count carried in the request. fillBuffer drops expired entries and reports a
 * drained buffer. It then starts one subclass load through requestAd, but only when no load is
 * running, preloading is enabled and the queue is below target. pollAd hands out the oldest ad,
 * resets the backoff and refills. A failed load either disables preloading or schedules a retry
 * with doubling, jittered delays. The atomic loading and enabled flags, checked under the instance
 * lock, keep loads from overlapping.
 */
package app.core;
import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;

import com.google.android.gms.ads.internal.ClientApi;
import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.client.zzcf;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzft;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzs;

import java.util.Iterator;
import java.util.Optional;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdPreloader {
   public final AdConfig3 adConfig;
   public final int adSlot;
   public final zzcf adSize;
   public zzft adRequest;
   public final BackoffPolicy backoff;
   /**
    * Holds BufferedAdEntry objects; add appends and peek or poll read the head, so the head is
    * always the oldest entry.
    */
   public final ConcurrentLinkedQueue bufferedAds;
   public final ClientApi clientApi;
   public final Clock clock;
   public final Context context;
   /**
    * Cleared by a non-retriable failure and set again by startPreloading; fillBuffer starts loads
    * only while it is true.
    */
   public final AtomicBoolean enabled;
   /**
    * Set by fillBuffer before requesting and cleared by onLoadFailure, so a second load cannot
    * start while one is pending.
    */
   public final AtomicBoolean loading;
   public AdLoadListener listener;
   public final AtomicBoolean ready;
   public final ScheduledExecutorService scheduler;
   /**
    * Set by pollAd when it actually removed an entry, and consumed by notifyBufferDrained so the
    * drained notice fires once per emptying.
    */
   public final AtomicBoolean wasNonEmpty;

   public AdPreloader(ClientApi clientApi, Context context, int adSlot, AdConfig3 adConfig, zzft adRequest, zzcf adSize, ScheduledExecutorService scheduler, BackoffPolicy backoff, Clock clock) {
      this.clientApi = clientApi;
      this.context = context;
      this.adSlot = adSlot;
      this.adConfig = adConfig;
      this.adRequest = adRequest;
      this.adSize = adSize;
      ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
      this.bufferedAds = queue;
      AtomicBoolean enabledFlag = new AtomicBoolean(true);
      this.enabled = enabledFlag;
      AtomicBoolean loadingFlag = new AtomicBoolean(false);
      this.loading = loadingFlag;
      this.scheduler = scheduler;
      this.backoff = backoff;
      AtomicBoolean readyFlag = new AtomicBoolean(true);
      this.ready = readyFlag;
      AtomicBoolean nonEmptyFlag = new AtomicBoolean(false);
      this.wasNonEmpty = nonEmptyFlag;
      this.clock = clock;
   }

   /**
    * Clears loading first so a later fillBuffer can start a new load, then either stops preloading
    * or retries with backoff.
    */
   public static void onLoadFailure(AdPreloader preloader, zze error) {
      synchronized(preloader) {
         preloader.loading.set(false);
         int code = error.zza;
         // These error codes are not retried.
         if(code == 1 || code == 8 || code == 10 || code == 11) {
            zzft request = preloader.adRequest;
            zzo.zzi("Preloading " + request.zzb + ", for adUnitId:" + request.zza
                  + ", Ad load failed. Stop preloading due to non-retriable error:");
            // With enabled false, fillBuffer skips loading until startPreloading turns it back on.
            preloader.enabled.set(false);
            return;
         }

         preloader.scheduleRetry(true);
      }
   }

   public final synchronized Object peekAd() {
      BufferedAdEntry entry = (BufferedAdEntry)this.bufferedAds.peek();
      Object ad;
      if(entry == null) {
         ad = null;
      } else {
         ad = entry.ad;
      }

      return ad;
   }

   public final synchronized void fillBuffer() {
      // Expired entries are removed first so they do not count toward the target; with a target of
      // 3 and 2 fresh entries, one load starts.
      this.removeExpiredAds();
      this.notifyBufferDrained();
      if(!this.loading.get() && this.enabled.get() && this.bufferedAds.size() < this.adRequest.zzd) {
         this.loading.set(true);
         LoadFuture future = this.requestAd();
         PreloadCallback callback = new PreloadCallback(this);
         ScheduledExecutorService service = this.scheduler;
         // The listener runs on the scheduler and passes the finished future to the callback.
         future.addListener(new FutureListener(future, 0, callback), service);
      }
   }

   // Notifies once when the buffer runs empty after an ad was taken from it.
   public final synchronized void notifyBufferDrained() {
      if(this.wasNonEmpty.get() && this.bufferedAds.isEmpty()) {
         this.wasNonEmpty.set(false);
         zzs.zza.post(new EmptyBufferNotifier(1, this));
         this.scheduler.execute(new BufferEmptyTask(0, this));
      }
   }

   public final synchronized void removeExpiredAds() {
      Iterator iterator = this.bufferedAds.iterator();

      while(iterator.hasNext()) {
         BufferedAdEntry entry = (BufferedAdEntry)iterator.next();
         long createdAt = entry.createdAt;
         long maxAge = entry.maxAge;
         // An entry expires once now reaches createdAt + maxAge; created at 1000 with maxAge 500,
         // it is removed from 1500 on.
         if(entry.clock.now() >= createdAt + maxAge) {
            iterator.remove();
         }
      }
   }

   public final synchronized void requestPreload() {
      PreloadTask task = new PreloadTask(2, this);
      this.scheduler.submit(task);
   }

   public final synchronized void scheduleRetry(boolean backOff) {
      BackoffPolicy policy = this.backoff;
      long attempts = policy.attempts;
      long maxAttempts = policy.maxAttempts;
      IntFlag retriesFlag = AdConstants.maxRetriesFlag;
      // Stop once the retry budget is spent and the delay has reached its maximum.
      if(attempts > Math.max(maxAttempts, ((Integer)zzbe.zzc().ˊ(retriesFlag)).intValue()) && policy.lastDelay >= policy.maxDelay) {
         return;
      }

      if(backOff) {
         double delay = policy.lastDelay;
         // The delay doubles but is capped at maxDelay; 1000 becomes 2000, and 3000 with a cap of
         // 5000 becomes 5000.
         policy.lastDelay = Math.min((long)(delay + delay), policy.maxDelay);
         policy.attempts += 1L;
      }

      ScheduledExecutorService service = this.scheduler;
      PreloadTask task = new PreloadTask(2, this);
      double delay = policy.lastDelay;
      double jitter = 0.2 * delay;
      // With delay 1000, low is 800 and the high bound is 1200, so the task runs after 800 to 1200
      // ms, inclusive.
      long low = (long)(delay - jitter);
      // Random delay within 20% of the current backoff delay.
      service.schedule(task, low + (long)(policy.random.nextDouble() * ((long)(delay + jitter) - low + 1L)), TimeUnit.MILLISECONDS);
   }

   public final synchronized void enqueueAd(Object ad) {
      BufferedAdEntry entry = new BufferedAdEntry(ad, this.clock);
      this.bufferedAds.add(entry);
      Optional info = this.wrapAd(ad);
      long now = this.clock.now();
      zzs.zza.post(new PostTask(1, this));
      ExecutorTask task = new ExecutorTask(this, now, info);
      this.scheduler.execute(task);
      PreloadTask preloadTask = new PreloadTask(2, this);
      LongFlagKey timeoutFlag = AdConstants.preloadTimeoutFlag;
      // The flag value is clamped to the range -900000 to 10000 ms.
      long extra = Math.min(Math.max(((Long)zzbe.zzc().ˊ(timeoutFlag)).longValue(), -900000L), 10000L);
      // The delay is the entry's remaining lifetime plus that adjustment; an entry with maxAge
      // 60000 checked 1000 ms after creation, with adjustment 0, schedules a preload after 59000
      // ms.
      long delay = entry.maxAge + extra - (this.clock.now() - entry.createdAt);
      this.scheduler.schedule(preloadTask, delay, TimeUnit.MILLISECONDS);
   }

   /**
    * Reads the head without removing it, and the result is empty when the queue is empty or the
    * filter rejects the wrapped ad.
    */
   public final synchronized Optional getValidAd() {
      Object ad = peekAd();
      Optional wrapped;
      if(ad == null) {
         wrapped = Optional.empty();
      } else {
         wrapped = this.wrapAd(ad);
      }

      return wrapped.filter(new ValidAdFilter()).map(new AdMapper()).map(new AdUnwrapper());
   }

   public final boolean hasBufferedAds() {
      boolean empty;
      synchronized(this) {
         this.removeExpiredAds();
         empty = this.bufferedAds.isEmpty();
      }

      return !empty;
   }

   public abstract AdFuture requestAd();

   /**
    * Taking an ad resets the backoff to minDelay and zero attempts, so the next failure starts
    * from the shortest delay.
    */
   public final synchronized Object pollAd() {
      BackoffPolicy policy = this.backoff;
      policy.lastDelay = policy.minDelay;
      policy.attempts = 0L;
      BufferedAdEntry entry = (BufferedAdEntry)this.bufferedAds.poll();
      boolean polled;
      if(entry != null) {
         polled = true;
      } else {
         polled = false;
      }

      // Records whether an entry was removed, so the fillBuffer call below can report a buffer
      // this poll has emptied.
      this.wasNonEmpty.set(polled);
      this.fillBuffer();
      if(entry == null) {
         return null;
      }

      return entry.ad;
   }

   /**
    * Builds a new request that keeps the ad unit id, format and request parcel but carries the new
    * target count.
    */
   public final synchronized void setPreloadCount(int count) {
      boolean valid;
      if(count > 0) {
         valid = true;
      } else {
         valid = false;
      }

      Preconditions.checkArgument(valid);
      zzft request = this.adRequest;
      String adUnitId = request.zza;
      int format = request.zzb;
      zzm requestParcel = request.zzc;
      if(count <= 0) {
         count = request.zzd;
      }

      this.adRequest = new zzft(adUnitId, format, requestParcel, count);
   }

   /**
    * Limits below 5 fail the argument check; valid ones go to the policy's setBackoffFactor.
    */
   public final synchronized void setRetryLimit(int limit) {
      boolean valid;
      if(limit >= 5) {
         valid = true;
      } else {
         valid = false;
      }

      Preconditions.checkArgument(valid);
      this.backoff.setBackoffFactor(limit);
   }

   /**
    * Re-enables loading and submits a preload task without waiting for it.
    */
   public final synchronized void startPreloading() {
      this.enabled.set(true);
      this.ready.set(true);
      PreloadTask task = new PreloadTask(2, this);
      this.scheduler.submit(task);
   }

   public abstract Optional wrapAd(Object ad);
}
