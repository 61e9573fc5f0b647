/*
 * Sends a migration payload to the API as a fire-and-forget POST. buildRequest assembles a JSON
 * request from three parts: the current environment's default headers, an auth header carrying the
 * app key, and a URL under the API base. executeCall passes a successfully built request to the
 * environment's asynchronous REST client. Each outcome is only logged through the internal logger:
 * a build failure, a failed call or a successful call. Nothing is returned to the caller.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.utils.logger.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;

public final class AsyncMigrationClientStandard implements AsyncMigrationClient {
    /**
     * SetsKt.plus adds the auth header to the default header set and yields a new set. The leading
     * slash in "/bea/" makes the path replace the base URL's path. For example, a base with path
     * /v1/ and version segment x resolves to /bea/x, not /v1/bea/x.
     */
    private final QTry<Request, ElnezoError> buildRequest(String payload, String appKey) {
        try {
            return new RequestConfiguration(new HttpAction.Post(payload, StandardMediaType.APPLICATION_JSON), (Set) SetsKt.plus((Set) EnvironmentKt.getCurrent().getDefaultHeaders().invoke(), new HttpHeader.ElnezoAuth(appKey)), new URL((URL) EnvironmentKt.getCurrent().getApiBaseUrl().invoke(), new StringBuilder("/bea/").append((String) EnvironmentKt.getCurrent().getElnezoSDKURLNameVersion().invoke()).toString())).buildRequest();
        } catch (MalformedURLException e) {
            // A malformed URL surfaces as a thrown MalformedURLException rather than as a failed
            // QTry.
            throw sneakyThrow(e);
        }
    }

    public void executeCall(String payload, String appKey) {
        if (payload == null) {
            // checkNotNullParameter throws when its value is null, so the throw null after it is
            // never reached.
            Intrinsics.checkNotNullParameter(null, "body");
            throw null;
        } else if (appKey == null) {
            Intrinsics.checkNotNullParameter(null, "appKey");
            throw null;
        } else {
            QTry<Request, ElnezoError> onFailure = buildRequest(payload, appKey).onFailure(error -> {
                ((Logger) EnvironmentKt.getCurrent().getInternalLogger().invoke()).error(new StringBuilder("Migration flush failed due to: ").append(error.getMessage()).toString(), error);
                return Unit.INSTANCE;
            });
            // Only a successful build reaches the network. A build failure has already been logged
            // by the onFailure handler above and stops here.
            if (onFailure instanceof QTry.Success) {
                ((AsyncRestClient) EnvironmentKt.getCurrent().getAsyncRestClient().invoke()).executeAsyncCall((Request) ((QTry.Success) onFailure).getValue(), result -> {
                    result.onFailure(error -> {
                        ((Logger) EnvironmentKt.getCurrent().getInternalLogger().invoke()).error(new StringBuilder("migration payload flush failed with: ").append(error.getErrorMessage()).toString(), error);
                        return Unit.INSTANCE;
                    }).onSuccess(response -> {
                        ((Logger) EnvironmentKt.getCurrent().getInternalLogger().invoke()).info("migration payload flush successful");
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                });
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
