/*
 * Reports a device's advertising-ID permission status to the server as one blocking JSON POST.
 * executeCall turns the status into a TrackingGAIDRaw, builds the request in buildRequest, then
 * sends it through the injected RestClient while discarding the response text, so the result only
 * says whether the call succeeded. The companion's standard factory wires a SyncRestClient and a
 * Gson-based parser from a given OkHttpClient.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.ElnezoGsonParser;
import com.elnezo.cuebiqsdk.sdk2.JsonParser;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;
import com.elnezo.cuebiqsdk.sdk2.models.rawserver.TrackingGAIDRaw;
import com.elnezo.cuebiqsdk.utils.Utils;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class SyncTrackingGAIDClient {
  public final JsonParser jsonParser;
  public final RestClient syncApiHelper;
  public static final SyncTrackingGAIDClient.Companion Companion = new SyncTrackingGAIDClient.Companion((DefaultConstructorMarker)null);

  public SyncTrackingGAIDClient(RestClient syncApiHelper, JsonParser jsonParser) {
    if (syncApiHelper == null) {
      Intrinsics.checkNotNullParameter(null, "syncApiHelper");
    }

    if (jsonParser == null) {
      Intrinsics.checkNotNullParameter(null, "jsonParser");
    }

    this.syncApiHelper = syncApiHelper;
    this.jsonParser = jsonParser;
  }

  public final QTry<Unit, ElnezoError> executeCall(String gaid, GAID.Status gaidStatus, String appKey) {
    if (gaid == null) {
      Intrinsics.checkNotNullParameter(null, "gaid");
    }

    if (gaidStatus == null) {
      Intrinsics.checkNotNullParameter(null, "gaidStatus");
    }

    if (appKey == null) {
      Intrinsics.checkNotNullParameter(null, "appKey");
    }

    // If serializing the payload fails, flatMap skips the network call and that serialization
    // error is returned instead.
    return this.buildRequest(TrackingGAIDRaw.Companion.buildFrom(gaidStatus), gaid, appKey).flatMap(new Function1<Request, QTry<Unit, ElnezoError>>() {
      @Override
      public final QTry<Unit, ElnezoError> invoke(Request it) {
        if (it == null) {
          Intrinsics.checkNotNullParameter(null, "it");
        }

        // ignoreServerOutput makes any response text count as success, so only transport and HTTP
        // status failures surface to the caller.
        return SyncTrackingGAIDClient.this.syncApiHelper.executeSyncCall(it, SyncRestClient.Companion.ignoreServerOutput());
      }
    });
  }

  /**
   * Static entry point that delegates to the companion factory.
   */
  public static final SyncTrackingGAIDClient standard(OkHttpClient okHttpClient) {
    return SyncTrackingGAIDClient.Companion.standard(okHttpClient);
  }

  private final QTry<Request, ElnezoError> buildRequest(TrackingGAIDRaw raw, final String gaid, final String appKey) {
    return this.jsonParser.fromObjectToJson(raw, TrackingGAIDRaw.class).map(new Function1<String, RequestBody>() {
      @Override
      public final RequestBody invoke(String it) {
        if (it == null) {
          Intrinsics.checkNotNullParameter(null, "it");
        }

        // OkHttp encodes the JSON string with the charset named in the media type, here UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), it);
      }
    }).map(new Function1<RequestBody, Request.Builder>() {
      @Override
      public final Request.Builder invoke(RequestBody it) {
        // The app key travels in a custom auth header on every request, and the JSON body is sent
        // with POST.
        return (new Request.Builder()).post(it).header("x-beintoo-auth", appKey);
      }
    }).map(new Function1<Request.Builder, Request>() {
      @Override
      public final Request invoke(Request.Builder it) {
        // The GAID is inserted as pre-encoded path text, so it is not percent-escaped; for a GAID
        // of abc the path becomes devices/abc/permissions/advertising/platform/ANDROID over HTTPS.
        return it.url((new okhttp3.HttpUrl.Builder()).scheme("https").host("in.vendor.example").addEncodedPathSegments("devices/" + gaid + "/permissions/advertising/platform/ANDROID").build()).build();
      }
    });
  }

  public static final class Companion {
    public final SyncTrackingGAIDClient standard(OkHttpClient okHttpClient) {
      if (okHttpClient == null) {
        Intrinsics.checkNotNullParameter(null, "okHttpClient");
      }

      SyncRestClient restClient = new SyncRestClient(okHttpClient);
      // All clients built this way share the single Gson instance from Utils.
      Gson gson = Utils.GSON;
      Checks.checkParameterIsNotNull(gson, "Utils.GSON");
      return new SyncTrackingGAIDClient(restClient, new ElnezoGsonParser(gson));
    }

    public Companion() {
    }

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
