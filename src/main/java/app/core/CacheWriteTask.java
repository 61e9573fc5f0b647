/*
 * Waits on two futures, one yielding a ResponseData and one a JSONObject, and combines them with
 * the request's ⁱ value and a logger into a CacheEntry. The entry is queued on the shared
 * CacheWriter, and the response body is returned as a UTF-8 byte stream. Both waits block the
 * calling thread, and any ExecutionException or InterruptedException from them reaches the caller
 * before anything is cached.
 */
package app.core;

import com.google.android.gms.internal.ads.zzbvk;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public final class CacheWriteTask implements Callable {
    public final CacheWriter cache;
    public final FutureHolder responseFuture;
    public final FutureHolder jsonFuture;
    public final zzbvk adRequest;
    public final LoggerHandle logger;

    public CacheWriteTask(CacheWriter cacheWriter, FutureHolder futureHolder, FutureHolder futureHolder2, zzbvk request, LoggerHandle loggerHandle) {
        this.cache = cacheWriter;
        this.responseFuture = futureHolder;
        this.jsonFuture = futureHolder2;
        this.adRequest = request;
        this.logger = loggerHandle;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        // Get the parameters
        CacheWriter cacheWriter = this.cache;
        FutureHolder futureHolder = this.responseFuture;
        FutureHolder futureHolder2 = this.jsonFuture;
        zzbvk request = this.adRequest;
        LoggerHandle loggerHandle = this.logger;

        // Get the first future result and extract the body
        Object future1 = futureHolder.future.get();
        ResponseData response = (ResponseData) future1;
        String body = response.body;

        // Get the second future
        Object jsonResult = futureHolder2.future.get();
        JSONObject json = (JSONObject) jsonResult;
        String adUnitId = request.ⁱ;

        // Add to cache
        Object result = futureHolder.future.get();
        CacheEntry entry = new CacheEntry((ResponseData) result, json, adUnitId, loggerHandle);
        // Pruning and appending share the writer's monitor, so code that synchronizes on the same
        // writer never sees the queue between the two steps.
        synchronized (cacheWriter) {
            cacheWriter.prune();
            cacheWriter.pending.addLast(entry);
        }
        // A null body would throw NullPointerException here, after the entry has already been
        // queued.
        ByteArrayInputStream byteInputStream = new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
        return byteInputStream;
    }
}
