/*
 * Fetches a device's SDK settings and turns the reply into an action. It builds the request,
 * executes it and checks the response, then either reports no update or parses and saves new
 * settings. executeCall chains these steps with flatMap, each working on the previous step's
 * success value. An etag makes the request conditional, and the response's etag and Cache-Control
 * max-age are kept with the new settings.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.api.rawserver.response.SDKSettingsResponse;
import com.elnezo.cuebiqsdk.api.rawserver.response.SDKSettingsResponseKt;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.extension.NullableExtensionKt;
import com.elnezo.cuebiqsdk.models.settings.SDKSettings;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SyncSDKSettingsClientStandard implements SyncSDKSettingsClient {
    @NotNull
    @Override
    public QTry<SDKSettingsResponseAction, ElnezoError> executeCall(@NotNull String appKey, @NotNull String gaid, @Nullable String etag) {
        final class ExecuteCallResponseMapper extends Lambda<QTry<SDKSettingsResponseAction, ElnezoError>>
                implements Function1<RestClientResponse, QTry<SDKSettingsResponseAction, ElnezoError>> {
            ExecuteCallResponseMapper() {
                super(1);
            }

            @NotNull
            @Override
            public QTry<SDKSettingsResponseAction, ElnezoError> invoke(@NotNull RestClientResponse response) {
                return SyncSDKSettingsClientStandard.this.buildSDKSettingToSaveAction(response);
            }
        }

        ExecuteCallResponseMapper responseMapper = new ExecuteCallResponseMapper();
        // A MalformedURLException from buildRequest is thrown out of executeCall rather than
        // returned as a failure.
        QTry executedRequest = this.buildRequest(appKey, gaid, etag).flatMap(SyncRequestExecutor.INSTANCE);
        QTry checkedResponse = executedRequest.flatMap(RestResponseToQTry.INSTANCE);
        return checkedResponse.flatMap(responseMapper);
    }

    private final QTry<Request, ElnezoError> buildRequest(String appKey, String gaid, String etag) {
        try {
            // Default headers plus the app-key auth header. The set is copied into a LinkedHashSet
            // so the conditional header can be added while insertion order is kept.
            Set defaultHeaders = SetsKt.plus((Set) EnvironmentKt.getCurrent().getDefaultHeaders().invoke(),
                    new HttpHeader.ElnezoAuth(appKey));
            Set headers = new LinkedHashSet<>(defaultHeaders);
            // If-None-Match lets the server reply 304 Not Modified, which
            // buildSDKSettingToSaveAction treats as no update.
            if (etag != null) {
                headers.add(new HttpHeader.IfNoneMatch(etag));
            }
            // java.net.URL resolves the path relative to the base URL. A base path ending in "/"
            // keeps its last segment; otherwise that segment is replaced by "devices/...".
            return new RequestConfiguration(new HttpAction.Get(), headers,
                    new URL((URL) EnvironmentKt.getCurrent().getApiBaseUrl().invoke(),
                    "devices/" + gaid + "/platform/ANDROID/appKey/" + appKey + "/settings")).buildRequest();
        } catch (MalformedURLException e) {
            throw rethrow(e);
        }
    }

    private final QTry<SDKSettingsResponseAction, ElnezoError> buildSDKSettingToSaveAction(final RestClientResponse response) {
        // Any code other than 200 that reaches this point, such as 304, means the stored settings
        // stay as they are.
        if (response.getCode() != 200) {
            return QTry.Companion.success$SDK_release(SDKSettingsResponseAction.NoNeedToUpdate.INSTANCE);
        } else {
            final class SettingsToSave extends Lambda<SDKSettings> implements Function1<SDKSettingsResponse, SDKSettings> {
                SettingsToSave() {
                    super(1);
                }

                @NotNull
                @Override
                public final SDKSettings invoke(@NotNull SDKSettingsResponse it) {
                    // Header keys are lowercase because the map built in
                    // ResponseToRestClientResponse is case-insensitive.
                    String etag = (String) response.getHeaders().get("etag");
                    String cacheControl = (String) response.getHeaders().get("cache-control");
                    // Without Cache-Control, or when getMaxAge finds no value, maxAge is null.
                    Long maxAge = cacheControl != null ? SyncSDKSettingsClientStandard.this.getMaxAge(cacheControl) : null;
                    return SDKSettingsResponseKt.fromRawToModel(it, etag, maxAge);
                }
            }

            String body = response.getBody();
            // A 200 reply with no body fails as a client error. Otherwise the body is parsed,
            // enriched with the etag and max-age, and wrapped in NewSDKSettingsToSave.
            return (body != null ? QTry.Companion.<String, ElnezoError>success$SDK_release(body) : QTry.Companion.<String, ElnezoError>failure(ElnezoError.Companion.client("missing body response"))).flatMap(SettingsJsonParser.INSTANCE).map(new SettingsToSave()).map(NewSettingsToSaveFactory.INSTANCE);
        }
    }

    // Reads the value of the third Cache-Control directive, e.g. "max-age=<seconds>".
    private final Long getMaxAge(String cacheControl) {
        // Splitting "private, no-cache, max-age=300" on "," gives a third piece " max-age=300",
        // whose part after "=" is "300", parsed to 300. A header with fewer than three pieces
        // gives null.
        Object directive = CollectionsKt.getOrNull(StringsKt.split(cacheControl, new String[]{","}, false, 0), 2);
        String value;
        if (directive != null) {
            value = (String) CollectionsKt.getOrNull(StringsKt.split((String) directive, new String[]{"="}, false, 0), 1);
        } else {
            value = null;
        }

        // Parsing is deferred into MaxAgeParser so nullableCatching can run it.
        return value != null ? NullableExtensionKt.nullableCatching(new MaxAgeParser(value)) : null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The declared RuntimeException return type lets callers write throw rethrow(e), so the
        // compiler accepts the catch branch as ending there.
        throw (T) thrown;
    }
}
